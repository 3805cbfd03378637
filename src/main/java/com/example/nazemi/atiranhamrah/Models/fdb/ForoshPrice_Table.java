/*
 * Converts between ForoshPrice objects and a six-column ForoshPrice table: a long shka key and
 * five float prices held in REAL columns. The insert, update and delete strings are filled by
 * position by the matching bind methods, loadFromCursor reads the columns back by name, and exists
 * checks for the key through getPrimaryConditionClause.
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

/**
 * Maps ForoshPrice rows to `ForoshPrice`, one row of five sale prices per product. shka is the
 * key and comes with the product from the server.
 */
public final class ForoshPrice_Table extends ModelAdapter<ForoshPrice> {

  /**
   * Primary Key
   */
  public static final Property<Long> shka = new Property<Long>(ForoshPrice.class, "shka");

  /**
   * Float handles over REAL columns; SQLite keeps REAL as 8-byte doubles, so every float is stored
   * without loss and narrows back to the same float on read, for example 12.5f, or 0.1f stored as
   * about 0.1000000015.
   */
  public static final Property<Float> Forosh1 = new Property<Float>(ForoshPrice.class, "Forosh1");

  public static final Property<Float> Forosh2 = new Property<Float>(ForoshPrice.class, "Forosh2");

  public static final Property<Float> Forosh3 = new Property<Float>(ForoshPrice.class, "Forosh3");

  public static final Property<Float> Forosh4 = new Property<Float>(ForoshPrice.class, "Forosh4");

  public static final Property<Float> Forosh5 = new Property<Float>(ForoshPrice.class, "Forosh5");

  /**
   * Column order of the table and of the insert column list; the bind methods and query strings
   * assume it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{shka, Forosh1, Forosh2, Forosh3, Forosh4, Forosh5};

  public ForoshPrice_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ForoshPrice> getModelClass() {
    return ForoshPrice.class;
  }

  @Override
  public final String getTableName() {
    return "`ForoshPrice`";
  }

  @Override
  public final ForoshPrice newInstance() {
    return new ForoshPrice();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The key column is the lower-case "shka" and the match after quoteIfNeeded adds backticks is
    // case-sensitive, so "Shka" throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`shka`": {
        return shka;
      }
      case "`Forosh1`": {
        return Forosh1;
      }
      case "`Forosh2`": {
        return Forosh2;
      }
      case "`Forosh3`": {
        return Forosh3;
      }
      case "`Forosh4`": {
        return Forosh4;
      }
      case "`Forosh5`": {
        return Forosh5;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ForoshPrice model) {
    // put has long and float overloads, so the key and prices go in with their own types; shka is
    // written explicitly because the table generates no value for it.
    values.put("`shka`", model.shka);
    values.put("`Forosh1`", model.Forosh1);
    values.put("`Forosh2`", model.Forosh2);
    values.put("`Forosh3`", model.Forosh3);
    values.put("`Forosh4`", model.Forosh4);
    values.put("`Forosh5`", model.Forosh5);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ForoshPrice model,
      int start) {
    // bindDouble widens each float; positions 1 + start to 6 + start match the six placeholders of
    // getCompiledStatementQuery when start is 0.
    statement.bindLong(1 + start, model.shka);
    statement.bindDouble(2 + start, model.Forosh1);
    statement.bindDouble(3 + start, model.Forosh2);
    statement.bindDouble(4 + start, model.Forosh3);
    statement.bindDouble(5 + start, model.Forosh4);
    statement.bindDouble(6 + start, model.Forosh5);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ForoshPrice model) {
    statement.bindLong(1, model.shka);
    statement.bindDouble(2, model.Forosh1);
    statement.bindDouble(3, model.Forosh2);
    statement.bindDouble(4, model.Forosh3);
    statement.bindDouble(5, model.Forosh4);
    statement.bindDouble(6, model.Forosh5);
    // Position 7 repeats shka for the WHERE clause, so an update targets only the row already
    // stored under the model's current shka.
    statement.bindLong(7, model.shka);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ForoshPrice model) {
    statement.bindLong(1, model.shka);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // No conflict clause, so inserting an shka that is already present violates the primary key.
    return "INSERT INTO `ForoshPrice`(`shka`,`Forosh1`,`Forosh2`,`Forosh3`,`Forosh4`,`Forosh5`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ForoshPrice` SET `shka`=?,`Forosh1`=?,`Forosh2`=?,`Forosh3`=?,`Forosh4`=?,`Forosh5`=? WHERE `shka`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ForoshPrice` WHERE `shka`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on an existing table, and the key has no AUTOINCREMENT, so
    // shka always comes from the model.
    return "CREATE TABLE IF NOT EXISTS `ForoshPrice`(`shka` INTEGER, `Forosh1` REAL, `Forosh2` REAL, `Forosh3` REAL, `Forosh4` REAL, `Forosh5` REAL, PRIMARY KEY(`shka`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ForoshPrice model) {
    // getFloatOrDefault narrows the stored double back to float; a missing or NULL column yields
    // the getter's default.
    model.shka = cursor.getLongOrDefault("shka");
    model.Forosh1 = cursor.getFloatOrDefault("Forosh1");
    model.Forosh2 = cursor.getFloatOrDefault("Forosh2");
    model.Forosh3 = cursor.getFloatOrDefault("Forosh3");
    model.Forosh4 = cursor.getFloatOrDefault("Forosh4");
    model.Forosh5 = cursor.getFloatOrDefault("Forosh5");
  }

  @Override
  public final boolean exists(ForoshPrice model, DatabaseWrapper wrapper) {
    // True when a SELECT COUNT finds at least one row with this shka; an shka of 0 is queried like
    // any other.
    return SQLite.selectCountOf()
    .from(ForoshPrice.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ForoshPrice model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(shka.eq(model.shka));
    return clause;
  }
}
