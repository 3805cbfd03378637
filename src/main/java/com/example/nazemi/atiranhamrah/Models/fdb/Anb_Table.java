/*
 * Maps Anb objects to and from the `Anb` SQLite table through DBFlow's ModelAdapter. The static
 * Property objects name each column for typed queries. The bind methods copy model fields into
 * ContentValues or positional statement parameters in one fixed column order, and loadFromCursor
 * copies a result row back. Insert binds leave out dbId so SQLite assigns it, and the
 * auto-increment saver stores the new id in the model through updateAutoIncrement. Update, delete
 * and exists all find the row by dbId, while UNIQUE(shka, rdf_anbars) ON CONFLICT REPLACE makes an
 * insert with an existing pair replace the older row.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Anb_Table extends ModelAdapter<Anb> {

  /**
   * Primary Key
   */
  public static final Property<Long> dbId = new Property<Long>(Anb.class, "dbId");

  public static final Property<Long> shka = new Property<Long>(Anb.class, "shka");

  public static final Property<Integer> rdf_anbars = new Property<Integer>(Anb.class, "rdf_anbars");

  public static final Property<Float> mojkajoz = new Property<Float>(Anb.class, "mojkajoz");

  public static final Property<Float> mojkavah = new Property<Float>(Anb.class, "mojkavah");

  public static final Property<Float> MojodiPish_vah = new Property<Float>(Anb.class, "MojodiPish_vah");

  public static final Property<Float> MojodiPish_joz = new Property<Float>(Anb.class, "MojodiPish_joz");

  public static final Property<String> name = new Property<String>(Anb.class, "name");

  public static final Property<Double> tedbastebandi = new Property<Double>(Anb.class, "tedbastebandi");

  /**
   * The order dbId, shka, rdf_anbars, mojkajoz, mojkavah, MojodiPish_vah, MojodiPish_joz, name,
   * tedbastebandi matches getCompiledStatementQuery and getUpdateStatementQuery.
   * getAllColumnProperties returns this same array instance, so writing into it changes it for
   * every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{dbId, shka, rdf_anbars, mojkajoz, mojkavah, MojodiPish_vah, MojodiPish_joz, name, tedbastebandi};

  /**
   * Both indexes are declared non-unique (false) and start with the primary key dbId; the CREATE
   * TABLE text in getCreationQuery does not include them.
   */
  public static final IndexProperty<Anb> index_firstIndex = new IndexProperty<Anb>("firstIndex", false, Anb.class, dbId, shka);

  public static final IndexProperty<Anb> index_secondIndex = new IndexProperty<Anb>("secondIndex", false, Anb.class, dbId, rdf_anbars);

  public Anb_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Anb> getModelClass() {
    return Anb.class;
  }

  @Override
  public final String getTableName() {
    return "`Anb`";
  }

  @Override
  public final Anb newInstance() {
    return new Anb();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is wrapped in backticks unless it already has them, so "shka" and "`shka`" both
    // resolve; any name not in this table throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`dbId`": {
        return dbId;
      }
      case "`shka`": {
        return shka;
      }
      case "`rdf_anbars`": {
        return rdf_anbars;
      }
      case "`mojkajoz`": {
        return mojkajoz;
      }
      case "`mojkavah`": {
        return mojkavah;
      }
      case "`MojodiPish_vah`": {
        return MojodiPish_vah;
      }
      case "`MojodiPish_joz`": {
        return MojodiPish_joz;
      }
      case "`name`": {
        return name;
      }
      case "`tedbastebandi`": {
        return tedbastebandi;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Anb model, Number id) {
    // Called with the row id SQLite produced for an insert; longValue() keeps the whole 64-bit id
    // because dbId is a long here.
    model.dbId = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Anb model) {
    return model.dbId;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "dbId";
  }

  @Override
  public final ModelSaver<Anb> createSingleModelSaver() {
    // The auto-increment saver writes the id produced by an insert back into the model through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Anb model) {
    // dbId is left out so AUTOINCREMENT picks it; keys are the backtick-quoted names used in
    // getInsertStatementQuery.
    values.put("`shka`", model.shka);
    values.put("`rdf_anbars`", model.rdf_anbars);
    values.put("`mojkajoz`", model.mojkajoz);
    values.put("`mojkavah`", model.mojkavah);
    values.put("`MojodiPish_vah`", model.MojodiPish_vah);
    values.put("`MojodiPish_joz`", model.MojodiPish_joz);
    values.put("`name`", model.name);
    values.put("`tedbastebandi`", model.tedbastebandi);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Anb model) {
    // Puts dbId first, then the insert values, for operations that must carry the existing key.
    values.put("`dbId`", model.dbId);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Anb model,
      int start) {
    // Positions are offset by start: with start 0 they fill placeholders 1 to 8 of
    // getInsertStatementQuery, and bindToStatement passes 1 so they fill 2 to 9 of
    // getCompiledStatementQuery after dbId. Float fields widen to double in bindDouble, and a null
    // name binds SQL NULL.
    statement.bindLong(1 + start, model.shka);
    statement.bindLong(2 + start, model.rdf_anbars);
    statement.bindDouble(3 + start, model.mojkajoz);
    statement.bindDouble(4 + start, model.mojkavah);
    statement.bindDouble(5 + start, model.MojodiPish_vah);
    statement.bindDouble(6 + start, model.MojodiPish_joz);
    statement.bindStringOrNull(7 + start, model.name);
    statement.bindDouble(8 + start, model.tedbastebandi);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Anb model) {
    // Position 1 is dbId, the first column of getCompiledStatementQuery.
    statement.bindLong(1 + 0, model.dbId);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Anb model) {
    // Ten parameters: 1 to 9 are the SET values in column order and 10 is the WHERE key, so dbId
    // is bound twice, once as its new value and once to pick the row.
    statement.bindLong(1, model.dbId);
    statement.bindLong(2, model.shka);
    statement.bindLong(3, model.rdf_anbars);
    statement.bindDouble(4, model.mojkajoz);
    statement.bindDouble(5, model.mojkavah);
    statement.bindDouble(6, model.MojodiPish_vah);
    statement.bindDouble(7, model.MojodiPish_joz);
    statement.bindStringOrNull(8, model.name);
    statement.bindDouble(9, model.tedbastebandi);
    statement.bindLong(10, model.dbId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Anb model) {
    statement.bindLong(1, model.dbId);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Anb`(`shka`,`rdf_anbars`,`mojkajoz`,`mojkavah`,`MojodiPish_vah`,`MojodiPish_joz`,`name`,`tedbastebandi`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Anb`(`dbId`,`shka`,`rdf_anbars`,`mojkajoz`,`mojkavah`,`MojodiPish_vah`,`MojodiPish_joz`,`name`,`tedbastebandi`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Anb` SET `dbId`=?,`shka`=?,`rdf_anbars`=?,`mojkajoz`=?,`mojkavah`=?,`MojodiPish_vah`=?,`MojodiPish_joz`=?,`name`=?,`tedbastebandi`=? WHERE `dbId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Anb` WHERE `dbId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With ON CONFLICT REPLACE, inserting a shka and rdf_anbars pair that already exists deletes
    // the old row before inserting; if dbId is not supplied the new row gets a fresh id. IF NOT
    // EXISTS leaves an existing table unchanged.
    return "CREATE TABLE IF NOT EXISTS `Anb`(`dbId` INTEGER PRIMARY KEY AUTOINCREMENT, `shka` INTEGER, `rdf_anbars` INTEGER, `mojkajoz` REAL, `mojkavah` REAL, `MojodiPish_vah` REAL, `MojodiPish_joz` REAL, `name` TEXT, `tedbastebandi` REAL, UNIQUE(`shka`,`rdf_anbars`) ON CONFLICT REPLACE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Anb model) {
    // Columns are read by name, not position; each OrDefault getter gives 0, or null for name,
    // when the column is missing or NULL.
    model.dbId = cursor.getLongOrDefault("dbId");
    model.shka = cursor.getLongOrDefault("shka");
    model.rdf_anbars = cursor.getIntOrDefault("rdf_anbars");
    model.mojkajoz = cursor.getFloatOrDefault("mojkajoz");
    model.mojkavah = cursor.getFloatOrDefault("mojkavah");
    model.MojodiPish_vah = cursor.getFloatOrDefault("MojodiPish_vah");
    model.MojodiPish_joz = cursor.getFloatOrDefault("MojodiPish_joz");
    model.name = cursor.getStringOrDefault("name");
    model.tedbastebandi = cursor.getDoubleOrDefault("tedbastebandi");
  }

  @Override
  public final boolean exists(Anb model, DatabaseWrapper wrapper) {
    // A dbId of 0 or below returns false without querying, so an unsaved model counts as new;
    // otherwise it checks for a row matching getPrimaryConditionClause.
    return model.dbId > 0 && SQLite.selectCountOf()
    .from(Anb.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Anb model) {
    // Builds the single condition dbId = model.dbId used by exists to locate the row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(dbId.eq(model.dbId));
    return clause;
  }
}
