/*
 * Maps the Check model to the SQLite Check table for DBFlow. It provides column Properties for
 * queries, binds a Check's six fields into insert, update and delete statements, and reads a Check
 * back from a cursor. Rdf is an ordinary primary key taken from the model, not AUTOINCREMENT, so
 * it is bound on insert like any other field and keeps the number the server gave it. The property
 * array, the bind methods, the SQL strings and loadFromCursor share one column order and must
 * change together.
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
 * Maps Check rows to `Check`. Rdf is the key and the server supplies it.
 */
public final class Check_Table extends ModelAdapter<Check> {

  /**
   * Primary Key
   */
  public static final Property<Integer> Rdf = new Property<Integer>(Check.class, "Rdf");

  public static final Property<Integer> Shmo = new Property<Integer>(Check.class, "Shmo");

  public static final Property<String> Number = new Property<String>(Check.class, "Number");

  public static final Property<Double> Price = new Property<Double>(Check.class, "Price");

  public static final Property<String> DueDate = new Property<String>(Check.class, "DueDate");

  public static final Property<String> BankName = new Property<String>(Check.class, "BankName");

  /**
   * Same column order as the creation query and getCompiledStatementQuery, and returned uncopied
   * by getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Rdf, Shmo, Number, Price, DueDate, BankName};

  public Check_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Check> getModelClass() {
    return Check.class;
  }

  @Override
  public final String getTableName() {
    return "`Check`";
  }

  @Override
  public final Check newInstance() {
    return new Check();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is put in backticks before matching, so Price and `Price` both resolve. Any other
    // name throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`Rdf`": {
        return Rdf;
      }
      case "`Shmo`": {
        return Shmo;
      }
      case "`Number`": {
        return Number;
      }
      case "`Price`": {
        return Price;
      }
      case "`DueDate`": {
        return DueDate;
      }
      case "`BankName`": {
        return BankName;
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
  public final void bindToInsertValues(ContentValues values, Check model) {
    // Rdf is put in with the data columns because SQLite does not assign it. A second insert with
    // an Rdf that is already stored violates the PRIMARY KEY.
    values.put("`Rdf`", model.Rdf);
    values.put("`Shmo`", model.Shmo);
    values.put("`Number`", model.Number);
    values.put("`Price`", model.Price);
    values.put("`DueDate`", model.DueDate);
    values.put("`BankName`", model.BankName);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Check model,
      int start) {
    // Placeholders run from 1 + start. With start 0, Rdf binds at 1 and BankName at 6, matching
    // the six placeholders of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.Rdf);
    statement.bindLong(2 + start, model.Shmo);
    statement.bindStringOrNull(3 + start, model.Number);
    statement.bindDouble(4 + start, model.Price);
    statement.bindStringOrNull(5 + start, model.DueDate);
    statement.bindStringOrNull(6 + start, model.BankName);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Check model) {
    // Placeholders 1 to 6 are the SET list and 7 is the WHERE key. Both get model.Rdf, so the key
    // is rewritten with its own value.
    statement.bindLong(1, model.Rdf);
    statement.bindLong(2, model.Shmo);
    statement.bindStringOrNull(3, model.Number);
    statement.bindDouble(4, model.Price);
    statement.bindStringOrNull(5, model.DueDate);
    statement.bindStringOrNull(6, model.BankName);
    statement.bindLong(7, model.Rdf);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Check model) {
    statement.bindLong(1, model.Rdf);
  }

  /**
   * All six columns with Rdf first, in the order bindToInsertStatement binds them.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Check`(`Rdf`,`Shmo`,`Number`,`Price`,`DueDate`,`BankName`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Check` SET `Rdf`=?,`Shmo`=?,`Number`=?,`Price`=?,`DueDate`=?,`BankName`=? WHERE `Rdf`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Check` WHERE `Rdf`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The key is declared through a separate PRIMARY KEY clause without AUTOINCREMENT, so rows
    // keep the server's Rdf. IF NOT EXISTS leaves an existing table unchanged.
    return "CREATE TABLE IF NOT EXISTS `Check`(`Rdf` INTEGER, `Shmo` INTEGER, `Number` TEXT, `Price` REAL, `DueDate` TEXT, `BankName` TEXT, PRIMARY KEY(`Rdf`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Check model) {
    // Missing or NULL columns come back as 0, 0.0 or null through the OrDefault getters.
    model.Rdf = cursor.getIntOrDefault("Rdf");
    model.Shmo = cursor.getIntOrDefault("Shmo");
    model.Number = cursor.getStringOrDefault("Number");
    model.Price = cursor.getDoubleOrDefault("Price");
    model.DueDate = cursor.getStringOrDefault("DueDate");
    model.BankName = cursor.getStringOrDefault("BankName");
  }

  @Override
  public final boolean exists(Check model, DatabaseWrapper wrapper) {
    // Unlike Visit, no check for an unset key is made first. A Check with Rdf 0 is looked up like
    // any other key and counts as existing only if a row with Rdf 0 is stored.
    return SQLite.selectCountOf()
    .from(Check.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Check model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are matched on Rdf alone, the one key column.
    clause.and(Rdf.eq(model.Rdf));
    return clause;
  }
}
