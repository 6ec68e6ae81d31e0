// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): column operator value, the value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Condition implements SQLCondition {
    final String column;
    final String operation;
    final Object value;
    final Query rightSide;

    public Condition(String column, String operation, Object value, Query rightSide) {
        this.column = column;
        this.operation = operation;
        this.value = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
        this.rightSide = rightSide;
    }

    @Override
    public String columnName() {
        return column;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public String getQuery() {
        return Query.toSql(this);
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(column);
        if (rightSide != null) {
            sql.append(operation);
            boolean sub = !(rightSide instanceof IProperty);
            if (sub) sql.append('(');
            rightSide.appendTo(sql, args);
            if (sub) sql.append(')');
        } else if (value == null && " = ".equals(operation)) {
            sql.append(" IS NULL");
        } else {
            sql.append(operation).append('?');
            args.add(value);
        }
    }

    /** column IN (values...) */
    public static class In extends Condition {
        private final List<Object> values = new ArrayList<>();

        public In(String column, Object first, Object... rest) {
            super(column, " IN ", null, null);
            values.add(first);
            Collections.addAll(values, rest);
        }

        public In and(Object value) {
            values.add(value);
            return this;
        }

        @Override
        public void appendTo(StringBuilder sql, List<Object> args) {
            sql.append(column).append(" IN (");
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(values.get(i));
            }
            sql.append(')');
        }
    }
}
