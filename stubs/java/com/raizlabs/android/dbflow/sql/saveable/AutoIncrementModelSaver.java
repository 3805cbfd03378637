// Stand-in for DBFlow 4's AutoIncrementModelSaver (DBFlow is not served on Maven Central): the
// insert leaves the key to SQLite and writes the new id back through updateAutoIncrement.
package com.raizlabs.android.dbflow.sql.saveable;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    @Override
    protected boolean isAutoIncrement() {
        return true;
    }
}
