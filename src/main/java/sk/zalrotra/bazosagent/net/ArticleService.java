/*
 * Starts a background service with intents that ask for an article detail page or for an email to
 * be sent about an article. A single lazily made instance is bound to RestService, and each
 * request method packs its arguments as extras under fixed keys beside an action string.
 */
package sk.zalrotra.bazosagent.net;

import android.content.Context;

import sk.zalrotra.bazoscore.service.ServiceIntentSender;

public class ArticleService extends ServiceIntentSender {

    private static ArticleService instance;

    public static ArticleService getInstance() {
        if(instance == null) {
            instance = new ArticleService();
        }
        return instance;
    }

    private ArticleService() {
        // Hands RestService.class to the inherited ServiceIntentSender when the single instance is
        // built.
        super(RestService.class);
    }

    /**
     * needsAuth is sent under the extra key "foo", so the service must read that key.
     */
    public void requestArticleDetail(Context context, String url, int articleId, boolean needsAuth) {
        // startService only queues the request and returns, so nothing comes back to the caller
        // here; any result has to be delivered by the service itself.
        context.startService(
                createIntent(context, "sk.zalrotra.bazosagent.ACTION_GET_ARTICLE_DETAIL_WITH_HEAD")
                        .putExtra("article_id", articleId)
                        .putExtra("url", url)
                        .putExtra("foo", needsAuth));
    }

    /**
     * urlPrefix is a base address and "/kmailn.php" is added here, so callers must leave that path off.
     */
    public void sendEmail(Context context, String email, String message, String signature, String urlPrefix, String idi,
                          String hiddenName, String hiddenValue, String bkod, String bid, int articleId) {
        // Uses the same article_id key as requestArticleDetail; every other value, null included,
        // is put into the intent without any check.
        context.startService(
                createIntent(context, "sk.zalrotra.bazosagent.ACTION_SEND_EMAIL")
                        .putExtra("url", urlPrefix+ "/kmailn.php")
                        .putExtra("email", email)
                        .putExtra("message", message)
                        .putExtra("signature", signature)
                        .putExtra("idi", idi)
                        .putExtra("hidden_name", hiddenName)
                        .putExtra("hidden_value", hiddenValue)
                        .putExtra("bkod", bkod)
                        .putExtra("bid", bid)
                        .putExtra("article_id", articleId));
    }

}
