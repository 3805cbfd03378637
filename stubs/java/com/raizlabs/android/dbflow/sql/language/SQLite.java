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
     * A delete of every row of the table, run by execute().
     */
    public static <T> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }
}
