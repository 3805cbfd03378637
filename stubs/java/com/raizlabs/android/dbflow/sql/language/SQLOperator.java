// Stand-in for DBFlow 4's SQLOperator (DBFlow is not served on Maven Central): one condition of
// a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /**
     * Appends the condition to sql with a "?" for each value, and adds the values to args in the
     * same order.
     */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
