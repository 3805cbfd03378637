// Stand-in for DBFlow 4's ModelAdapter (DBFlow is not served on Maven Central): the per-table
// adapter that the hand-written *_Table classes extend. The abstract members are the ones every
// *_Table class overrides; the others have defaults for tables without an auto-increment key.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps one table's rows to model objects: subclasses supply the SQL and the binding. Save, insert,
 * update and delete go through one ModelSaver, made on first use. Calls without a DatabaseWrapper
 * use the writable connection of the definition given to the constructor. No compiled statement is
 * cached here, unlike DBFlow's adapter, which keeps its compiled statements.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    /**
     * The insert that bindToInsertStatement(statement, model, 0) fills; auto-increment tables
     * leave their key out of it.
     */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public boolean exists(T model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    /**
     * Null when the table has no auto-increment column.
     */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public ModelSaver<T> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    private synchronized ModelSaver<T> saver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    public boolean save(T model) {
        return save(model, databaseDefinition.getWritableDatabase());
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        return saver().save(model, wrapper);
    }

    public long insert(T model) {
        return insert(model, databaseDefinition.getWritableDatabase());
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        return saver().insert(model, wrapper);
    }

    public boolean update(T model) {
        return update(model, databaseDefinition.getWritableDatabase());
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        return saver().update(model, wrapper);
    }

    public boolean delete(T model) {
        return delete(model, databaseDefinition.getWritableDatabase());
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        return saver().delete(model, wrapper);
    }
}
