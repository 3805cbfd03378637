/*
 * Maps the Update model to and from an SQLite table through DBFlow's ModelAdapter contract. The
 * static Property fields name each column for typed queries, and getProperty turns a column name
 * string back into one of them. Writes go through the bind methods, which fill the placeholders of
 * the INSERT, UPDATE and DELETE strings returned further down in the same column order. Reads go
 * through loadFromCursor. The id column is the only primary key, so exists, the UPDATE and DELETE
 * WHERE clauses and getPrimaryConditionClause all find a row by id alone.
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

public final class Update_Table extends ModelAdapter<com.example.nazemi.atiranhamrah.Models.fdb.Update> {


    public static final Property<Integer> id = new Property<Integer>(com.example.nazemi.atiranhamrah.Models.fdb.Update.class, "id");

    public static final Property<Boolean> force = new Property<Boolean>(com.example.nazemi.atiranhamrah.Models.fdb.Update.class, "force");

    public static final Property<Boolean> ok = new Property<Boolean>(com.example.nazemi.atiranhamrah.Models.fdb.Update.class, "ok");

    public static final Property<String> changes = new Property<String>(com.example.nazemi.atiranhamrah.Models.fdb.Update.class, "changes");

    public static final Property<String> link = new Property<String>(com.example.nazemi.atiranhamrah.Models.fdb.Update.class, "link");

    /**
     * The order here matches the column order of the INSERT and UPDATE strings and of the bind
     * methods, so it must change together with them.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, force, ok, changes, link};

    public Update_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<com.example.nazemi.atiranhamrah.Models.fdb.Update> getModelClass() {
        return com.example.nazemi.atiranhamrah.Models.fdb.Update.class;
    }

    @Override
    public final String getTableName() {
        // Backticks are required because UPDATE is an SQL keyword. Without quoting, every
        // statement naming this table would fail to parse.
        return "`Update`";
    }

    @Override
    public final com.example.nazemi.atiranhamrah.Models.fdb.Update newInstance() {
        return new com.example.nazemi.atiranhamrah.Models.fdb.Update();
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first means callers may pass either "force" or "`force`", since both become the
        // backticked form the cases expect. Any other name throws, including a column of another
        // table or a name spelled with different case.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`id`": {
                return id;
            }
            case "`force`": {
                return force;
            }
            case "`ok`": {
                return ok;
            }
            case "`changes`": {
                return changes;
            }
            case "`link`": {
                return link;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, com.example.nazemi.atiranhamrah.Models.fdb.Update model) {

        // Each key is the backticked column name. The two booleans are stored as 1 or 0 because
        // SQLite has no boolean type, and loadFromCursor reads them back as flags.
        values.put("`id`", model.id); // 0 - id

        int i1;
        i1 = model.force ? 1 : 0;
        values.put("`force`", i1); // 1 - force

        int i2;
        i2 = model.ok ? 1 : 0;
        values.put("`ok`", i2); // 2 - ok

        values.put("`changes`", model.changes); // 3 - changes

        values.put("`link`", model.link); // 4 - link

    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, com.example.nazemi.atiranhamrah.Models.fdb.Update model, int start) {

        // Placeholders are 1-based and shifted by start. With start 0, id fills slot 1 and link
        // fills slot 5. With start 5, the same values fill slots 6 to 10.
        statement.bindLong(1 + start, model.id); // 0 - id

        int i1;
        i1 = model.force ? 1 : 0;
        statement.bindLong(2 + start, i1); // 1 - force

        int i2;
        i2 = model.ok ? 1 : 0;
        statement.bindLong(3 + start, i2); // 2 - ok

        statement.bindStringOrNull(4 + start, model.changes); // 3 - changes

        statement.bindStringOrNull(5 + start, model.link); // 4 - link

    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, com.example.nazemi.atiranhamrah.Models.fdb.Update model) {

        // Slots 1 to 5 fill the SET list in column order, and slot 6 fills the WHERE clause.
        statement.bindLong(1, model.id); // 0 - id

        int i1;
        i1 = model.force ? 1 : 0;
        statement.bindLong(2, i1); // 1 - force

        int i2;
        i2 = model.ok ? 1 : 0;
        statement.bindLong(3, i2); // 2 - ok

        statement.bindStringOrNull(4, model.changes); // 3 - changes

        statement.bindStringOrNull(5, model.link); // 4 - link

        // The WHERE slot takes the same id as the SET slot, so the row changed is the one whose id
        // equals the model's id. Because of this, an update never moves a row to a different id.
        statement.bindLong(6, model.id); // 5 - id
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, com.example.nazemi.atiranhamrah.Models.fdb.Update model) {

        // Only the primary key is bound, which matches the single placeholder in the DELETE
        // string.
        statement.bindLong(1, model.id); // 0 - id

    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Update`(`id`,`force`,`ok`,`changes`,`link`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Update` SET `id`=?,`force`=?,`ok`=?,`changes`=?,`link`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Update` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes creation do nothing when the table is already there. The column
        // types follow the bindings: booleans as INTEGER 0 or 1, strings as TEXT.
        return "CREATE TABLE IF NOT EXISTS `Update`(`id` INTEGER, `force` INTEGER, `ok` INTEGER, `changes` TEXT, `link` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, com.example.nazemi.atiranhamrah.Models.fdb.Update model) {

        // A missing or NULL column falls back to a default instead of throwing, so a query that
        // selects only some columns still yields a model.
        model.id = cursor.getIntOrDefault("id");

        // An index of -1 means the cursor lacks the column. Both that case and a NULL value leave
        // the flag false.
        int index_force = cursor.getColumnIndex("force");
        if (index_force != -1 && !cursor.isNull(index_force)) {
            model.force = cursor.getBoolean(index_force);
        } else {
            model.force = false;
        }

        int index_ok = cursor.getColumnIndex("ok");
        if (index_ok != -1 && !cursor.isNull(index_ok)) {
            model.ok = cursor.getBoolean(index_ok);
        } else {
            model.ok = false;
        }

        model.changes = cursor.getStringOrDefault("changes");

        model.link = cursor.getStringOrDefault("link");

    }

    @Override
    public final boolean exists(com.example.nazemi.atiranhamrah.Models.fdb.Update model, DatabaseWrapper wrapper) {
        // Counts the rows that match the primary-key clause. True means a row with this model's id
        // is already stored.
        return SQLite.selectCountOf()
                .from(com.example.nazemi.atiranhamrah.Models.fdb.Update.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(com.example.nazemi.atiranhamrah.Models.fdb.Update model) {
        // Built from id only, because id is the table's only primary-key column.
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
