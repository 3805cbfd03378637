/*
 * Maps BankName objects to the `BankName` SQLite table, keyed by Rdf, an integer the model
 * supplies rather than one the database generates. The class has no auto-increment hooks, so every
 * insert binds both Rdf and Name, and update, delete and exists all find the row by Rdf.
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

public final class BankName_Table extends ModelAdapter<BankName> {

  /**
   * Primary Key
   */
  public static final Property<Integer> Rdf = new Property<Integer>(BankName.class, "Rdf");

  public static final Property<String> Name = new Property<String>(BankName.class, "Name");

  /**
   * The order Rdf, Name matches getCompiledStatementQuery, getUpdateStatementQuery and
   * loadFromCursor.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Rdf, Name};

  public BankName_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BankName> getModelClass() {
    return BankName.class;
  }

  @Override
  public final String getTableName() {
    return "`BankName`";
  }

  @Override
  public final BankName newInstance() {
    return new BankName();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backticks are added unless present; any name other than Rdf or Name throws
    // IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
  public final void bindToInsertValues(ContentValues values, BankName model) {
    // Rdf is bound along with Name because the model carries its own key.
    values.put("`Rdf`", model.Rdf);
    values.put("`Name`", model.Name);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BankName model,
      int start) {
    // With start 0 these fill the two placeholders of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.Rdf);
    statement.bindStringOrNull(2 + start, model.Name);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BankName model) {
    // Three parameters: Rdf and Name for SET, then Rdf again for WHERE, so the row is matched by
    // the model's current Rdf.
    statement.bindLong(1, model.Rdf);
    statement.bindStringOrNull(2, model.Name);
    statement.bindLong(3, model.Rdf);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BankName model) {
    statement.bindLong(1, model.Rdf);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BankName`(`Rdf`,`Name`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BankName` SET `Rdf`=?,`Name`=? WHERE `Rdf`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BankName` WHERE `Rdf`=?";
  }

  @Override
  public final String getCreationQuery() {
    // PRIMARY KEY(Rdf) has no conflict clause, so a plain insert of an Rdf already present fails
    // with a constraint error rather than replacing the row.
    return "CREATE TABLE IF NOT EXISTS `BankName`(`Rdf` INTEGER, `Name` TEXT, PRIMARY KEY(`Rdf`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BankName model) {
    // A NULL or missing column reads as 0 for Rdf and null for Name.
    model.Rdf = cursor.getIntOrDefault("Rdf");
    model.Name = cursor.getStringOrDefault("Name");
  }

  @Override
  public final boolean exists(BankName model, DatabaseWrapper wrapper) {
    // There is no key > 0 guard here, so the count query always runs and an Rdf of 0 can be found
    // as an existing row.
    return SQLite.selectCountOf()
    .from(BankName.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BankName model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on Rdf alone, the table's only key column.
    clause.and(Rdf.eq(model.Rdf));
    return clause;
  }
}
