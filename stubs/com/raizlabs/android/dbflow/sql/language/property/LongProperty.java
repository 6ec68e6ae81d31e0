// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a long column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class LongProperty extends BaseProperty<LongProperty> {
    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(long value) {
        return op(" = ", value);
    }

    public Condition lessThan(long value) {
        return op(" < ", value);
    }
}
