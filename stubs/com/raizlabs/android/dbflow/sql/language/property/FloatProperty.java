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
}
