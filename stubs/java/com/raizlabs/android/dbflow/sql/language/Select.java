// Stand-in for DBFlow 4's Select (DBFlow is not served on Maven Central).
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, false);
    }
}
