package sk.zalrotra.bazosagent.ui.activities;

import sk.zalrotra.bazosagent.model.SearchFilter;

/**
 * Forwards a DBFlow single-model result to ArticleDetailActivity.onSearchFilterLoaded.
 */
final class ArticleDetailItemCallback implements com.raizlabs.android.dbflow.g.b.a.f.d {
    private final ArticleDetailActivity activity;

    private ArticleDetailItemCallback(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    public static com.raizlabs.android.dbflow.g.b.a.f.d create(ArticleDetailActivity activity) {
        return new ArticleDetailItemCallback(activity);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.g.b.a.f wrapper, com.raizlabs.android.dbflow.g.g model) {
        // The model must be a SearchFilter, or the cast throws ClassCastException.
        activity.onSearchFilterLoaded(wrapper, (SearchFilter) model);
    }
}
