// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a table's column, or an expression, with its conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProperty<P extends BaseProperty> implements IProperty<P>, Cloneable {
    final Class<?> table;
    final String columnName;
    String tableAlias;
    String aliasName;
    /** SQL written instead of the column (functions); its own args come from expression. */
    protected Query expression;
    protected String rawSql;

    protected BaseProperty(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = QueryBuilder.stripQuotes(columnName);
    }

    /** The column's name as a cursor or ContentValues key. */
    public String getCursorKey() {
        return columnName;
    }

    @SuppressWarnings("unchecked")
    private P copy() {
        try {
            return (P) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public P as(String aliasName) {
        P p = copy();
        p.aliasName = QueryBuilder.stripQuotes(aliasName);
        return p;
    }

    @Override
    public P withTable(NameAlias tableNameAlias) {
        P p = copy();
        p.tableAlias = tableNameAlias.name();
        return p;
    }

    @Override
    public void appendColumn(StringBuilder sql, List<Object> args) {
        if (expression != null) {
            sql.append('(');
            expression.appendTo(sql, args);
            sql.append(')');
        } else if (rawSql != null) {
            sql.append(rawSql);
        } else {
            if (tableAlias != null) sql.append(QueryBuilder.quote(tableAlias)).append('.');
            sql.append(QueryBuilder.quote(columnName));
        }
    }

    String column() {
        StringBuilder sb = new StringBuilder();
        appendColumn(sb, new ArrayList<>());
        return sb.toString();
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        appendColumn(sql, args);
        if (aliasName != null) sql.append(" AS ").append(QueryBuilder.quote(aliasName));
    }

    @Override
    public String getQuery() {
        return Query.toSql(this);
    }

    @Override
    public String toString() {
        return aliasName != null ? QueryBuilder.quote(aliasName) : column();
    }

    protected Condition op(String operation, Object value) {
        return new Condition(column(), operation, value, null);
    }

    public Condition eq(IProperty property) {
        return new Condition(column(), " = ", null, property);
    }

    public Condition in(BaseModelQueriable query) {
        return new Condition(column(), " IN ", null, query);
    }

    public Condition notIn(BaseModelQueriable query) {
        return new Condition(column(), " NOT IN ", null, query);
    }
}
