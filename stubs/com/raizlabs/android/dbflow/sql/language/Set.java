// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): UPDATE table SET column = ?, ...
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

public class Set<T extends Model> extends BaseModelQueriable<T> {
    private final SQLCondition[] assignments;

    Set(Class<T> table, SQLCondition[] assignments) {
        super(table);
        this.assignments = assignments;
    }

    public Where<T> where(SQLCondition... conditions) {
        return new Where<>(this).andAll(conditions);
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append("UPDATE ").append(FlowManager.getTableName(getTable())).append(" SET ");
        // Each value becomes a ? placeholder with the value added to args here, where DBFlow 3
        // writes the values into the SQL text itself.
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) sql.append(',');
            sql.append(assignments[i].columnName()).append(" = ?");
            args.add(assignments[i].value());
        }
    }
}
