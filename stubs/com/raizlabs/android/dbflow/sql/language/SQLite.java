// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): entry points of the query builder.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;

public class SQLite {
    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select(Method.count(properties));
    }

    public static <T extends Model> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }

    public static <T extends Model> Insert<T> insert(Class<T> table) {
        return new Insert<>(table);
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T extends Model> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }
}
