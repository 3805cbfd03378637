// Stand-in for DBFlow 4's SQLite query entry points (DBFlow is not served on Maven Central).
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    /**
     * SELECT * FROM the table given to from().
     */
    public static Select select() {
        return new Select();
    }

    /**
     * The same select: read it with count() or hasData().
     */
    public static Select selectCountOf() {
        return new Select();
    }

    public static Delete delete() {
        return new Delete();
    }

    /**
     * Deletes every row of the table at once.
     */
    public static <T> void delete(Class<T> table) {
        Delete.table(table);
    }
}
