/*
 * Runs a two-step phone verification screen. The user enters a phone number and a subclass sends
 * it; on success the view switcher moves to a code field, where the SMS code is typed or filled in
 * from a parsed SMS and then sent for verification. Subclasses supply the network calls through
 * sendPhoneNumber and verifySmsCode, and decide what follows in proceedToNextStep. Results come
 * back as EventBus events, and each step swaps its fab for a progress bar while a request is
 * pending. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package sk.zalrotra.bazoscore.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.SmsReceiver;
import sk.zalrotra.bazoscore.model.ContactFormData;
import sk.zalrotra.bazoscore.records.SendSmsCodeSuccessEvent;
import sk.zalrotra.bazoscore.records.SendPhoneSuccessEvent;
import sk.zalrotra.bazoscore.records.SendSmsCodeErrorEvent;
import sk.zalrotra.bazoscore.records.SendPhoneErrorEvent;
import sk.zalrotra.bazoscore.records.AuthSmsParsedEvent;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.PermissionHelper;
import sk.zalrotra.bazoscore.util.PhoneFormatWatcher;
import sk.zalrotra.bazoscore.util.ViewTransitions;
import sk.zalrotra.bazoscore.view.BToolbar;
import sk.zalrotra.bazoscore.view.ModernViewSwitcher;

abstract public class AuthCheckActivity extends ToolbarActivity {

    private FloatingActionButton phoneFab, codeFab;
    private ProgressBar phoneProgressBar, codeProgressBar;

    protected ModernViewSwitcher viewSwitcher;
    protected EditText phoneEditText, codeEditText;
    /**
     * Set only by onSendPhoneSuccess, from the event's label rather than the text field.
     * submitCode refuses to send while it is empty, so no code can be verified before the phone
     * step succeeds.
     */
    protected String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authcheck);
        initToolbar();

        // Registered before the views are set up, so posted result events reach the subscriber
        // methods below.
        EventBus.getDefault().register(this);

        viewSwitcher = (ModernViewSwitcher) findViewById(R.id.viewSwitcher);

        phoneProgressBar = (ProgressBar) findViewById(R.id.phoneProgressBar);
        codeProgressBar = (ProgressBar) findViewById(R.id.codeProgressBar);

        phoneFab = (FloatingActionButton) findViewById(R.id.phoneFab);
        phoneFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPhone();
            }
        });
        codeFab = (FloatingActionButton) findViewById(R.id.codeFab);
        codeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });

        phoneEditText = (EditText) findViewById(R.id.numberEditText);
        phoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Both watchers receive every edit to the phone field, and the fab watcher shows the phone
        // fab only while the field is non-empty.
        phoneEditText.addTextChangedListener(new FabVisibilityWatcher(phoneFab));
        codeEditText = (EditText) findViewById(R.id.codeEditText);
        codeEditText.addTextChangedListener(new FabVisibilityWatcher(codeFab));

        showKeyboardDelayed();
    }

    @Override
    public void setupToolbar(BToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(R.string.title_authcheck);
    }

    abstract protected void sendPhoneNumber(String number);
    abstract protected void verifySmsCode(String number, String code);

    protected void submitPhone() {
        String number = phoneEditText.getText().toString();
        // The empty check runs on the result of digitsAndPlus, not on the raw field text.
        number = PhoneFormatWatcher.digitsAndPlus(number);
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, R.string.auth_empty_phone, Toast.LENGTH_SHORT).show();
        } else {
            // Swaps the fab for the progress bar while the request runs. The result handlers pass
            // the same two views in reverse order to swap them back.
            ViewTransitions.crossFadeAnimated(phoneProgressBar, phoneFab, true, null);
            sendPhoneNumber(number);
        }
    }

    /**
     * Two guards run in order, an empty code field and then a missing phoneNumber from the earlier
     * step. Each shows its own toast and sends nothing.
     */
    protected void submitCode() {
        String code = codeEditText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.auth_empty_code, Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, R.string.auth_number_missing, Toast.LENGTH_SHORT).show();
            } else {
                ViewTransitions.crossFadeAnimated(codeProgressBar, codeFab, true, null);
                verifySmsCode(phoneNumber, code);
            }
        }
    }

    /**
     * Result of sendPhoneNumber. The keyboard call is queued with a 250 ms delay, so it runs after
     * showNext has switched to the code page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendPhoneSuccess(SendPhoneSuccessEvent event) {
        phoneNumber = event.label;

        ViewTransitions.crossFadeAnimated(phoneFab, phoneProgressBar, true, null);

        showKeyboardDelayed();
        viewSwitcher.showNext();

        // When requestSmsPermission returns true, the SMS receiver is enabled at once. Otherwise
        // it is enabled only from onRequestPermissionsResult, when request code 13 comes back
        // granted.
        if (PermissionHelper.requestSmsPermission(this)) {
            startSmsReceiver();
        }
    }

    /**
     * Prefers the server text and falls back to the resource from AppUtils.getErrorStringRes when
     * it is empty. It then restores the phone fab so the user can retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendPhoneError(SendPhoneErrorEvent event) {
        if (!TextUtils.isEmpty(event.text))
            Toast.makeText(this, event.text, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, AppUtils.getErrorStringRes(event), Toast.LENGTH_SHORT).show();
        ViewTransitions.crossFadeAnimated(phoneFab, phoneProgressBar, true, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSmsCodeSuccess(SendSmsCodeSuccessEvent event) {
        Toast.makeText(this, R.string.auth_code_verified_success, Toast.LENGTH_LONG).show();
        // The subclass gets the verified result before the activity finishes.
        proceedToNextStep(event.result);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSmsCodeError(SendSmsCodeErrorEvent event) {
        if (!TextUtils.isEmpty(event.text))
            Toast.makeText(this, event.text, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, AppUtils.getErrorStringRes(event), Toast.LENGTH_SHORT).show();
        ViewTransitions.crossFadeAnimated(codeFab, codeProgressBar, true, null);
    }

    /**
     * Has no threadMode, so EventBus uses its default and calls this on the thread that posted the
     * event. It fills the code field and submits at once, through the same empty-code and
     * missing-number checks as a fab tap.
     */
    @Subscribe
    public void onAuthSmsParsed(AuthSmsParsedEvent event) {
        codeEditText.setText(event.code);
        submitCode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code is ignored here and only passed on to super below.
        if (requestCode == 13) {
            if (PermissionHelper.isGranted(grantResults)) {
                startSmsReceiver();
            } else {
                Toast.makeText(this, R.string.permission_sms_receive, Toast.LENGTH_LONG).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void startSmsReceiver() {
        AppUtils.setReceiverEnabled(this, SmsReceiver.class, true);
    }

    @Override
    public void onBackPressed() {
        // Back first steps the view switcher back one page. Only when showPrevious returns false
        // does the activity handle back normally.
        if (!viewSwitcher.showPrevious())
            super.onBackPressed();
    }

    abstract protected void proceedToNextStep(ContactFormData result);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The SMS receiver is enabled only while this screen waits for the code.
        AppUtils.setReceiverEnabled(this, SmsReceiver.class, false);
    }

    private void showKeyboardDelayed() {
        // new Handler() binds to the calling thread's looper. Both callers run on the main thread,
        // from onCreate and from a MAIN subscriber.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                AppUtils.showKeyboard(AuthCheckActivity.this);
            }
        }, 250);
    }

    // Scales the fab in when the field has text and out when it is empty
    private static class FabVisibilityWatcher implements TextWatcher {

        private final FloatingActionButton fab;

        public FabVisibilityWatcher(FloatingActionButton fab) {
            this.fab = fab;
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text grows the fab from scale 0 to 1 over 75 ms, unless it is already
            // VISIBLE. Empty text shrinks it from 1 to 0 and sets INVISIBLE when the animation
            // ends, unless it is already INVISIBLE.
            if (s.length() > 0) {
                if (fab.getVisibility() != View.VISIBLE) {
                    fab.setVisibility(View.VISIBLE);
                    fab.setScaleX(0f);
                    fab.setScaleY(0f);
                    fab.animate().scaleX(1f).scaleY(1f).setDuration(75).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            fab.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                if (fab.getVisibility() != View.INVISIBLE) {
                    // Made VISIBLE first so the shrink animation is drawn even when the fab starts
                    // in another state, such as GONE.
                    fab.setVisibility(View.VISIBLE);
                    fab.setScaleX(1f);
                    fab.setScaleY(1f);
                    fab.animate().scaleX(0f).scaleY(0f).setDuration(75).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            fab.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        }

        @Override public void afterTextChanged(Editable s) {}
    }
}
