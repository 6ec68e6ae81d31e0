/*
 * Email form for one listing that sends through ArticleService with the listing's row id and lets
 * the user pick, add or edit quick answers in a fragment container. A launch without article_id
 * finishes the screen. The predefined-answers menu item pushes the list fragment; picking an
 * answer fills the message field, while adding or editing pushes the edit fragment, each on the
 * back stack so back returns to the previous view.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.net.ArticleService;
import sk.zalrotra.bazosagent.ui.fragments.QuickAnswerEditFragment;
import sk.zalrotra.bazosagent.ui.fragments.QuickAnswersListFragment;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazoscore.util.AppUtils;

public class EmailActivity extends sk.zalrotra.bazoscore.ui.EmailActivity
        implements QuickAnswersListFragment.QuickAnswersHost {

    /**
     * Row id from the launch extras; -1 closes the screen in onCreate.
     */
    private int articleId;

    public static void start(Context ctx, String urlPrefix, String bazosId, String hiddenName, String hiddenValue,
                             String bkod, String bid, int articleId, String articleTitle, String articlePrice,
                             String articleImageUrl, String articleLocality) {
        ctx.startActivity(new Intent(ctx, EmailActivity.class)
                .putExtra("url_prefix", urlPrefix)
                .putExtra("bazos_id", bazosId)
                .putExtra("hidden_name", hiddenName)
                .putExtra("hidden_value", hiddenValue)
                .putExtra("bkod", bkod)
                .putExtra("bid", bid)
                .putExtra("article_id", articleId)
                .putExtra("article_title", articleTitle)
                .putExtra("article_price", articlePrice)
                .putExtra("article_image_url", articleImageUrl)
                .putExtra("article_locality", articleLocality));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        articleId = getIntent().getIntExtra("article_id", -1);
        // finish only schedules closing; onCreate still returns normally.
        if (articleId == -1) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Analytics.trackScreen(this, "Email");
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        boolean handled;

        // This item opens the quick answers list and counts as handled; every other item goes to
        // the superclass.
        if (item.getItemId() == R.id.menu_predefined_answers) {
            handled = true;

            confirmExit();
        } else {
            handled = super.onMenuItemClicked(item);
        }

        return handled;
    }

    @Override
    protected void sendEmail(String email, String message, String signature, String urlPrefix, String bazosId, String hiddenName,
                             String hiddenValue, String bkod, String bid) {
        // articleId is passed last so the sent email is tied to the listing's row.
        ArticleService
                .getInstance()
                .sendEmail(this,
                        email,
                        message,
                        signature,
                        urlPrefix,
                        bazosId,
                        hiddenName,
                        hiddenValue,
                        bkod,
                        bid,
                        articleId);

        Analytics.trackEvent(this, "email_sent");
    }

    @Override
    protected boolean allowsBackNavigation() {
        // True only while at least one quick-answer fragment is on the back stack.
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    /**
     * Hides the keyboard, then replaces the container and adds the change to the back stack, so
     * back returns to the form.
     */
    private void confirmExit() {
        Analytics.trackAction(this, "show_quick_answers");

        AppUtils.hideKeyboard(this);

        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.fragmentContainer, QuickAnswersListFragment.newInstance(), "quick_answers")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onQuickMessageSelected(String content) {
        // Empty content is ignored, so the existing text is not wiped.
        if (!TextUtils.isEmpty(content)) {
            messageEditText.setText(content);
            messageEditText.requestFocus();
        }
    }

    @Override
    public void onAddQuickAnswer() {
        // The edit fragment opens empty for a new answer; onQuickAnswerSelected opens it with an
        // id and content instead, under the same tag.
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.fragmentContainer, QuickAnswerEditFragment.newInstance(), "new_quick_answer")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onQuickAnswerSelected(int id, String content) {
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.fragmentContainer, QuickAnswerEditFragment.newInstance(id, content), "new_quick_answer")
                .addToBackStack(null)
                .commit();
    }
}
