// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a condition or column assignment.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

public interface SQLCondition extends Query {
    /** The column the condition is about, as written in SQL. */
    String columnName();

    /** The value compared with or assigned; null when the right side is SQL. */
    Object value();
}
