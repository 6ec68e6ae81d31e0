/*
 * Receives the list result of a DBFlow query transaction and passes the list, untyped and uncast,
 * to the article detail activity's message handler along with the transaction.
 */
package sk.zalrotra.bazosagent.ui.activities;

import java.util.List;

final class ArticleDetailListCallback implements com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultListCallback {
    private final ArticleDetailActivity activity;

    private ArticleDetailListCallback(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    public static com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultListCallback create(ArticleDetailActivity activity) {
        return new ArticleDetailListCallback(activity);
    }

    @Override
    public void onListQueryResult(com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction wrapper, List list) {
        // The raw List is forwarded as is, so element types are checked only where the activity
        // reads them.
        activity.onMessagesLoaded(wrapper, list);
    }
}
