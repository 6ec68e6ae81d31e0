// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): WHERE, GROUP BY, ORDER BY, LIMIT of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Where<T extends Model> extends BaseModelQueriable<T> {
    private final BaseModelQueriable<T> source;
    private final ConditionGroup conditions = ConditionGroup.clause();
    private final List<IProperty> groupBy = new ArrayList<>();
    private final ConditionGroup having = ConditionGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    public Where(BaseModelQueriable<T> source) {
        super(source.getTable());
        this.source = source;
    }

    public Where<T> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> andAll(SQLCondition... conditions) {
        this.conditions.andAll(conditions);
        return this;
    }

    public Where<T> groupBy(IProperty... properties) {
        Collections.addAll(groupBy, properties);
        return this;
    }

    public Where<T> having(SQLCondition... conditions) {
        having.andAll(conditions);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        StringBuilder sb = new StringBuilder();
        property.appendColumn(sb, new ArrayList<>());
        orderBy.add(sb + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        this.limit = count;
        return this;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        source.appendTo(sql, args);
        if (conditions.size() > 0) {
            sql.append(" WHERE ");
            conditions.appendTo(sql, args);
        }
        for (int i = 0; i < groupBy.size(); i++) {
            sql.append(i == 0 ? " GROUP BY " : ",");
            groupBy.get(i).appendColumn(sql, args);
        }
        if (having.size() > 0) {
            sql.append(" HAVING ");
            having.appendTo(sql, args);
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i));
        }
        if (limit >= 0) sql.append(" LIMIT ").append(limit);
    }
}
