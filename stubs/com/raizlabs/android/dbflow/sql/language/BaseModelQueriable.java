// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): runs a built statement on the table's database.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.list.FlowCursorList;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.BaseQueryModel;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<T extends Model> implements Query {
    private final Class<T> table;

    protected BaseModelQueriable(Class<T> table) {
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return Query.toSql(this);
    }

    private DatabaseWrapper db() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    public Cursor query() {
        return query(db());
    }

    public Cursor query(DatabaseWrapper wrapper) {
        StringBuilder sb = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendTo(sb, args);
        // Works only with an AndroidDatabase; any other DatabaseWrapper fails with
        // ClassCastException, whereas DBFlow queries through the DatabaseWrapper interface.
        return ((AndroidDatabase) wrapper).rawQuery(sb.toString(), args.toArray());
    }

    public void execute() {
        execute(db());
    }

    public void execute(DatabaseWrapper wrapper) {
        StringBuilder sb = new StringBuilder();
        List<Object> args = new ArrayList<>();
        // Executes through the same AndroidDatabase cast, so other wrappers fail here too.
        appendTo(sb, args);
        ((AndroidDatabase) wrapper).execSQL(sb.toString(), args.toArray());
    }

    public long count() {
        return count(db());
    }

    public long count(DatabaseWrapper wrapper) {
        try (Cursor c = query(wrapper)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    public List<T> queryList() {
        return queryList(db());
    }

    public List<T> queryList(DatabaseWrapper wrapper) {
        return load(FlowManager.getModelAdapter(table), query(wrapper), Integer.MAX_VALUE);
    }

    public T querySingle() {
        return querySingle(db());
    }

    public T querySingle(DatabaseWrapper wrapper) {
        List<T> list = load(FlowManager.getModelAdapter(table), query(wrapper), 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public <Q extends BaseQueryModel> List<Q> queryCustomList(Class<Q> queryModelClass) {
        return load(FlowManager.getQueryModelAdapter(queryModelClass), query(), Integer.MAX_VALUE);
    }

    public FlowCursorList<T> cursorList() {
        return new FlowCursorList<>(FlowManager.getModelAdapter(table), query());
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }

    /** Reads up to max rows into new models and closes the cursor. */
    public static <M extends Model> List<M> load(InstanceAdapter<M> adapter, Cursor cursor, int max) {
        List<M> list = new ArrayList<>();
        try {
            while (list.size() < max && cursor.moveToNext()) {
                M model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
