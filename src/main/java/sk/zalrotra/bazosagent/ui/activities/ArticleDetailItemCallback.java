/*
 * Receives the single-row result of a DBFlow query transaction and hands it to the article detail
 * activity as a SearchFilter, together with the transaction that produced it.
 */
package sk.zalrotra.bazosagent.ui.activities;

import sk.zalrotra.bazosagent.model.SearchFilter;

final class ArticleDetailItemCallback implements com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultSingleCallback {
    private final ArticleDetailActivity activity;

    private ArticleDetailItemCallback(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    public static com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultSingleCallback create(ArticleDetailActivity activity) {
        return new ArticleDetailItemCallback(activity);
    }

    @Override
    public void onSingleQueryResult(com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction wrapper, com.raizlabs.android.dbflow.structure.Model model) {
        // The raw callback type leaves this cast unchecked at compile time, so a row of another
        // model type throws ClassCastException here, while a null model passes the cast and
        // reaches the activity as null.
        activity.onSearchFilterLoaded(wrapper, (SearchFilter) model);
    }
}
