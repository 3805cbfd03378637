/*
 * Maps Bank objects to and from the `Bank` SQLite table for DBFlow, with Rdf as the only key
 * column and Name as nullable text. Each write operation pairs a fixed SQL string with a binder
 * that fills its placeholders in the same order, so the two must change together. loadFromCursor
 * reads a row back into a model, and exists finds a row through the key clause built by
 * getPrimaryConditionClause.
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

public final class Bank_Table extends ModelAdapter<com.example.nazemi.atiranhamrah.Models.fdb.Bank> {
  public static final Property<Integer> Rdf = new Property<Integer>(Bank.class, "Rdf");

  public static final Property<String> Name = new Property<String>(Bank.class, "Name");

  /**
   * getAllColumnProperties returns this one shared array, so changing an element would change it
   * for every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Rdf,Name};

  public Bank_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Bank> getModelClass() {
    return Bank.class;
  }

  @Override
  public final String getTableName() {
    return "`Bank`";
  }

  @Override
  public final Bank newInstance() {
    return new Bank();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Adds backticks when they are missing, so "Rdf" and "`Rdf`" both match below; any other name,
    // including a column from another table, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`Rdf`": {
        return Rdf;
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
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Bank model) {
    values.put("`Rdf`", model.Rdf);
    values.put("`Name`", model.Name);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Bank model, int start) {
    // The slots are shifted by start so these values can follow placeholders already in the
    // statement; with start 0, Rdf goes to slot 1 and Name to slot 2, and a null Name is bound as
    // SQL NULL.
    statement.bindLong(1 + start, model.Rdf);
    statement.bindStringOrNull(2 + start, model.Name);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Bank model) {
    statement.bindLong(1, model.Rdf);
    statement.bindStringOrNull(2, model.Name);
    // Slot 3 fills the WHERE `Rdf`=? of the update query; slot 1 writes back the same Rdf, so this
    // update never moves a row to a new key.
    statement.bindLong(3, model.Rdf);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Bank model) {
    statement.bindLong(1, model.Rdf);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Bank`(`Rdf`,`Name`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Bank` SET `Rdf`=?,`Name`=? WHERE `Rdf`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Bank` WHERE `Rdf`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The key constraint makes a second plain INSERT with an existing Rdf fail rather than
    // overwrite the row.
    return "CREATE TABLE IF NOT EXISTS `Bank`(`Rdf` INTEGER, `Name` TEXT, PRIMARY KEY(`Rdf`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Bank model) {
    // A column that is missing from the cursor or NULL yields the cursor's default instead of
    // throwing.
    model.Rdf = cursor.getIntOrDefault("Rdf");
    model.Name = cursor.getStringOrDefault("Name");
  }

  @Override
  public final boolean exists(Bank model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Bank.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Bank model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(Rdf.eq(model.Rdf));
    return clause;
  }
}
