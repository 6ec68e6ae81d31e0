// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): INSERT INTO table(columns) VALUES (?, ...)
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

public class Insert<T extends Model> extends BaseModelQueriable<T> {
    private SQLCondition[] values = new SQLCondition[0];

    public Insert(Class<T> table) {
        super(table);
    }

    public Insert<T> columnValues(SQLCondition... conditions) {
        this.values = conditions;
        return this;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append("INSERT INTO ").append(FlowManager.getTableName(getTable())).append('(');
        for (int i = 0; i < values.length; i++) {
            sql.append(i > 0 ? "," : "").append(values[i].columnName());
        }
        sql.append(") VALUES (");
        for (int i = 0; i < values.length; i++) {
            sql.append(i > 0 ? ",?" : "?");
            args.add(values[i].value());
        }
        sql.append(')');
    }
}
