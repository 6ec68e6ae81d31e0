/*
 * Adds seller-contact actions to the article detail screen. Call and SMS hand the article's phone
 * number to IntentHelper, while email first goes through an authentication check. startAuthCheck
 * loads the stored bkod and bid for the ad's domain; without both it opens the verification screen
 * directly, otherwise it asks the service to check them. The answer arrives as EventBus events,
 * and a success carrying hidden form values opens the email screen. Subclasses decide what the
 * verification and email screens are.
 */
package sk.zalrotra.bazoscore.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.BazosApplication;
import sk.zalrotra.bazoscore.model.Article;
import sk.zalrotra.bazoscore.records.CheckAuthStartedEvent;
import sk.zalrotra.bazoscore.records.CheckAuthErrorEvent;
import sk.zalrotra.bazoscore.records.CheckAuthSuccessEvent;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.IntentHelper;
import sk.zalrotra.bazoscore.util.Log2;
import sk.zalrotra.bazoscore.util.PrefsHelper;
import sk.zalrotra.bazoscore.util.ThemeUtils;
import sk.zalrotra.bazoscore.util.UrlPatterns;
import sk.zalrotra.bazoscore.view.TintableImageView;

abstract public class ContactActionActivity extends ArticleDetailActivity {

    /**
     * urlPrefix and bazosId are kept from startAuthCheck because the asynchronous success handler
     * needs them to open the next screen. bkod and bid hold the stored values passed on to the
     * email screen.
     */
    private String urlPrefix;
    private String bazosId;
    private String bkod;
    private String bid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so auth events are received for as long as the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindArticle(final Article article, boolean modify) {
        super.bindArticle(article, modify);
        // Listeners are attached only for a non-null article. The click handlers read the article
        // field, not this parameter.
        if (article != null) {
            View view = findViewById(R.id.actionImageView1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callSeller();
                }
            });

            TintableImageView imageView = (TintableImageView) findViewById(R.id.actionImageView2);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emailSeller();
                }
            });
            // Tint follows article.hasContact(), the same check emailSeller makes before it starts
            // the auth check.
            int color = ThemeUtils.getColor(this, article.hasContact() ? R.color.orange : R.color.gray_400);
            imageView.setTintColor(color);

            view = findViewById(R.id.actionImageView3);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    smsSeller();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void smsSeller() {
        IntentHelper.sendSms(this, article.getPhoneNumber());
    }

    protected void emailSeller() {
        // When hasContact() is false, a toast is shown and no auth check starts.
        if (!article.hasContact()) {
            String message = getString(R.string.toast_contact_seller_unable);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            return;
        }

        startAuthCheck();
    }

    protected void callSeller() {
        IntentHelper.dial(this, article.getPhoneNumber());
    }

    protected void startAuthCheck() {
        // If parseAdUrl returns null, the method ends with no toast and no screen. Otherwise the
        // result must hold at least three entries: url prefix, bazos id, domain.
        String[] urlParts = UrlPatterns.parseAdUrl(article.getUrl());
        if (urlParts != null) {
            urlPrefix = urlParts[0];
            bazosId = urlParts[1];
            String domain = urlParts[2];

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            // Only "sk" (index 0) and "cz" (index 1) load stored values. Any other domain keeps
            // the fields from an earlier call, which may be non-null.
            if ("sk".equals(domain)) {
                bkod = PrefsHelper.getBkod(prefs, 0);
                bid = PrefsHelper.getBid(prefs, 0);
            } else if ("cz".equals(domain)) {
                bkod = PrefsHelper.getBkod(prefs, 1);
                bid = PrefsHelper.getBid(prefs, 1);
            }

            // A missing value on either side skips the network check and goes straight to
            // verification. For example, a stored bkod with no bid still opens the auth check.
            if (bkod == null || bid == null) {
                openAuthCheck(urlPrefix, bazosId);
            } else {
                BazosApplication application = (BazosApplication) getApplication();
                // The answer arrives as the CheckAuth events handled below, not as a return value.
                application.getServiceIntentSender().checkAuth(this, bkod, bid, urlPrefix, bazosId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckAuthStarted(CheckAuthStartedEvent emptyEvent) {
        // toolbarProgress comes from the superclass and stays visible until a success or error
        // event hides it.
        toolbarProgress.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckAuthSuccess(CheckAuthSuccessEvent event) {
        toolbarProgress.setVisibility(View.GONE);
        // An empty value in either field counts as not authenticated and falls back to
        // verification, using urlPrefix and bazosId kept from startAuthCheck.
        if (TextUtils.isEmpty(event.hiddenName) || TextUtils.isEmpty(event.hiddenValue)) {
            Log2.error("Not Authenticated. Going to AuthCheck");
            openAuthCheck(urlPrefix, bazosId);
        } else {
            Log2.info("Authenticated. Going to Email");
            openEmailScreen(urlPrefix, bazosId, event.hiddenName, event.hiddenValue, bkod, bid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckAuthError(CheckAuthErrorEvent event) {
        // Only a toast is shown; the user stays on the detail screen and can tap the email action
        // again.
        toolbarProgress.setVisibility(View.GONE);
        Toast.makeText(this, AppUtils.getErrorStringRes(event), Toast.LENGTH_SHORT).show();
    }

    abstract protected void openAuthCheck(String urlPrefix, String bazosId);
    abstract protected void openEmailScreen(String urlPrefix, String bazosId,
                                            String hiddenName, String hiddenValue,
                                            String bkod, String bid);
}
