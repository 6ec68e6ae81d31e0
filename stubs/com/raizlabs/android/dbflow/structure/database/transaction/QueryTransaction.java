// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): runs a query and posts its results to the main thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.CursorResult;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class QueryTransaction<T extends Model> implements ITransaction {
    public interface QueryResultCallback<T extends Model> {
        void onQueryResult(QueryTransaction transaction, CursorResult<T> result);
    }

    public interface QueryResultListCallback<T extends Model> {
        void onListQueryResult(QueryTransaction transaction, List<T> result);
    }

    public interface QueryResultSingleCallback<T extends Model> {
        void onSingleQueryResult(QueryTransaction transaction, T result);
    }

    private final BaseModelQueriable<T> queriable;
    private final QueryResultCallback<T> resultCallback;
    private final QueryResultListCallback<T> listCallback;
    private final QueryResultSingleCallback<T> singleCallback;

    public QueryTransaction(BaseModelQueriable<T> queriable, QueryResultCallback<T> resultCallback,
                            QueryResultListCallback<T> listCallback, QueryResultSingleCallback<T> singleCallback) {
        this.queriable = queriable;
        this.resultCallback = resultCallback;
        this.listCallback = listCallback;
        this.singleCallback = singleCallback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        // Each callback that is set runs its own query, so up to three queries run, where DBFlow 3
        // runs one and takes the list and single results from its cursor.
        if (resultCallback != null) {
            CursorResult<T> result = new CursorResult<>(queriable.query(databaseWrapper));
            new Handler(Looper.getMainLooper()).post(() -> resultCallback.onQueryResult(this, result));
        }
        if (listCallback != null) {
            List<T> list = queriable.queryList(databaseWrapper);
            new Handler(Looper.getMainLooper()).post(() -> listCallback.onListQueryResult(this, list));
        }
        if (singleCallback != null) {
            T model = queriable.querySingle(databaseWrapper);
            new Handler(Looper.getMainLooper()).post(() -> singleCallback.onSingleQueryResult(this, model));
        }
    }
}
