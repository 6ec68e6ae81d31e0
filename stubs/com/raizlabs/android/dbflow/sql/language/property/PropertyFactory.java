// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): properties made from queries.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;

public class PropertyFactory {
    /** A sub-select used as a column, e.g. a count. */
    public static <T> Property<T> from(BaseModelQueriable<?> queriable) {
        Property<T> p = new Property<>(null, "query");
        p.expression = queriable;
        return p;
    }
}
