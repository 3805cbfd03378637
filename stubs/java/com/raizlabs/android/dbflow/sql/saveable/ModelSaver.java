// Stand-in for DBFlow 4's ModelSaver (DBFlow is not served on Maven Central): writes one model
// with its adapter's statements.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Saves, inserts, updates and deletes one model, compiling the adapter's query afresh and closing
 * it on each call. No change notification is sent, unlike DBFlow, which also reports each change
 * to its model listeners.
 */
public class ModelSaver<T> {

    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    /**
     * True when SQLite picks the key on insert and the new id is written back to the model.
     */
    protected boolean isAutoIncrement() {
        return modelAdapter.getAutoIncrementingColumnName() != null;
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        if (modelAdapter.exists(model, wrapper)) {
            return update(model, wrapper);
        }
        return insert(model, wrapper) > -1;
    }

    /**
     * Returns the new row id, or -1.
     */
    public long insert(T model, DatabaseWrapper wrapper) {
        boolean autoIncrement = isAutoIncrement();
        DatabaseStatement statement = wrapper.compileStatement(autoIncrement
                ? modelAdapter.getInsertStatementQuery() : modelAdapter.getCompiledStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1 && autoIncrement) {
                modelAdapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }
}
