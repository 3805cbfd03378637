/*
 * Maps the LastPrice model to the `LastPrice` SQLite table through DBFlow's ModelAdapter. The
 * Property constants name each column for query building. The insert, update and delete methods
 * bind model fields in the same column order as their SQL strings, and loadFromCursor copies a
 * result row back into a model. lpId is the primary key, and the update, delete and exists paths
 * all match rows on it.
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

public final class LastPrice_Table extends ModelAdapter<LastPrice> {

  public static final Property<Integer> lpId = new Property<Integer>(LastPrice.class, "lpId");

  public static final Property<Integer> Shka = new Property<Integer>(LastPrice.class, "Shka");

  public static final Property<Float> Shmo = new Property<Float>(LastPrice.class, "Shmo");

  public static final Property<String> Date = new Property<String>(LastPrice.class, "Date");

  public static final Property<Float> Price = new Property<Float>(LastPrice.class, "Price");

  public static final Property<Float> DiscountPer = new Property<Float>(LastPrice.class, "DiscountPer");

  /**
   * Column order here matches the insert and update SQL and the binding positions below;
   * getAllColumnProperties hands out this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{lpId, Shka, Shmo, Date, Price, DiscountPer};

  public LastPrice_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LastPrice> getModelClass() {
    return LastPrice.class;
  }

  @Override
  public final String getTableName() {
    return "`LastPrice`";
  }

  @Override
  public final LastPrice newInstance() {
    return new LastPrice();
  }

  @Override
  @SuppressWarnings({"unchecked", "unused"})
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "Price" and "`Price`" reach the
    // `Price` case; any name not in this table throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`lpId`": {
        return lpId;
      }
      case "`Shka`": {
        return Shka;
      }
      case "`Shmo`": {
        return Shmo;
      }
      case "`Date`": {
        return Date;
      }
      case "`Price`": {
        return Price;
      }
      case "`DiscountPer`": {
        return DiscountPer;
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
  public final void bindToInsertValues(ContentValues contentValues, LastPrice model) {
    contentValues.put("`lpId`", model.lpId);
    contentValues.put("`Shka`", model.Shka);
    contentValues.put("`Shmo`", model.Shmo);
    contentValues.put("`Date`", model.Date);
    contentValues.put("`Price`", model.Price);
    contentValues.put("`DiscountPer`", model.DiscountPer);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, LastPrice model, int start) {
    // Positions are offset by start so these six values can follow parameters already bound on the
    // statement; with start 0, lpId goes to placeholder 1 and DiscountPer to 6, matching
    // getCompiledStatementQuery.
    databaseStatement.bindLong(start + 1, model.lpId);
    databaseStatement.bindLong(start + 2, model.Shka);
    databaseStatement.bindDouble(start + 3, model.Shmo);
    // A null Date binds as SQL NULL instead of a string.
    databaseStatement.bindStringOrNull(start + 4, model.Date);
    databaseStatement.bindDouble(start + 5, model.Price);
    databaseStatement.bindDouble(start + 6, model.DiscountPer);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, LastPrice model) {
    databaseStatement.bindLong(1, model.lpId);
    databaseStatement.bindLong(2, model.Shka);
    databaseStatement.bindDouble(3, model.Shmo);
    databaseStatement.bindStringOrNull(4, model.Date);
    databaseStatement.bindDouble(5, model.Price);
    databaseStatement.bindDouble(6, model.DiscountPer);
    // The seventh placeholder is the WHERE lpId. Because the model's lpId is bound to both SET and
    // WHERE, the row updated is the one whose key equals the model's current lpId.
    databaseStatement.bindLong(7, model.lpId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, LastPrice model) {
    databaseStatement.bindLong(1, model.lpId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `LastPrice`(`lpId`,`Shka`,`Shmo`,`Date`,`Price`,`DiscountPer`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `LastPrice` SET `lpId`=?,`Shka`=?,`Shmo`=?,`Date`=?,`Price`=?,`DiscountPer`=? WHERE `lpId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `LastPrice` WHERE `lpId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as it is; the lpId primary key is what the update,
    // delete and exists queries match on.
    return "CREATE TABLE IF NOT EXISTS `LastPrice`(`lpId` INTEGER, `Shka` INTEGER, `Shmo` REAL, `Date` TEXT, `Price` REAL, `DiscountPer` REAL, PRIMARY KEY(`lpId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor, LastPrice model) {
    // The OrDefault getters fall back to a default (0 for numbers, null for the string) when the
    // column is missing from the cursor or holds NULL.
    model.lpId = flowCursor.getIntOrDefault("lpId");
    model.Shka = flowCursor.getIntOrDefault("Shka");
    model.Shmo = flowCursor.getFloatOrDefault("Shmo");
    model.Date = flowCursor.getStringOrDefault("Date");
    model.Price = flowCursor.getFloatOrDefault("Price");
    model.DiscountPer = flowCursor.getFloatOrDefault("DiscountPer");
  }

  @Override
  public final boolean exists(LastPrice model, DatabaseWrapper wrapper) {
    // Counts rows whose lpId equals the model's; hasData is true when any row matched, so only the
    // key decides existence, not the other columns.
    return SQLite.selectCountOf()
    .from(LastPrice.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LastPrice model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only lpId forms the key condition, so two models with the same lpId are treated as the same
    // row.
    clause.and(lpId.eq(model.lpId));
    return clause;
  }
}
