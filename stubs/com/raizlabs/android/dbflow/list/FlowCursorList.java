// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): models read from a cursor on demand.
package com.raizlabs.android.dbflow.list;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.Model;

public class FlowCursorList<T extends Model> {
    private final InstanceAdapter<T> adapter;
    private final Cursor cursor;

    public FlowCursorList(InstanceAdapter<T> adapter, Cursor cursor) {
        this.adapter = adapter;
        this.cursor = cursor;
    }

    public int getCount() {
        return cursor.getCount();
    }

    public T getItem(long position) {
        T model = null;
        if (cursor.moveToPosition((int) position)) {
            // Every call builds a fresh model, as no cache is kept; DBFlow's list caches loaded
            // models by default.
            model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
        }
        return model;
    }

    public void close() {
        cursor.close();
    }
}
