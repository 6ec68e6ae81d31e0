package sk.zalrotra.bazosagent.net;

import android.content.Context;

import sk.zalrotra.bazoscore.service.IntentSender2;

/**
 * Each method sends an intent to RestService and returns straight away; no result comes back
 * through this class.
 */
public class ArticleService extends IntentSender2 {

    private static ArticleService instance;

    /**
     * Created on the first call and reused after that.
     */
    public static ArticleService getInstance() {
        if(instance == null) {
            instance = new ArticleService();
        }
        return instance;
    }

    private ArticleService() {
        super(RestService.class);
    }

    /**
     * needsAuth is sent under the extra key "foo", so the service must read that key.
     */
    public void requestArticleDetail(Context context, String url, int articleId, boolean needsAuth) {
        context.startService(
                createIntent(context, "sk.zalrotra.bazosagent.ACTION_GET_ARTICLE_DETAIL_WITH_HEAD")
                        .putExtra("article_id", articleId)
                        .putExtra("url", url)
                        .putExtra("foo", needsAuth));
    }

    /**
     * url is a base address and "/kmailn.php" is added here, so callers must leave that path off.
     * bidp1 is sent as "bkod" and bidp2 as "bid".
     */
    public void sendEmail(Context context, String email, String message, String from, String url, String idi,
                          String hName, String hValue, String bidp1, String bidp2, int articleId) {
        context.startService(
                createIntent(context, "sk.zalrotra.bazosagent.ACTION_SEND_EMAIL")
                        .putExtra("url", url+ "/kmailn.php")
                        .putExtra("email", email)
                        .putExtra("message", message)
                        .putExtra("signature", from)
                        .putExtra("idi", idi)
                        .putExtra("hidden_name", hName)
                        .putExtra("hidden_value", hValue)
                        .putExtra("bkod", bidp1)
                        .putExtra("bid", bidp2)
                        .putExtra("article_id", articleId));
    }

}
