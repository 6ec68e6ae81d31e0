/*
 * Bridges a DBFlow single-result query to the article detail activity. A Runnable fixed at
 * creation is carried along, so the activity receives it with the fetched Item.
 */
package sk.zalrotra.bazosagent.ui.activities;

import sk.zalrotra.bazosagent.model.Item;

final class ArticleDetailSaveCallback implements com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultSingleCallback {
    private final ArticleDetailActivity activity;
    /**
     * Stored unchanged and handed back on every result; this class never runs it itself.
     */
    private final Runnable runnable;

    private ArticleDetailSaveCallback(ArticleDetailActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    public static com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultSingleCallback create(ArticleDetailActivity activity, Runnable runnable) {
        return new ArticleDetailSaveCallback(activity, runnable);
    }

    @Override
    public void onSingleQueryResult(com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction wrapper, com.raizlabs.android.dbflow.structure.Model model) {
        // The model is cast to Item, so a row of another model type throws here, while a null
        // result reaches the activity as null.
        activity.onArticleFetched(runnable, wrapper, (Item) model);
    }
}
