// Stand-in for DBFlow 4's OperatorGroup (DBFlow is not served on Maven Central): conditions
// joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> operators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator operator) {
        operators.add(operator);
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        if (operators.isEmpty()) {
            // No condition matches every row.
            sql.append("1");
            return;
        }
        sql.append("(");
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            operators.get(i).appendConditionToQuery(sql, args);
        }
        sql.append(")");
    }
}
