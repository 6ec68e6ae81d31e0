// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): adapter of a query model (generated code overrides it).
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public abstract class QueryModelAdapter<T extends Model> extends InstanceAdapter<T> {
    public QueryModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
