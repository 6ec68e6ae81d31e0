// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): JOIN table AS alias ON conditions.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

public class Join<J extends Model, F extends Model> implements Query {
    public enum JoinType {
        LEFT_OUTER("LEFT OUTER JOIN"), INNER("INNER JOIN");

        final String sql;

        JoinType(String sql) {
            this.sql = sql;
        }
    }

    private final From<F> from;
    private final Class<J> table;
    private final JoinType type;
    private String alias;
    private final ConditionGroup on = ConditionGroup.clause();

    Join(From<F> from, Class<J> table, JoinType type) {
        this.from = from;
        this.table = table;
        this.type = type;
    }

    public Join<J, F> as(String alias) {
        this.alias = alias;
        return this;
    }

    public From<F> on(SQLCondition... conditions) {
        on.andAll(conditions);
        return from;
    }

    @Override
    public String getQuery() {
        // Gives only the join type and table; alias and ON are written only by appendTo, whereas
        // DBFlow's getQuery includes both.
        return type.sql + " " + FlowManager.getTableName(table);
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(' ').append(getQuery());
        if (alias != null) sql.append(" AS ").append(QueryBuilder.quote(alias));
        if (on.size() > 0) {
            sql.append(" ON ");
            on.appendTo(sql, args);
        }
    }
}
