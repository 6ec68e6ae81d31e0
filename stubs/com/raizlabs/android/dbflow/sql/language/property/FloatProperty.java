// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a float column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class FloatProperty extends BaseProperty<FloatProperty> {
    public FloatProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(float value) {
        return op(" = ", value);
    }

    public Condition notEq(float value) {
        return op(" != ", value);
    }

    public Condition greaterThan(float value) {
        return op(" > ", value);
    }

    public Condition lessThan(float value) {
        return op(" < ", value);
    }

    public Condition.In in(float first, float... rest) {
        Object[] others = new Object[rest.length];
        for (int i = 0; i < rest.length; i++) others[i] = rest[i];
        return new Condition.In(column(), first, others);
    }
}
