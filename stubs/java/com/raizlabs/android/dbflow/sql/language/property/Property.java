// Stand-in for DBFlow 4's Property (DBFlow is not served on Maven Central): a typed column that
// makes WHERE conditions; the compared values are bound as parameters.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Property<T> implements IProperty {

    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public SQLOperator eq(T value) {
        return value == null ? condition(" IS NULL") : condition("=?", value);
    }

    public SQLOperator notEq(T value) {
        return value == null ? condition(" IS NOT NULL") : condition("!=?", value);
    }

    /**
     * An empty collection gives "IN ()", which SQLite accepts and which matches no row.
     */
    public SQLOperator in(Collection<T> values) {
        String[] marks = new String[values.size()];
        Arrays.fill(marks, "?");
        return condition(" IN (" + String.join(",", marks) + ")", values.toArray());
    }

    private SQLOperator condition(final String operation, final Object... values) {
        return new SQLOperator() {
            @Override
            public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
                sql.append(QueryBuilder.quoteIfNeeded(columnName)).append(operation);
                Collections.addAll(args, values);
            }
        };
    }
}
