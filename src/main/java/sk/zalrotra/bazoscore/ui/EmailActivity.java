/*
 * Shows the contact-seller form. It takes the ad and auth values from Intent extras, pre-fills a
 * saved email, validates the input and hands everything to the subclass's sendEmail, whose
 * progress and result come back as EventBus events. Before a send it may ask whether to save the
 * email, through a HelpDialog with request code 2; the dialog callbacks then run the send again.
 * Leaving with a non-empty message opens a confirmation dialog with request code 1, whose positive
 * button finishes the activity. An article preview appears above the form in portrait orientation
 * only.
 */
package sk.zalrotra.bazoscore.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.records.SendEmailStartedEvent;
import sk.zalrotra.bazoscore.records.SendEmailSuccessEvent;
import sk.zalrotra.bazoscore.records.SendEmailErrorEvent;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.PrefsHelper;
import sk.zalrotra.bazoscore.view.BToolbar;

abstract public class EmailActivity extends ToolbarActivity
        implements HelpDialog.DialogCallback {

    /**
     * All six values come from Intent extras in onCreate, and each must be non-empty for
     * validateInput to pass.
     */
    protected String urlPrefix;
    protected String bazosId;
    protected String bid;
    protected String bkod;
    protected String hiddenName;
    protected String hiddenValue;
    protected EditText emailEditText;
    protected EditText messageEditText;

    private ViewGroup hintContainer;
    private ProgressDialogFragment progressDialog;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        initToolbar();

        EventBus.getDefault().register(this);

        emailEditText = (EditText) findViewById(R.id.edittext_email);
        messageEditText = (EditText) findViewById(R.id.edittext_message);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String savedEmail = PrefsHelper.getEmail(prefs);

        // With a saved email already filled in, focus moves to the message field.
        if (!TextUtils.isEmpty(savedEmail)) {
            emailEditText.setText(savedEmail);
            messageEditText.requestFocus();
        }

        Intent intent = getIntent();
        urlPrefix = intent.getStringExtra("url_prefix");
        bazosId = intent.getStringExtra("bazos_id");
        hiddenName = intent.getStringExtra("hidden_name");
        hiddenValue = intent.getStringExtra("hidden_value");
        bkod = intent.getStringExtra("bkod");
        bid = intent.getStringExtra("bid");

        showArticleHint(intent);

        // After the activity is recreated, a progress dialog shown earlier may still be held by
        // the fragment manager. Looking it up by tag lets the send result handlers dismiss it.
        progressDialog = (ProgressDialogFragment)
                getSupportFragmentManager().findFragmentByTag("progress_dialog");
    }

    @Override
    public void setupToolbar(BToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(R.string.title_activity_contact_seller);
        toolbar.inflateMenu(R.menu.menu_email);
    }

    private void showArticleHint(Intent intent) {
        hintContainer = (ViewGroup) findViewById(R.id.hintContainer);
        TextView titleTextView = (TextView) hintContainer.findViewById(R.id.titleTextView);
        TextView subtitleTextView = (TextView) hintContainer.findViewById(R.id.subtitleTextView);
        ImageView imageView = (ImageView) hintContainer.findViewById(R.id.imageView);

        String imageUrl = intent.getStringExtra("article_image_url");
        String title = intent.getStringExtra("article_title");
        String price = intent.getStringExtra("article_price");
        String locality = intent.getStringExtra("article_locality");

        titleTextView.setText(title);
        subtitleTextView.setText(AppUtils.joinWithBullets(price, locality));
        // With no image URL, a placeholder drawable is shown instead of a Glide load.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.placeholder);
        }

        setHintVisible(getResources().getConfiguration().orientation);
    }

    /**
     * The hint is hidden in every non-portrait orientation. onConfigurationChanged calls this
     * again with the new orientation.
     */
    private void setHintVisible(int orientation) {
        hintContainer.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeActivity() {
        // Finishes only when confirmExit opened no dialog, which happens when the trimmed message
        // is empty. Otherwise the dialog's positive button does the finishing.
        if (!confirmExit()) {
            finish();
        }
    }

    /**
     * Also runs from the request-code-2 dialog callbacks after they change the email preferences.
     * Each run repeats validation and the prompt check before sendEmail.
     */
    private void onSendClicked() {
        String email = emailEditText.getText().toString().trim();
        String message = messageEditText.getText().toString().trim();

        if (validateInput(email, message)) {
            // The save prompt appears only when no email is stored and prompting is still enabled.
            // The dialog takes the place of the send, which happens after the user answers.
            if (!PrefsHelper.hasEmail(prefs) && PrefsHelper.shouldPromptEmailSave(prefs)) {
                HelpDialog dialog = HelpDialog.newInstance(
                        getString(R.string.dialog_save_email_title),
                        String.format(getString(R.string.dialog_save_email_body), email),
                        getString(R.string.dialog_save_email_pos_button),
                        getString(R.string.dialog_save_email_neg_button),
                        2,
                        false);
                dialog.show(getSupportFragmentManager(), "simple_dialog");
            } else {
                String signature = buildSignature();
                sendEmail(email, message, signature, urlPrefix, bazosId, hiddenName, hiddenValue, bkod, bid);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setHintVisible(newConfig.orientation);
    }

    abstract protected void sendEmail(String email, String message, String signature,
                                      String urlPrefix, String bazosId,
                                      String hiddenName, String hiddenValue,
                                      String bkod, String bid);

    /**
     * The result is two newlines, a dashed line, the formatted signature with the app name, the
     * Play Store link on its own line, then a closing dashed line.
     */
    protected String buildSignature() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n\n");
        builder.append("----------------------\n");
        builder.append(String.format(getString(R.string.signature),
                getString(R.string.app_name)));
        builder.append("\n");
        builder.append(AppUtils.getPlayStoreUrl(this));
        builder.append("\n");
        builder.append("----------------------");
        return builder.toString();
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. The caller trims
     * the inputs, so a message of "  hi " becomes "hi", whose length of 2 fails the minimum of 3.
     */
    private boolean validateInput(String email, String message) {
        boolean valid = false;

        if (email == null || message == null ||
                TextUtils.isEmpty(bazosId) || TextUtils.isEmpty(urlPrefix) ||
                TextUtils.isEmpty(hiddenName) || TextUtils.isEmpty(hiddenValue) ||
                TextUtils.isEmpty(bkod) || TextUtils.isEmpty(bid)) {
            Toast.makeText(this, R.string.toast_values_null, Toast.LENGTH_LONG).show();

        } else if (!AppUtils.isValidEmail(email)) {
            Toast.makeText(this, R.string.toast_email_invalid, Toast.LENGTH_LONG).show();

        } else if (message.length() < 3) {
            Toast.makeText(this, R.string.toast_message_too_short, Toast.LENGTH_LONG).show();

        } else {
            valid = true;
        }

        return valid;
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        boolean used = false;

        // Only the send item is handled; any other item returns false.
        if (item.getItemId() == R.id.menu_send) {
            onSendClicked();
            used = true;
        }

        return used;
    }

    @Override
    public void onBackPressed() {
        // allowsBackNavigation defaults to false, so back first asks for confirmation when a
        // message is typed. A subclass returning true skips that check.
        if (!allowsBackNavigation()) {
            if (!confirmExit()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    protected boolean allowsBackNavigation() {
        return false;
    }

    /**
     * Returns true when it opened the exit dialog, which tells the callers not to leave yet.
     */
    private boolean confirmExit() {
        boolean dialogOpened = false;
        String messageText = messageEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(messageText)) {
            HelpDialog dialog = HelpDialog.newInstance(
                    null,
                    getString(R.string.dialog_email_exit_body),
                    getString(R.string.dialog_email_exit_pos_button),
                    getString(R.string.dialog_email_exit_neg_button),
                    1,
                    true);
            dialog.show(getSupportFragmentManager(), "simple_dialog");
            dialogOpened = true;
        }

        return dialogOpened;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPositiveClick(int requestCode) {
        // Request code 1 is the exit confirmation and 2 is the save-email prompt. Positive on 2
        // stores the current trimmed email before sending.
        if (requestCode == 1) {
            finish();
        } else if (requestCode == 2) {
            String email = emailEditText.getText().toString().trim();
            PrefsHelper.setEmail(prefs, email);
            onSendClicked();
        }
    }

    @Override
    public void onNegativeClick(int requestCode) {
        // Negative and neutral both turn off the save prompt and then send, without storing the
        // email.
        if (requestCode == 2) {
            PrefsHelper.setPromptEmailSave(prefs, false);
            onSendClicked();
        }
    }

    @Override
    public void onNeutralClick(int requestCode) {
        if (requestCode == 2) {
            PrefsHelper.setPromptEmailSave(prefs, false);
            onSendClicked();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendEmailStarted(SendEmailStartedEvent emptyEvent) {
        // Each started event creates a new dialog under the same tag that onCreate looks up after
        // recreation.
        progressDialog = ProgressDialogFragment.newInstance(R.string.dialog_sending);
        progressDialog.show(getSupportFragmentManager(), "progress_dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendEmailSuccess(SendEmailSuccessEvent emptyEvent) {
        if (progressDialog != null) {
            // dismissAllowingStateLoss avoids an exception when the result arrives after the
            // activity state was saved. progressDialog is null if no started event arrived and
            // none was found by tag.
            progressDialog.dismissAllowingStateLoss();
        }
        Toast.makeText(this, R.string.toast_contact_seller_success, Toast.LENGTH_LONG).show();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendEmailError(SendEmailErrorEvent event) {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }

        String message;
        // Server text wins and gets the possibly-deleted note appended. Otherwise event.enabled
        // picks the IO message over the generic one.
        if (!TextUtils.isEmpty(event.text)) {
            message = event.text + getString(R.string.dialog_contact_seller_article_possibly_deleted);
        } else if (event.enabled) {
            message = getString(R.string.dialog_contact_seller_failed_message_io);
        } else {
            message = getString(R.string.dialog_contact_seller_failed_message_other);
        }

        HelpDialog dialog = HelpDialog.newInstance(
                getString(R.string.dialog_contact_seller_failed_title),
                message,
                getString(android.R.string.cancel),
                null
        );
        // Only a cancel button is given, so the form stays filled for another try.
        dialog.showSafely(getSupportFragmentManager(), "simple_dialog");
    }
}
