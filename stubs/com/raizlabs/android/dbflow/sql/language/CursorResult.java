// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a query's cursor, read into models.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseQueryModel;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

public class CursorResult<T extends Model> {
    private final Class<T> table;
    private final Cursor cursor;

    public CursorResult(Class<T> table, Cursor cursor) {
        this.table = table;
        this.cursor = cursor;
    }

    public int getCount() {
        return cursor.getCount();
    }

    public List<T> toListClose() {
        return BaseModelQueriable.load(FlowManager.getModelAdapter(table), cursor, Integer.MAX_VALUE);
    }

    public T toModelClose() {
        List<T> list = BaseModelQueriable.load(FlowManager.getModelAdapter(table), cursor, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public <Q extends BaseQueryModel> List<Q> toCustomListClose(Class<Q> queryModelClass) {
        return BaseModelQueriable.load(FlowManager.getQueryModelAdapter(queryModelClass), cursor, Integer.MAX_VALUE);
    }

    public void close() {
        cursor.close();
    }
}
