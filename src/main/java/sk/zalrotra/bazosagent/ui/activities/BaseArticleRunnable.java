/*
 * Wraps BaseArticleActivity.openNewFilter in a Runnable, so the call can be queued or posted and
 * run later by whoever executes it.
 */
package sk.zalrotra.bazosagent.ui.activities;

final class BaseArticleRunnable
implements Runnable {
    private final BaseArticleActivity activity;

    private BaseArticleRunnable(BaseArticleActivity baseArticleActivity) {
        this.activity = baseArticleActivity;
    }

    public static Runnable create(BaseArticleActivity baseArticleActivity) {
        return new BaseArticleRunnable(baseArticleActivity);
    }

    @Override
    public void run() {
        this.activity.openNewFilter();
    }
}
