// Stands in for DBFlow 3 (com.raizlabs.android.dbflow), which is not served: a piece of SQL.
package com.raizlabs.android.dbflow.sql;

import java.util.ArrayList;
import java.util.List;

public interface Query {
    String getQuery();

    /** Writes this piece with its values as ? placeholders, adding the values to args. */
    default void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(getQuery());
    }

    /** The SQL of a piece that writes itself through appendTo. */
    static String toSql(Query query) {
        // Values come out as ? and are dropped, while DBFlow's getQuery writes them into the SQL.
        StringBuilder sb = new StringBuilder();
        query.appendTo(sb, new ArrayList<>());
        return sb.toString();
    }
}
