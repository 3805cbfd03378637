/*
 * Converts between Order objects and the Order table with a database-generated dbId. Two insert
 * shapes exist: getInsertStatementQuery with bindToInsertStatement leaves dbId out, while
 * getCompiledStatementQuery with bindToStatement writes it. After an insert the
 * AutoIncrementModelSaver passes the new row id to updateAutoIncrement, which stores it in
 * model.dbId so later update, delete and exists calls can find the row.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps Order rows to `Order`. dbId is the AUTOINCREMENT key and is filled in by SQLite on
 * insert.
 */
public final class Order_Table extends ModelAdapter<Order> {

  /**
   * Primary Key
   */
  public static final Property<Long> dbId = new Property<Long>(Order.class, "dbId");

  public static final Property<Long> VisitId = new Property<Long>(Order.class, "VisitId");

  public static final Property<Double> TotalPrice = new Property<Double>(Order.class, "TotalPrice");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{dbId, VisitId, TotalPrice};

  public Order_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Order> getModelClass() {
    return Order.class;
  }

  @Override
  public final String getTableName() {
    return "`Order`";
  }

  @Override
  public final Order newInstance() {
    return new Order();
  }

  @Override
  public final Property getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`dbId`": {
        return dbId;
      }
      case "`VisitId`": {
        return VisitId;
      }
      case "`TotalPrice`": {
        return TotalPrice;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Receives the id of a freshly inserted row; longValue keeps the full 64-bit row id.
   */
  @Override
  public final void updateAutoIncrement(Order model, Number id) {
    model.dbId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Order model) {
    // Returns 0 for a model not yet inserted, since dbId starts at the long default.
    return model.dbId;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "dbId";
  }

  @Override
  public final ModelSaver<Order> createSingleModelSaver() {
    // This saver is what calls updateAutoIncrement after an insert, so models saved through this
    // adapter get their generated dbId back.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Order model) {
    // dbId is left out so SQLite assigns it.
    values.put("`VisitId`", model.VisitId);
    values.put("`TotalPrice`", model.TotalPrice);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Order model) {
    // Full row for content-value writes: dbId first, then the two columns from bindToInsertValues.
    values.put("`dbId`", model.dbId);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Order model,
      int start) {
    // With start 0 these two positions match the two placeholders of getInsertStatementQuery.
    statement.bindLong(1 + start, model.VisitId);
    statement.bindDouble(2 + start, model.TotalPrice);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Order model) {
    // dbId takes position 1 and bindToInsertStatement runs with start 1, so VisitId lands at 1 + 1
    // = 2 and TotalPrice at 2 + 1 = 3, matching the three placeholders of
    // getCompiledStatementQuery.
    statement.bindLong(1 + 0, model.dbId);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Order model) {
    statement.bindLong(1, model.dbId);
    statement.bindLong(2, model.VisitId);
    statement.bindDouble(3, model.TotalPrice);
    // Position 4 fills WHERE `dbId`=?; the same dbId at position 1 writes the key back unchanged.
    statement.bindLong(4, model.dbId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Order model) {
    statement.bindLong(1, model.dbId);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Two columns only, paired with bindToInsertStatement at start 0.
    return "INSERT INTO `Order`(`VisitId`,`TotalPrice`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Order`(`dbId`,`VisitId`,`TotalPrice`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Order` SET `dbId`=?,`VisitId`=?,`TotalPrice`=? WHERE `dbId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Order` WHERE `dbId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Order is an SQL keyword, so the table name must stay backtick-quoted in every query;
    // AUTOINCREMENT also keeps SQLite from reusing the ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `Order`(`dbId` INTEGER PRIMARY KEY AUTOINCREMENT, `VisitId` INTEGER, `TotalPrice` REAL)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Order model) {
    // Reads by column name; a NULL or missing dbId yields the getter's default of 0, which exists
    // then treats as unsaved.
    model.dbId = cursor.getLongOrDefault("dbId");
    model.VisitId = cursor.getLongOrDefault("VisitId");
    model.TotalPrice = cursor.getDoubleOrDefault("TotalPrice");
  }

  /**
   * A negative dbId also fails the check before any query runs.
   */
  @Override
  public final boolean exists(Order model, DatabaseWrapper wrapper) {
    // A model whose dbId is still 0 counts as unsaved with no query run.
    return model.dbId > 0 && SQLite.selectCountOf()
    .from(Order.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Order model) {
    // Single-term clause dbId = model.dbId, shared by exists.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(dbId.eq(model.dbId));
    return clause;
  }
}
