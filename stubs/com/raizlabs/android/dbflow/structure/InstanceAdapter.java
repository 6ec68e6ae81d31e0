// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): makes models and fills them from cursor rows.
package com.raizlabs.android.dbflow.structure;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public abstract class InstanceAdapter<T extends Model> {
    public InstanceAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract T newInstance();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract Class<T> getModelClass();
}
