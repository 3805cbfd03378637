/*
 * Maps CustGrp objects to and from the `CustGrp` SQLite table for DBFlow, keyed on GroupRdf, with
 * GroupName as nullable text and PriceNo as an integer. Insert, update and delete each pair a
 * fixed SQL string with a binder that fills its placeholders in matching order, so a new column
 * has to be added to both. loadFromCursor fills a model from a row, and exists checks for a row
 * through the key clause from getPrimaryConditionClause.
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

public final class CustGrp_Table extends ModelAdapter<com.example.nazemi.atiranhamrah.Models.fdb.CustGrp> {
  public static final Property<Integer> GroupRdf = new Property<Integer>(CustGrp.class, "GroupRdf");

  public static final Property<String> GroupName = new Property<String>(CustGrp.class, "GroupName");

  public static final Property<Integer> PriceNo = new Property<Integer>(CustGrp.class, "PriceNo");

  /**
   * Holds the columns in declaration order and is returned as-is by getAllColumnProperties, so it
   * must stay unmodified.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{GroupRdf,GroupName,PriceNo};

  public CustGrp_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CustGrp> getModelClass() {
    return CustGrp.class;
  }

  @Override
  public final String getTableName() {
    return "`CustGrp`";
  }

  @Override
  public final CustGrp newInstance() {
    return new CustGrp();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Adds backticks to a bare name so that quoted and unquoted forms hit the same case; an
    // unknown name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`GroupRdf`": {
        return GroupRdf;
      }
      case "`GroupName`": {
        return GroupName;
      }
      case "`PriceNo`": {
        return PriceNo;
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
  public final void bindToInsertValues(ContentValues values, CustGrp model) {
    values.put("`GroupRdf`", model.GroupRdf);
    values.put("`GroupName`", model.GroupName);
    values.put("`PriceNo`", model.PriceNo);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CustGrp model, int start) {
    // Positions are offset by start so this block can sit after other bound values; with start 0
    // the three fields take slots 1, 2 and 3, and the int fields are widened to long by bindLong.
    statement.bindLong(1 + start, model.GroupRdf);
    statement.bindStringOrNull(2 + start, model.GroupName);
    statement.bindLong(3 + start, model.PriceNo);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CustGrp model) {
    statement.bindLong(1, model.GroupRdf);
    statement.bindStringOrNull(2, model.GroupName);
    statement.bindLong(3, model.PriceNo);
    // Slot 4 is the WHERE `GroupRdf`=? placeholder, so the row is located by the model's current
    // GroupRdf, which slot 1 writes back unchanged.
    statement.bindLong(4, model.GroupRdf);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CustGrp model) {
    // Deletion matches on the key alone, so GroupName and PriceNo play no part in which row is
    // removed.
    statement.bindLong(1, model.GroupRdf);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CustGrp`(`GroupRdf`,`GroupName`,`PriceNo`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CustGrp` SET `GroupRdf`=?,`GroupName`=?,`PriceNo`=? WHERE `GroupRdf`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CustGrp` WHERE `GroupRdf`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Because GroupRdf is the primary key, inserting a second model with the same GroupRdf through
    // the plain INSERT query fails instead of replacing the row.
    return "CREATE TABLE IF NOT EXISTS `CustGrp`(`GroupRdf` INTEGER, `GroupName` TEXT, `PriceNo` INTEGER, PRIMARY KEY(`GroupRdf`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CustGrp model) {
    // Columns absent from the cursor or holding NULL fall back to the cursor's defaults rather
    // than raising an error.
    model.GroupRdf = cursor.getIntOrDefault("GroupRdf");
    model.GroupName = cursor.getStringOrDefault("GroupName");
    model.PriceNo = cursor.getIntOrDefault("PriceNo");
  }

  @Override
  public final boolean exists(CustGrp model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(CustGrp.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CustGrp model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(GroupRdf.eq(model.GroupRdf));
    return clause;
  }
}
