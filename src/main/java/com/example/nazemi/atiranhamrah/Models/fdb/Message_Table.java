/*
 * Converts between Message objects and a nine-column Message table keyed on Id, with integers for
 * VisitorId, isImportant and Status and text for Description, Title and the date and time strings.
 * The bind methods fill the insert, update and delete strings by position in table order,
 * loadFromCursor reads by column name, and exists and the key clause compare Id alone. Nothing
 * here generates Id, so each message must carry its key before it is inserted.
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
 * Maps Message rows to `Message`. Id is the key and the server supplies it. The read state is
 * kept in ReadDate.
 */
public final class Message_Table extends ModelAdapter<Message> {

  /**
   * Primary Key
   */
  public static final Property<Integer> Id = new Property<Integer>(Message.class, "Id");

  /**
   * VisitorId is a plain INTEGER column; the creation query ties it to no other table.
   */
  public static final Property<Integer> VisitorId = new Property<Integer>(Message.class, "VisitorId");

  /**
   * isImportant is an Integer, not a Boolean, so it is stored and read as the raw int with no 0/1
   * conversion, and any int value round-trips unchanged.
   */
  public static final Property<Integer> isImportant = new Property<Integer>(Message.class, "isImportant");

  public static final Property<String> Description = new Property<String>(Message.class, "Description");

  public static final Property<String> CreateDate = new Property<String>(Message.class, "CreateDate");

  public static final Property<String> Title = new Property<String>(Message.class, "Title");

  public static final Property<String> CreateTime = new Property<String>(Message.class, "CreateTime");

  /**
   * ReadDate is TEXT and may be NULL: bindStringOrNull writes NULL for a null string, and such a
   * column reads back as the string getter's default.
   */
  public static final Property<String> ReadDate = new Property<String>(Message.class, "ReadDate");

  public static final Property<Integer> Status = new Property<Integer>(Message.class, "Status");

  /**
   * Table column order, shared by the insert column list and every positional bind.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Id, VisitorId, isImportant, Description, CreateDate, Title, CreateTime, ReadDate, Status};

  public Message_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Message> getModelClass() {
    return Message.class;
  }

  @Override
  public final String getTableName() {
    return "`Message`";
  }

  @Override
  public final Message newInstance() {
    return new Message();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks before the exact, case-sensitive match, so "Id" and "`Id`"
    // return Id while "id" throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`Id`": {
        return Id;
      }
      case "`VisitorId`": {
        return VisitorId;
      }
      case "`isImportant`": {
        return isImportant;
      }
      case "`Description`": {
        return Description;
      }
      case "`CreateDate`": {
        return CreateDate;
      }
      case "`Title`": {
        return Title;
      }
      case "`CreateTime`": {
        return CreateTime;
      }
      case "`ReadDate`": {
        return ReadDate;
      }
      case "`Status`": {
        return Status;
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
  public final void bindToInsertValues(ContentValues values, Message model) {
    // All nine columns are written, the key included, since the database does not generate Id.
    values.put("`Id`", model.Id);
    values.put("`VisitorId`", model.VisitorId);
    values.put("`isImportant`", model.isImportant);
    values.put("`Description`", model.Description);
    values.put("`CreateDate`", model.CreateDate);
    values.put("`Title`", model.Title);
    values.put("`CreateTime`", model.CreateTime);
    values.put("`ReadDate`", model.ReadDate);
    values.put("`Status`", model.Status);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Message model,
      int start) {
    // Positions 1 + start to 9 + start match the nine placeholders of getCompiledStatementQuery
    // when start is 0; int fields widen through bindLong.
    statement.bindLong(1 + start, model.Id);
    statement.bindLong(2 + start, model.VisitorId);
    statement.bindLong(3 + start, model.isImportant);
    statement.bindStringOrNull(4 + start, model.Description);
    statement.bindStringOrNull(5 + start, model.CreateDate);
    statement.bindStringOrNull(6 + start, model.Title);
    statement.bindStringOrNull(7 + start, model.CreateTime);
    statement.bindStringOrNull(8 + start, model.ReadDate);
    statement.bindLong(9 + start, model.Status);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Message model) {
    statement.bindLong(1, model.Id);
    statement.bindLong(2, model.VisitorId);
    statement.bindLong(3, model.isImportant);
    statement.bindStringOrNull(4, model.Description);
    statement.bindStringOrNull(5, model.CreateDate);
    statement.bindStringOrNull(6, model.Title);
    statement.bindStringOrNull(7, model.CreateTime);
    statement.bindStringOrNull(8, model.ReadDate);
    statement.bindLong(9, model.Status);
    // This tenth value fills WHERE `Id`=?, the same Id also written at position 1, so only the row
    // already under that Id is changed and its key is rewritten with itself.
    statement.bindLong(10, model.Id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Message model) {
    statement.bindLong(1, model.Id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // No conflict clause, so inserting an Id that is already stored violates the primary key.
    return "INSERT INTO `Message`(`Id`,`VisitorId`,`isImportant`,`Description`,`CreateDate`,`Title`,`CreateTime`,`ReadDate`,`Status`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Message` SET `Id`=?,`VisitorId`=?,`isImportant`=?,`Description`=?,`CreateDate`=?,`Title`=?,`CreateTime`=?,`ReadDate`=?,`Status`=? WHERE `Id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Message` WHERE `Id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Created only when absent, so a changed column list here does not alter an existing table.
    return "CREATE TABLE IF NOT EXISTS `Message`(`Id` INTEGER, `VisitorId` INTEGER, `isImportant` INTEGER, `Description` TEXT, `CreateDate` TEXT, `Title` TEXT, `CreateTime` TEXT, `ReadDate` TEXT, `Status` INTEGER, PRIMARY KEY(`Id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Message model) {
    // Each column is found by name; an absent or NULL integer falls to the int getter's default
    // and an absent or NULL string to the string getter's default.
    model.Id = cursor.getIntOrDefault("Id");
    model.VisitorId = cursor.getIntOrDefault("VisitorId");
    model.isImportant = cursor.getIntOrDefault("isImportant");
    model.Description = cursor.getStringOrDefault("Description");
    model.CreateDate = cursor.getStringOrDefault("CreateDate");
    model.Title = cursor.getStringOrDefault("Title");
    model.CreateTime = cursor.getStringOrDefault("CreateTime");
    model.ReadDate = cursor.getStringOrDefault("ReadDate");
    model.Status = cursor.getIntOrDefault("Status");
  }

  @Override
  public final boolean exists(Message model, DatabaseWrapper wrapper) {
    // Counts rows whose Id equals the model's and reports true for a count above zero; an Id of 0
    // is looked up like any other.
    return SQLite.selectCountOf()
    .from(Message.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Message model) {
    // Single-term clause Id = model.Id, used by exists.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(Id.eq(model.Id));
    return clause;
  }
}
