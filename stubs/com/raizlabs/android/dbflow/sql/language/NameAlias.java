// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a name with an optional table and alias.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias implements Query {
    private final String name;
    private final String aliasName;

    private NameAlias(String name, String aliasName) {
        this.name = QueryBuilder.stripQuotes(name);
        this.aliasName = aliasName;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public String name() {
        return name;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quote(name) + (aliasName != null ? " AS " + QueryBuilder.quoteIfNeeded(aliasName) : "");
    }

    public static class Builder {
        private final String name;
        private String aliasName;

        Builder(String name) {
            this.name = name;
        }

        public NameAlias build() {
            return new NameAlias(name, aliasName);
        }
    }
}
