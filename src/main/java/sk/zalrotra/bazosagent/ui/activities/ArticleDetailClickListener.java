/*
 * Adapts a view click into a call on the article detail activity, with the clicked view passed
 * through unchanged. Instances come only from the static factory, because the constructor is
 * private.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.view.View;

/**
 * Forwards clicks to ArticleDetailActivity.onMoveToTrashClicked and keeps a strong reference to the
 * activity.
 */
final class ArticleDetailClickListener
implements View.OnClickListener {
    private final ArticleDetailActivity activity;

    private ArticleDetailClickListener(ArticleDetailActivity articleDetailActivity) {
        this.activity = articleDetailActivity;
    }

    public static View.OnClickListener create(ArticleDetailActivity articleDetailActivity) {
        return new ArticleDetailClickListener(articleDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onMoveToTrashClicked(view);
    }
}
