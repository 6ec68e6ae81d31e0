// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a query's cursor, read into models.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseQueryModel;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

public class CursorResult<T extends Model> {
    private final Cursor cursor;

    public CursorResult(Cursor cursor) {
        this.cursor = cursor;
    }

    public <Q extends BaseQueryModel> List<Q> toCustomListClose(Class<Q> queryModelClass) {
        return BaseModelQueriable.load(FlowManager.getQueryModelAdapter(queryModelClass), cursor, Integer.MAX_VALUE);
    }
}
