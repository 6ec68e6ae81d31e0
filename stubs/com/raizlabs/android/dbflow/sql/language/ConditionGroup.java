// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): conditions joined with AND / OR.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLCondition {
    private final List<SQLCondition> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        return add(" AND ", condition);
    }

    public ConditionGroup andAll(SQLCondition... conditions) {
        for (SQLCondition c : conditions) and(c);
        return this;
    }

    private ConditionGroup add(String separator, SQLCondition condition) {
        separators.add(separator);
        conditions.add(condition);
        return this;
    }

    public int size() {
        return conditions.size();
    }

    @Override
    public String columnName() {
        return null;
    }

    @Override
    public Object value() {
        return null;
    }

    @Override
    public String getQuery() {
        return Query.toSql(this);
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) sql.append(separators.get(i));
            conditions.get(i).appendTo(sql, args);
        }
        sql.append(')');
    }
}
