// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a table's name or alias that a column is qualified with.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias implements Query {
    private final String name;

    private NameAlias(String name) {
        this.name = QueryBuilder.stripQuotes(name);
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public String name() {
        return name;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quote(name);
    }

    public static class Builder {
        private final String name;

        Builder(String name) {
            this.name = name;
        }

        public NameAlias build() {
            return new NameAlias(name);
        }
    }
}
