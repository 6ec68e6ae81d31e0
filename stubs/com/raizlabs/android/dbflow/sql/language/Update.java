// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): UPDATE table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.Model;

public class Update<T extends Model> {
    private final Class<T> table;

    public Update(Class<T> table) {
        this.table = table;
    }

    public Set<T> set(SQLCondition... conditions) {
        return new Set<>(table, conditions);
    }
}
