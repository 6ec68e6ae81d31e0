// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): SELECT with its columns.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

public class Select implements Query {
    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T extends Model> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    @Override
    public String getQuery() {
        return Query.toSql(this);
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append("SELECT ");
        if (properties.length == 0) sql.append('*');
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) sql.append(',');
            properties[i].appendTo(sql, args);
        }
    }
}
