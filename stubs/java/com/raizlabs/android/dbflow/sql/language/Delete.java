// Stand-in for DBFlow 4's Delete (DBFlow is not served on Maven Central).
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    /**
     * Rows of the table to delete by execute(); where() narrows them.
     */
    public <T> From<T> from(Class<T> table) {
        return new From<>(table, true);
    }

    /**
     * Deletes every row of the table at once.
     */
    public static <T> void table(Class<T> table) {
        new Delete().from(table).execute();
    }
}
