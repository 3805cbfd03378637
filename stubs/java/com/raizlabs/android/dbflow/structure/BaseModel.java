// Stand-in for DBFlow 4's BaseModel (DBFlow is not served on Maven Central): a stored model
// that saves, inserts, updates and deletes itself through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

@SuppressWarnings("unchecked")
public class BaseModel {

    /**
     * Inserts the row, or updates it when its key is already stored.
     */
    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean save(DatabaseWrapper wrapper) {
        return getModelAdapter().save(this, wrapper);
    }

    /**
     * Returns the new row id, or -1.
     */
    public long insert() {
        return getModelAdapter().insert(this);
    }

    public long insert(DatabaseWrapper wrapper) {
        return getModelAdapter().insert(this, wrapper);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    public boolean update(DatabaseWrapper wrapper) {
        return getModelAdapter().update(this, wrapper);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean delete(DatabaseWrapper wrapper) {
        return getModelAdapter().delete(this, wrapper);
    }

    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    /**
     * The adapter of this model's table in the open database. Looked up on each call, so the
     * model keeps no reference to it.
     */
    @SuppressWarnings("rawtypes")
    public ModelAdapter getModelAdapter() {
        return FlowManager.getModelAdapter(getClass());
    }
}
