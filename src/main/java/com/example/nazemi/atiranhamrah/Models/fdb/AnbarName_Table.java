/*
 * Maps AnbarName objects to the `AnbarName` SQLite table in the same pattern: column Property
 * constants for queries, bind methods that fill ContentValues or statement parameters in a fixed
 * column order, and loadFromCursor to read rows back. dbId is an auto-incremented int key that
 * inserts leave to SQLite and updateAutoIncrement stores back in the model. Updates, deletes and
 * exists all locate rows by dbId, while UNIQUE(SysId, RdfAnbar) ON CONFLICT REPLACE makes an
 * insert with a repeated pair replace the earlier row.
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

public final class AnbarName_Table extends ModelAdapter<AnbarName> {

  /**
   * Primary Key
   */
  public static final Property<Integer> dbId = new Property<Integer>(AnbarName.class, "dbId");

  public static final Property<Integer> SysId = new Property<Integer>(AnbarName.class, "SysId");

  public static final Property<Integer> RdfAnbar = new Property<Integer>(AnbarName.class, "RdfAnbar");

  public static final Property<String> Name = new Property<String>(AnbarName.class, "Name");

  /**
   * The order dbId, SysId, RdfAnbar, Name matches getCompiledStatementQuery,
   * getUpdateStatementQuery and loadFromCursor.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{dbId, SysId, RdfAnbar, Name};

  public AnbarName_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AnbarName> getModelClass() {
    return AnbarName.class;
  }

  @Override
  public final String getTableName() {
    return "`AnbarName`";
  }

  @Override
  public final AnbarName newInstance() {
    return new AnbarName();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backticks are added unless present, so "Name" and "`Name`" both match; any other name throws
    // IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`dbId`": {
        return dbId;
      }
      case "`SysId`": {
        return SysId;
      }
      case "`RdfAnbar`": {
        return RdfAnbar;
      }
      case "`Name`": {
        return Name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(AnbarName model, Number id) {
    // intValue() narrows the SQLite row id to the int field dbId.
    model.dbId = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(AnbarName model) {
    return model.dbId;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "dbId";
  }

  @Override
  public final ModelSaver<AnbarName> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AnbarName model) {
    // dbId is left out so AUTOINCREMENT assigns it on insert.
    values.put("`SysId`", model.SysId);
    values.put("`RdfAnbar`", model.RdfAnbar);
    values.put("`Name`", model.Name);
  }

  @Override
  public final void bindToContentValues(ContentValues values, AnbarName model) {
    values.put("`dbId`", model.dbId);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AnbarName model,
      int start) {
    // With start 0 these fill placeholders 1 to 3 of getInsertStatementQuery; bindToStatement
    // passes 1 so they fill 2 to 4 of getCompiledStatementQuery after dbId. Int fields go through
    // bindLong, and a null Name binds SQL NULL.
    statement.bindLong(1 + start, model.SysId);
    statement.bindLong(2 + start, model.RdfAnbar);
    statement.bindStringOrNull(3 + start, model.Name);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AnbarName model) {
    // dbId takes position 1, the first column of getCompiledStatementQuery.
    statement.bindLong(1 + 0, model.dbId);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AnbarName model) {
    // Five parameters: SET values at 1 to 4, then the WHERE key at 5, so dbId is bound both as the
    // new value and to select the row.
    statement.bindLong(1, model.dbId);
    statement.bindLong(2, model.SysId);
    statement.bindLong(3, model.RdfAnbar);
    statement.bindStringOrNull(4, model.Name);
    statement.bindLong(5, model.dbId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AnbarName model) {
    statement.bindLong(1, model.dbId);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AnbarName`(`SysId`,`RdfAnbar`,`Name`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AnbarName`(`dbId`,`SysId`,`RdfAnbar`,`Name`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AnbarName` SET `dbId`=?,`SysId`=?,`RdfAnbar`=?,`Name`=? WHERE `dbId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AnbarName` WHERE `dbId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Inserting a SysId and RdfAnbar pair already present deletes the old row first; when dbId is
    // not supplied the new row gets a fresh id.
    return "CREATE TABLE IF NOT EXISTS `AnbarName`(`dbId` INTEGER PRIMARY KEY AUTOINCREMENT, `SysId` INTEGER, `RdfAnbar` INTEGER, `Name` TEXT, UNIQUE(`SysId`,`RdfAnbar`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AnbarName model) {
    // Reads by column name; missing or NULL columns yield 0, or null for Name.
    model.dbId = cursor.getIntOrDefault("dbId");
    model.SysId = cursor.getIntOrDefault("SysId");
    model.RdfAnbar = cursor.getIntOrDefault("RdfAnbar");
    model.Name = cursor.getStringOrDefault("Name");
  }

  @Override
  public final boolean exists(AnbarName model, DatabaseWrapper wrapper) {
    // A dbId of 0 or below returns false without a query, so a model not yet inserted is treated
    // as new.
    return model.dbId > 0 && SQLite.selectCountOf()
    .from(AnbarName.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AnbarName model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(dbId.eq(model.dbId));
    return clause;
  }
}
