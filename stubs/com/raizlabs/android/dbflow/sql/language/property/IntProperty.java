// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a int column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class IntProperty extends BaseProperty<IntProperty> {
    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(int value) {
        return op(" = ", value);
    }

    public Condition greaterThan(int value) {
        return op(" > ", value);
    }

    public Condition.In in(int first, int... rest) {
        Object[] others = new Object[rest.length];
        for (int i = 0; i < rest.length; i++) others[i] = rest[i];
        return new Condition.In(column(), first, others);
    }
}
