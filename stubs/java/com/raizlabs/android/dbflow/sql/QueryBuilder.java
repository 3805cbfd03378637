// Stand-in for DBFlow 4's QueryBuilder (DBFlow is not served on Maven Central): only the name
// quoting the adapters use.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * "x" gives "`x`"; a name already in backquotes is returned unchanged.
     */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }
}
