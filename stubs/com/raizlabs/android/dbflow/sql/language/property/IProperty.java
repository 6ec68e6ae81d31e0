// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a column or expression usable in queries.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.List;

public interface IProperty<P extends IProperty> extends Query {
    P as(String aliasName);

    P withTable(NameAlias tableNameAlias);

    /** The property as used in a condition (no alias). */
    void appendColumn(StringBuilder sql, List<Object> args);
}
