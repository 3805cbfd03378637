/*
 * Maps the Visit model to the SQLite Visit table for DBFlow. It names each column as a Property
 * for building queries, binds a Visit's fields into insert, update and delete statements, and
 * fills a Visit back from a cursor. dbId is an AUTOINCREMENT key, so plain inserts leave it out
 * and updateAutoIncrement writes the assigned id back into the model. The property array, the bind
 * methods, the SQL strings and loadFromCursor must keep one column order, so adding a column means
 * changing all of them together.
 */
package com.example.nazemi.atiranhamrah.Models.Service_Input;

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
 * Maps Visit rows to `Visit`. dbId is the AUTOINCREMENT key and is filled in by SQLite on
 * insert. Sent is 0 for a visit not sent yet.
 */
public final class Visit_Table extends ModelAdapter<Visit> {

  /**
   * Primary Key
   */
  public static final Property<Long> dbId = new Property<Long>(Visit.class, "dbId");

  public static final Property<Long> Sent = new Property<Long>(Visit.class, "Sent");

  public static final Property<Integer> Shmo = new Property<Integer>(Visit.class, "Shmo");

  public static final Property<String> CustomerName = new Property<String>(Visit.class, "CustomerName");

  public static final Property<String> startdate = new Property<String>(Visit.class, "startdate");

  public static final Property<String> starttime = new Property<String>(Visit.class, "starttime");

  public static final Property<String> stopdate = new Property<String>(Visit.class, "stopdate");

  public static final Property<String> stoptime = new Property<String>(Visit.class, "stoptime");

  /**
   * Same order as the creation query. getAllColumnProperties returns this array itself rather than
   * a copy, so changing its contents changes it for every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{dbId, Sent, Shmo, CustomerName, startdate, starttime, stopdate, stoptime};

  public Visit_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Visit> getModelClass() {
    return Visit.class;
  }

  @Override
  public final String getTableName() {
    return "`Visit`";
  }

  @Override
  public final Visit newInstance() {
    return new Visit();
  }

  @Override
  public final Property getProperty(String columnName) {
    // A bare column name is put in backticks before matching, so both Sent and `Sent` reach the
    // same case. Any name outside these eight columns, such as one from another table, throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`dbId`": {
        return dbId;
      }
      case "`Sent`": {
        return Sent;
      }
      case "`Shmo`": {
        return Shmo;
      }
      case "`CustomerName`": {
        return CustomerName;
      }
      case "`startdate`": {
        return startdate;
      }
      case "`starttime`": {
        return starttime;
      }
      case "`stopdate`": {
        return stopdate;
      }
      case "`stoptime`": {
        return stoptime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Visit model, Number id) {
    // Receives the id SQLite assigned on insert and narrows it with longValue. From then on the
    // model's dbId names its row for later updates, deletes and exists checks.
    model.dbId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Visit model) {
    return model.dbId;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "dbId";
  }

  @Override
  public final ModelSaver<Visit> createSingleModelSaver() {
    // Pairs with getInsertStatementQuery and bindToInsertStatement, which both leave dbId out so
    // SQLite picks the key. The new key then comes back through updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Visit model) {
    // dbId is left out so SQLite assigns it.
    values.put("`Sent`", model.Sent);
    values.put("`Shmo`", model.Shmo);
    values.put("`CustomerName`", model.CustomerName);
    values.put("`startdate`", model.startdate);
    values.put("`starttime`", model.starttime);
    values.put("`stopdate`", model.stopdate);
    values.put("`stoptime`", model.stoptime);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Visit model) {
    // dbId goes in first here, unlike in bindToInsertValues, so these values carry the key of an
    // existing row along with the seven data columns.
    values.put("`dbId`", model.dbId);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Visit model,
      int start) {
    // Placeholders are numbered from 1 + start. With start 0, Sent binds at 1 and stoptime at 7,
    // matching the seven placeholders of getInsertStatementQuery. bindToStatement passes 1, which
    // shifts the same fields to 2 through 8.
    statement.bindLong(1 + start, model.Sent);
    statement.bindLong(2 + start, model.Shmo);
    statement.bindStringOrNull(3 + start, model.CustomerName);
    statement.bindStringOrNull(4 + start, model.startdate);
    statement.bindStringOrNull(5 + start, model.starttime);
    statement.bindStringOrNull(6 + start, model.stopdate);
    statement.bindStringOrNull(7 + start, model.stoptime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Visit model) {
    // dbId fills placeholder 1 of getCompiledStatementQuery, and the offset of 1 moves the seven
    // other fields to placeholders 2 through 8.
    statement.bindLong(1 + 0, model.dbId);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Visit model) {
    // Placeholders 1 to 8 are the SET list, dbId included, and placeholder 9 is the WHERE key.
    // Both get model.dbId, so an update rewrites the key with its own value and never moves the
    // row.
    statement.bindLong(1, model.dbId);
    statement.bindLong(2, model.Sent);
    statement.bindLong(3, model.Shmo);
    statement.bindStringOrNull(4, model.CustomerName);
    statement.bindStringOrNull(5, model.startdate);
    statement.bindStringOrNull(6, model.starttime);
    statement.bindStringOrNull(7, model.stopdate);
    statement.bindStringOrNull(8, model.stoptime);
    statement.bindLong(9, model.dbId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Visit model) {
    statement.bindLong(1, model.dbId);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Seven columns without dbId, in the order bindToInsertStatement binds them with start 0, so
    // SQLite supplies the key.
    return "INSERT INTO `Visit`(`Sent`,`Shmo`,`CustomerName`,`startdate`,`starttime`,`stopdate`,`stoptime`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Eight columns with dbId first, for writing a row whose key is already set in the model.
    return "INSERT INTO `Visit`(`dbId`,`Sent`,`Shmo`,`CustomerName`,`startdate`,`starttime`,`stopdate`,`stoptime`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Visit` SET `dbId`=?,`Sent`=?,`Shmo`=?,`CustomerName`=?,`startdate`=?,`starttime`=?,`stopdate`=?,`stoptime`=? WHERE `dbId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Visit` WHERE `dbId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing table and its rows, so changing the column list here does
    // not alter a table that is already on the device.
    return "CREATE TABLE IF NOT EXISTS `Visit`(`dbId` INTEGER PRIMARY KEY AUTOINCREMENT, `Sent` INTEGER, `Shmo` INTEGER, `CustomerName` TEXT, `startdate` TEXT, `starttime` TEXT, `stopdate` TEXT, `stoptime` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Visit model) {
    // The OrDefault getters give the type's default when a column is missing or NULL. A NULL Sent
    // therefore reads back as 0, which is the not-sent state, and a NULL text column reads back as
    // null.
    model.dbId = cursor.getLongOrDefault("dbId");
    model.Sent = cursor.getLongOrDefault("Sent");
    model.Shmo = cursor.getIntOrDefault("Shmo");
    model.CustomerName = cursor.getStringOrDefault("CustomerName");
    model.startdate = cursor.getStringOrDefault("startdate");
    model.starttime = cursor.getStringOrDefault("starttime");
    model.stopdate = cursor.getStringOrDefault("stopdate");
    model.stoptime = cursor.getStringOrDefault("stoptime");
  }

  @Override
  public final boolean exists(Visit model, DatabaseWrapper wrapper) {
    // A model whose dbId is still 0 counts as unsaved with no query run.
    return model.dbId > 0 && SQLite.selectCountOf()
    .from(Visit.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Visit model) {
    // The row is matched on dbId alone. exists relies on this clause, so a model with a stale or
    // copied dbId matches whichever row holds that id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(dbId.eq(model.dbId));
    return clause;
  }
}
