/*
 * Runs the phone-and-SMS check for one listing and, once the superclass reports the contact form
 * data, forwards to EmailActivity. onCreate copies the launch extras into fields, which are then
 * reused for the ArticleService phone and SMS-code requests and for the email screen, so those
 * calls rely on onCreate having run.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import sk.zalrotra.bazosagent.net.ArticleService;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazoscore.model.ContactFormData;

public class AuthCheckActivity extends sk.zalrotra.bazoscore.ui.AuthCheckActivity {

    /**
     * These mirror the launch extras; absent strings stay null and an absent article_id becomes
     * -1.
     */
    private String urlPrefix;
    private String bazosId;
    private int articleId;
    private String articleTitle;
    private String articlePrice;
    private String articleImageUrl;
    private String articleLocality;

    /**
     * The extra keys must match those read in onCreate; the image key here is "article_img_url",
     * while EmailActivity uses "article_image_url".
     */
    public static void start(Context ctx, String urlPrefix, String bazosId, int articleId, String articleTitle, String articlePrice, String imageUrl, String locality) {
        ctx.startActivity(new Intent(ctx, AuthCheckActivity.class)
                .putExtra("url_prefix", urlPrefix)
                .putExtra("bazos_id", bazosId)
                .putExtra("article_id", articleId)
                .putExtra("article_title", articleTitle)
                .putExtra("article_price", articlePrice)
                .putExtra("article_img_url", imageUrl)
                .putExtra("article_locality", locality));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        urlPrefix = intent.getStringExtra("url_prefix");
        bazosId = intent.getStringExtra("bazos_id");
        articleId = intent.getIntExtra("article_id", -1);
        articleTitle = intent.getStringExtra("article_title");
        articlePrice = intent.getStringExtra("article_price");
        articleImageUrl = intent.getStringExtra("article_img_url");
        articleLocality = intent.getStringExtra("article_locality");
    }

    @Override
    protected void onStart() {
        super.onStart();

        Analytics.trackScreen(this, "Auth check");
    }

    @Override
    protected void sendPhoneNumber(String number) {
        ArticleService.getInstance()
                .sendPhone(this,
                        urlPrefix,
                        bazosId,
                        number);
    }

    @Override
    protected void verifySmsCode(String number, String smsCode) {
        ArticleService.getInstance()
                .sendSmsCode(this,
                        urlPrefix,
                        bazosId,
                        number,
                        smsCode);
    }

    @Override
    protected void proceedToNextStep(ContactFormData result) {
        // The form's category, subcategory, locality and zip code fill EmailActivity.start's
        // hiddenName, hiddenValue, bkod and bid slots, in that order, followed by the listing
        // fields.
        EmailActivity.start(this,
                urlPrefix,
                bazosId,
                result.getCategory(),
                result.getSubcategory(),
                result.getLocality(),
                result.getZipCode(),
                articleId,
                articleTitle,
                articlePrice,
                articleImageUrl,
                articleLocality);
    }
}
