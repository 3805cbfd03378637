/*
 * Maps three scalar fields of the Company model, Id, Name and BaseImageUrl, to the SQLite Company
 * table for DBFlow. Its list fields Anbars, Lines, Visitors, BankNames and Banks have no columns
 * here, so none of these methods write or read them. Id comes from the model and is bound on
 * insert, since SQLite does not assign it. The property array, the bind methods, the SQL strings
 * and loadFromCursor keep one column order and must change together.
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
 * Maps the company row to `Company`. Id is the key and the server supplies it. The company's
 * lists are stored in their own tables, not here.
 */
public final class Company_Table extends ModelAdapter<Company> {

  /**
   * Primary Key
   */
  public static final Property<Integer> Id = new Property<Integer>(Company.class, "Id");

  public static final Property<String> Name = new Property<String>(Company.class, "Name");

  public static final Property<String> BaseImageUrl = new Property<String>(Company.class, "BaseImageUrl");

  /**
   * Holds only the three stored columns, in creation order. getAllColumnProperties returns this
   * array itself.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Id, Name, BaseImageUrl};

  public Company_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Company> getModelClass() {
    return Company.class;
  }

  @Override
  public final String getTableName() {
    return "`Company`";
  }

  @Override
  public final Company newInstance() {
    return new Company();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is put in backticks before matching. A list field name such as Banks is not a
    // column and throws like any unknown name.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`Id`": {
        return Id;
      }
      case "`Name`": {
        return Name;
      }
      case "`BaseImageUrl`": {
        return BaseImageUrl;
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
  public final void bindToInsertValues(ContentValues values, Company model) {
    // The list fields are not put here, so saving a Company through this adapter stores none of
    // its lists.
    values.put("`Id`", model.Id);
    values.put("`Name`", model.Name);
    values.put("`BaseImageUrl`", model.BaseImageUrl);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Company model,
      int start) {
    // With start 0, Id binds at 1, Name at 2 and BaseImageUrl at 3, matching
    // getCompiledStatementQuery.
    statement.bindLong(1 + start, model.Id);
    statement.bindStringOrNull(2 + start, model.Name);
    statement.bindStringOrNull(3 + start, model.BaseImageUrl);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Company model) {
    // Placeholders 1 to 3 are the SET list and 4 is the WHERE key. Both get model.Id, so the key
    // is rewritten with its own value.
    statement.bindLong(1, model.Id);
    statement.bindStringOrNull(2, model.Name);
    statement.bindStringOrNull(3, model.BaseImageUrl);
    statement.bindLong(4, model.Id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Company model) {
    statement.bindLong(1, model.Id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Company`(`Id`,`Name`,`BaseImageUrl`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Company` SET `Id`=?,`Name`=?,`BaseImageUrl`=? WHERE `Id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Company` WHERE `Id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Id is a plain primary key without AUTOINCREMENT. IF NOT EXISTS keeps an existing table and
    // its rows.
    return "CREATE TABLE IF NOT EXISTS `Company`(`Id` INTEGER, `Name` TEXT, `BaseImageUrl` TEXT, PRIMARY KEY(`Id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Company model) {
    // Only these three fields are set. A Company loaded from the table has Anbars, Lines,
    // Visitors, BankNames and Banks still null, as newInstance leaves them.
    model.Id = cursor.getIntOrDefault("Id");
    model.Name = cursor.getStringOrDefault("Name");
    model.BaseImageUrl = cursor.getStringOrDefault("BaseImageUrl");
  }

  @Override
  public final boolean exists(Company model, DatabaseWrapper wrapper) {
    // There is no check for an unset key, so a Company with Id 0 is looked up like any other key.
    return SQLite.selectCountOf()
    .from(Company.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Company model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are matched on Id alone.
    clause.and(Id.eq(model.Id));
    return clause;
  }
}
