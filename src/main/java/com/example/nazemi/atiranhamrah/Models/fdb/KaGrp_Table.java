/*
 * Maps KaGrp objects to and from the `KaGrp` SQLite table for DBFlow, with GroupRdf as the key and
 * GroupName as nullable text. Insert, update and delete each use a fixed SQL string whose
 * placeholders are filled by a binder in the same order, so the string and its binder must change
 * together. loadFromCursor reads a row into a model, and exists looks a row up through the key
 * clause from getPrimaryConditionClause.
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

public final class KaGrp_Table extends ModelAdapter<com.example.nazemi.atiranhamrah.Models.fdb.KaGrp> {
  public static final Property<Integer> GroupRdf = new Property<Integer>(KaGrp.class, "GroupRdf");

  public static final Property<String> GroupName = new Property<String>(KaGrp.class, "GroupName");

  /**
   * Returned unchanged by getAllColumnProperties, so any edit to its elements would be seen by
   * every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{GroupRdf,GroupName};

  public KaGrp_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<KaGrp> getModelClass() {
    return KaGrp.class;
  }

  @Override
  public final String getTableName() {
    return "`KaGrp`";
  }

  @Override
  public final KaGrp newInstance() {
    return new KaGrp();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Adds backticks to a bare name so both "GroupRdf" and "`GroupRdf`" match; anything else
    // throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`GroupRdf`": {
        return GroupRdf;
      }
      case "`GroupName`": {
        return GroupName;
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
  public final void bindToInsertValues(ContentValues values, KaGrp model) {
    values.put("`GroupRdf`", model.GroupRdf);
    values.put("`GroupName`", model.GroupName);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, KaGrp model, int start) {
    // start shifts both slots so the pair can follow values already bound; with start 0 the key
    // takes slot 1 and the name slot 2, and a null GroupName is bound as SQL NULL.
    statement.bindLong(1 + start, model.GroupRdf);
    statement.bindStringOrNull(2 + start, model.GroupName);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, KaGrp model) {
    statement.bindLong(1, model.GroupRdf);
    statement.bindStringOrNull(2, model.GroupName);
    // Slot 3 fills the WHERE `GroupRdf`=? clause; since slot 1 writes back the same key, an update
    // changes only GroupName.
    statement.bindLong(3, model.GroupRdf);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, KaGrp model) {
    statement.bindLong(1, model.GroupRdf);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `KaGrp`(`GroupRdf`,`GroupName`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `KaGrp` SET `GroupRdf`=?,`GroupName`=? WHERE `GroupRdf`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `KaGrp` WHERE `GroupRdf`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With GroupRdf as primary key, a plain INSERT of a model whose key already exists fails
    // rather than overwriting.
    return "CREATE TABLE IF NOT EXISTS `KaGrp`(`GroupRdf` INTEGER, `GroupName` TEXT, PRIMARY KEY(`GroupRdf`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, KaGrp model) {
    // Missing or NULL columns give the cursor's defaults instead of an exception.
    model.GroupRdf = cursor.getIntOrDefault("GroupRdf");
    model.GroupName = cursor.getStringOrDefault("GroupName");
  }

  @Override
  public final boolean exists(KaGrp model, DatabaseWrapper wrapper) {
    // Counts rows whose GroupRdf equals the model's, using the clause built below.
    return SQLite.selectCountOf()
    .from(KaGrp.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(KaGrp model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(GroupRdf.eq(model.GroupRdf));
    return clause;
  }
}
