// Stand-in for DBFlow 4's From and Where (DBFlow is not served on Maven Central): a select or
// delete on one table, its conditions joined with AND, values bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and runs a select or a delete on one table, and here also plays DBFlow's Where, so
 * where() and and() add to this same object instead of returning a Where. Conditions are joined
 * with AND, and every value is bound as a parameter.
 */
public class From<T> {

    private final Class<T> table;
    private final boolean delete;
    private final OperatorGroup conditions = OperatorGroup.clause();

    From(Class<T> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From<T> where(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            conditions.and(operator);
        }
        return this;
    }

    public From<T> and(SQLOperator operator) {
        conditions.and(operator);
        return this;
    }

    public List<T> queryList() {
        return queryList(database());
    }

    public List<T> queryList(DatabaseWrapper wrapper) {
        return load(wrapper, "");
    }

    /**
     * The first matching row, or null.
     */
    public T querySingle() {
        List<T> rows = load(database(), " LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = wrapper.compileStatement(sql("SELECT COUNT(*)", args), args);
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public boolean hasData() {
        return count() > 0;
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    /**
     * Runs the delete.
     */
    public void execute() {
        execute(database());
    }

    public void execute(DatabaseWrapper wrapper) {
        if (!delete) {
            throw new UnsupportedOperationException("execute() runs a delete; read a select with queryList()");
        }
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = wrapper.compileStatement(sql("DELETE", args), args);
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private List<T> load(DatabaseWrapper wrapper, String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<Object> args = new ArrayList<>();
        FlowCursor cursor = wrapper.query(sql("SELECT *", args) + limit, args);
        List<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                rows.add(model);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private String sql(String head, List<Object> args) {
        StringBuilder sql = new StringBuilder(head).append(" FROM ")
                .append(FlowManager.getModelAdapter(table).getTableName()).append(" WHERE ");
        conditions.appendConditionToQuery(sql, args);
        return sql.toString();
    }

    private static DatabaseWrapper database() {
        return FlowManager.getDatabase(DatabaseDefinition.class).getWritableDatabase();
    }
}
