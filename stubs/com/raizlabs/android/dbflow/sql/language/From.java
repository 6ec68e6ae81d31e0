// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): the FROM part, with alias and joins.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.List;

public class From<T extends Model> extends BaseModelQueriable<T> {
    private final Query head;
    private String alias;
    private final List<Join> joins = new ArrayList<>();

    public From(Query head, Class<T> table) {
        super(table);
        this.head = head;
    }

    public From<T> as(String alias) {
        this.alias = alias;
        return this;
    }

    public <J extends Model> Join<J, T> join(Class<J> table, Join.JoinType joinType) {
        Join<J, T> join = new Join<>(this, table, joinType);
        joins.add(join);
        return join;
    }

    public Where<T> where() {
        return new Where<>(this);
    }

    public Where<T> where(SQLCondition... conditions) {
        return where().andAll(conditions);
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        head.appendTo(sql, args);
        sql.append(" FROM ").append(FlowManager.getTableName(getTable()));
        if (alias != null) sql.append(" AS ").append(QueryBuilder.quote(alias));
        for (Join join : joins) join.appendTo(sql, args);
    }
}
