// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a query run as a transaction, results handed to callbacks on the main thread.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class AsyncQuery<T extends Model> {
    private final BaseModelQueriable<T> queriable;
    private QueryTransaction.QueryResultCallback<T> resultCallback;
    private QueryTransaction.QueryResultListCallback<T> listCallback;
    private QueryTransaction.QueryResultSingleCallback<T> singleCallback;

    public AsyncQuery(BaseModelQueriable<T> queriable) {
        this.queriable = queriable;
    }

    public AsyncQuery<T> queryResultCallback(QueryTransaction.QueryResultCallback<T> callback) {
        this.resultCallback = callback;
        return this;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        this.listCallback = callback;
        return this;
    }

    public AsyncQuery<T> querySingleResultCallback(QueryTransaction.QueryResultSingleCallback<T> callback) {
        this.singleCallback = callback;
        return this;
    }

    public void execute() {
        FlowManager.getDatabaseForTable(queriable.getTable()).executeTransaction(
                new QueryTransaction<>(queriable, resultCallback, listCallback, singleCallback));
    }
}
