/*
 * Maps the Masir model to the `Masir` SQLite table through DBFlow's ModelAdapter. The Property
 * constants name the four columns for queries, the bind methods fill statement placeholders in the
 * same column order as the SQL strings, and loadFromCursor reads a row back into a model. ID is
 * the primary key used by update, delete and exists.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Masir_Table extends ModelAdapter<Masir> {

  public static final Property<Integer> ID = new Property<Integer>(Masir.class, "ID");

  public static final Property<Integer> shomareMasir = new Property<Integer>(Masir.class, "shomareMasir");

  public static final Property<Integer> visRdf = new Property<Integer>(Masir.class, "visRdf");

  public static final Property<String> Date = new Property<String>(Masir.class, "Date");

  /**
   * This order matches the insert and update SQL and the binding positions below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, shomareMasir, visRdf, Date};

  public Masir_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Masir> getModelClass() {
    return Masir.class;
  }

  @Override
  public final String getTableName() {
    return "`Masir`";
  }

  @Override
  public final Masir newInstance() {
    return new Masir();
  }

  @Override
  @SuppressWarnings({"unchecked", "unused"})
  public final Property getProperty(String columnName) {
    // A bare name is wrapped in backticks before matching, so "ID" and "`ID`" both resolve; an
    // unknown column throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`ID`": {
        return ID;
      }
      case "`shomareMasir`": {
        return shomareMasir;
      }
      case "`visRdf`": {
        return visRdf;
      }
      case "`Date`": {
        return Date;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Masir model) {
    contentValues.put("`ID`", model.ID);
    contentValues.put("`shomareMasir`", model.shomareMasir);
    contentValues.put("`visRdf`", model.visRdf);
    contentValues.put("`Date`", model.Date);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, Masir model, int start) {
    // Bound from start + 1, so with start 0 the four values fill placeholders 1 to 4 of the insert
    // query; a null Date becomes SQL NULL.
    databaseStatement.bindLong(start + 1, model.ID);
    databaseStatement.bindLong(start + 2, model.shomareMasir);
    databaseStatement.bindLong(start + 3, model.visRdf);
    databaseStatement.bindStringOrNull(start + 4, model.Date);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Masir model) {
    databaseStatement.bindLong(1, model.ID);
    databaseStatement.bindLong(2, model.shomareMasir);
    databaseStatement.bindLong(3, model.visRdf);
    databaseStatement.bindStringOrNull(4, model.Date);
    // Placeholder 5 is the WHERE ID, bound to the same ID as the SET, so the update targets the
    // row whose key equals the model's ID.
    databaseStatement.bindLong(5, model.ID);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Masir model) {
    databaseStatement.bindLong(1, model.ID);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Masir`(`ID`,`shomareMasir`,`visRdf`,`Date`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Masir` SET `ID`=?,`shomareMasir`=?,`visRdf`=?,`Date`=? WHERE `ID`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Masir` WHERE `ID`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as it is; ID is the single primary key column.
    return "CREATE TABLE IF NOT EXISTS `Masir`(`ID` INTEGER, `shomareMasir` INTEGER, `visRdf` INTEGER, `Date` TEXT, PRIMARY KEY(`ID`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, Masir model) {
    // Missing or NULL columns fall back to 0 for the integer fields and null for Date.
    model.ID = flowCursor.getIntOrDefault("ID");
    model.shomareMasir = flowCursor.getIntOrDefault("shomareMasir");
    model.visRdf = flowCursor.getIntOrDefault("visRdf");
    model.Date = flowCursor.getStringOrDefault("Date");
  }

  @Override
  public final boolean exists(Masir model, DatabaseWrapper wrapper) {
    // True when at least one row has the model's ID; the other fields play no part.
    return SQLite.selectCountOf()
    .from(Masir.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Masir model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key condition is ID alone, so equal IDs mean the same row.
    clause.and(ID.eq(model.ID));
    return clause;
  }
}
