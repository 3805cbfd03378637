/*
 * Maps the Visitor model to and from an SQLite table through DBFlow's ModelAdapter contract. The
 * static Property fields name each of the six columns for typed queries such as Visitor's lookups
 * by Id and Username, and getProperty turns a column name back into one of them. Writes fill the
 * placeholders of the INSERT, UPDATE and DELETE strings below, always in column order. Reads go
 * through loadFromCursor. Id is the only primary key, so existence checks, updates and deletes all
 * find a row by Id alone.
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

public final class Visitor_Table extends ModelAdapter<com.example.nazemi.atiranhamrah.Models.fdb.Visitor> {


    public static final Property<Integer> Id = new Property<Integer>(com.example.nazemi.atiranhamrah.Models.fdb.Visitor.class, "Id");

    public static final Property<String> Username = new Property<String>(com.example.nazemi.atiranhamrah.Models.fdb.Visitor.class, "Username");

    public static final Property<String> Password = new Property<String>(com.example.nazemi.atiranhamrah.Models.fdb.Visitor.class, "Password");

    public static final Property<Boolean> saveUsername = new Property<Boolean>(com.example.nazemi.atiranhamrah.Models.fdb.Visitor.class, "saveUsername");

    public static final Property<Boolean> savePassword = new Property<Boolean>(com.example.nazemi.atiranhamrah.Models.fdb.Visitor.class, "savePassword");

    public static final Property<Boolean> isCurrent = new Property<Boolean>(com.example.nazemi.atiranhamrah.Models.fdb.Visitor.class, "isCurrent");

    /**
     * The order here matches the INSERT and UPDATE strings and every bind method, so all of them
     * must change together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Id, Username, Password, saveUsername, savePassword, isCurrent};

    @Override
    public final Class<com.example.nazemi.atiranhamrah.Models.fdb.Visitor> getModelClass() {
        return com.example.nazemi.atiranhamrah.Models.fdb.Visitor.class;
    }

    @Override
    public final String getTableName() {
        return "`Visitor`";
    }

    @Override
    public final com.example.nazemi.atiranhamrah.Models.fdb.Visitor newInstance() {
        return new com.example.nazemi.atiranhamrah.Models.fdb.Visitor();
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first means "Username" and "`Username`" both match. Matching is case-sensitive:
        // "id" becomes "`id`", which fits no case and throws.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`Id`": {
                return Id;
            }
            case "`Username`": {
                return Username;
            }
            case "`Password`": {
                return Password;
            }
            case "`saveUsername`": {
                return saveUsername;
            }
            case "`savePassword`": {
                return savePassword;
            }
            case "`isCurrent`": {
                return isCurrent;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public Visitor_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, com.example.nazemi.atiranhamrah.Models.fdb.Visitor model) {

        // Id is written explicitly, so the fixed Id of 1 that Visitor assigns to the current
        // visitor is what gets stored.
        values.put("`Id`", model.Id); // 0 - Id

        values.put("`Username`", model.Username); // 1 - Username

        values.put("`Password`", model.Password); // 2 - Password

        // The three booleans are stored as 1 or 0 because SQLite has no boolean type.
        int i3;
        i3 = model.saveUsername ? 1 : 0;
        values.put("`saveUsername`", i3); // 3 - saveUsername

        int i4;
        i4 = model.savePassword ? 1 : 0;
        values.put("`savePassword`", i4); // 4 - savePassword

        int i5;
        i5 = model.isCurrent ? 1 : 0;
        values.put("`isCurrent`", i5); // 5 - isCurrent

    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, com.example.nazemi.atiranhamrah.Models.fdb.Visitor model, int start) {

        // Placeholders are 1-based and shifted by start. With start 0, Id fills slot 1 and
        // isCurrent fills slot 6.
        statement.bindLong(1 + start, model.Id); // 0 - Id

        statement.bindStringOrNull(2 + start, model.Username); // 1 - Username

        statement.bindStringOrNull(3 + start, model.Password); // 2 - Password

        int i3;
        i3 = model.saveUsername ? 1 : 0;
        statement.bindLong(4 + start, i3); // 3 - saveUsername

        int i4;
        i4 = model.savePassword ? 1 : 0;
        statement.bindLong(5 + start, i4); // 4 - savePassword

        int i5;
        i5 = model.isCurrent ? 1 : 0;
        statement.bindLong(6 + start, i5); // 5 - isCurrent

    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, com.example.nazemi.atiranhamrah.Models.fdb.Visitor model) {

        // Slots 1 to 6 fill the SET list in column order, and slot 7 fills the WHERE clause.
        statement.bindLong(1, model.Id); // 0 - Id

        statement.bindStringOrNull(2, model.Username); // 1 - Username

        statement.bindStringOrNull(3, model.Password); // 2 - Password

        int i3;
        i3 = model.saveUsername ? 1 : 0;
        statement.bindLong(4, i3); // 3 - saveUsername

        int i4;
        i4 = model.savePassword ? 1 : 0;
        statement.bindLong(5, i4); // 4 - savePassword

        int i5;
        i5 = model.isCurrent ? 1 : 0;
        statement.bindLong(6, i5); // 5 - isCurrent

        // The WHERE slot repeats the model's Id, so the update targets the row with that Id and
        // never moves it to another key.
        statement.bindLong(7, model.Id); // 6 - Id
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, com.example.nazemi.atiranhamrah.Models.fdb.Visitor model) {

        // Only the key is bound, which matches the DELETE string's single placeholder.
        statement.bindLong(1, model.Id); // 0 - Id

    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Visitor`(`Id`,`Username`,`Password`,`saveUsername`,`savePassword`,`isCurrent`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Visitor` SET `Id`=?,`Username`=?,`Password`=?,`saveUsername`=?,`savePassword`=?,`isCurrent`=? WHERE `Id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Visitor` WHERE `Id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes creation do nothing when the table already exists. The booleans are
        // INTEGER columns holding 0 or 1.
        return "CREATE TABLE IF NOT EXISTS `Visitor`(`Id` INTEGER, `Username` TEXT, `Password` TEXT, `saveUsername` INTEGER, `savePassword` INTEGER, `isCurrent` INTEGER, PRIMARY KEY(`Id`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, com.example.nazemi.atiranhamrah.Models.fdb.Visitor model) {

        // A missing or NULL column falls back to a default instead of throwing, so a partial
        // projection still fills a model.
        model.Id = cursor.getIntOrDefault("Id");

        model.Username = cursor.getStringOrDefault("Username");

        model.Password = cursor.getStringOrDefault("Password");

        // An index of -1 means the cursor lacks the column. Both that case and NULL leave the flag
        // false, so all three flags read false from a row missing them.
        int index_saveUsername = cursor.getColumnIndex("saveUsername");
        if (index_saveUsername != -1 && !cursor.isNull(index_saveUsername)) {
            model.saveUsername = cursor.getBoolean(index_saveUsername);
        } else {
            model.saveUsername = false;
        }

        int index_savePassword = cursor.getColumnIndex("savePassword");
        if (index_savePassword != -1 && !cursor.isNull(index_savePassword)) {
            model.savePassword = cursor.getBoolean(index_savePassword);
        } else {
            model.savePassword = false;
        }

        int index_isCurrent = cursor.getColumnIndex("isCurrent");
        if (index_isCurrent != -1 && !cursor.isNull(index_isCurrent)) {
            model.isCurrent = cursor.getBoolean(index_isCurrent);
        } else {
            model.isCurrent = false;
        }

    }

    @Override
    public final boolean exists(com.example.nazemi.atiranhamrah.Models.fdb.Visitor model, DatabaseWrapper wrapper) {
        // Counts the rows that match the Id clause. For the current visitor, this is true once a
        // row with Id 1 has been stored.
        return SQLite.selectCountOf()
                .from(com.example.nazemi.atiranhamrah.Models.fdb.Visitor.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(com.example.nazemi.atiranhamrah.Models.fdb.Visitor model) {
        // Built from Id only, because Id is the only primary-key column.
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(Id.eq(model.Id));
        return clause;
    }
}
