package sk.zalrotra.bazosagent.ui.activities;

import sk.zalrotra.bazosagent.events.GetArticleDetailSuccessEvent;

/**
 * Deferred call to fetchArticleWithHead. The success event is captured at creation, so running it
 * later shows that same event object.
 */
final class ArticleDetailRunnable
implements Runnable {
    private final ArticleDetailActivity activity;
    private final GetArticleDetailSuccessEvent task;

    private ArticleDetailRunnable(ArticleDetailActivity articleDetailActivity, GetArticleDetailSuccessEvent getArticleDetailSuccessEvent) {
        this.activity = articleDetailActivity;
        this.task = getArticleDetailSuccessEvent;
    }

    public static Runnable create(ArticleDetailActivity articleDetailActivity, GetArticleDetailSuccessEvent getArticleDetailSuccessEvent) {
        return new ArticleDetailRunnable(articleDetailActivity, getArticleDetailSuccessEvent);
    }

    @Override
    public void run() {
        this.activity.fetchArticleWithHead(this.task);
    }
}
