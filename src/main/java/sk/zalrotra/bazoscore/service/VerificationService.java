/*
 * Runs the phone verification, SMS code and auth check steps of the contact form on an
 * IntentService worker thread and reports each outcome on the default EventBus. onHandleIntent
 * picks the step from the intent action, reads its string extras and calls the matching
 * BazosClient method. The client is taken from the application in onCreate, so it is set before
 * any intent is handled. Each handler posts a success event with the parsed data, or an error
 * event built from the exception: true for IOException, the message for AuthException and false
 * for anything else.
 */
package sk.zalrotra.bazoscore.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

import sk.zalrotra.bazoscore.AuthException;
import sk.zalrotra.bazoscore.BazosApplication;
import sk.zalrotra.bazoscore.model.ContactFormData;
import sk.zalrotra.bazoscore.records.CheckAuthStartedEvent;
import sk.zalrotra.bazoscore.records.CheckAuthErrorEvent;
import sk.zalrotra.bazoscore.records.SendSmsCodeSuccessEvent;
import sk.zalrotra.bazoscore.records.SendPhoneSuccessEvent;
import sk.zalrotra.bazoscore.records.SendSmsCodeErrorEvent;
import sk.zalrotra.bazoscore.records.SendPhoneErrorEvent;
import sk.zalrotra.bazoscore.records.CheckAuthSuccessEvent;
import sk.zalrotra.bazoscore.util.Log2;
import sk.zalrotra.bazoscore.util.PrefsHelper;

public abstract class VerificationService extends IntentService {
    private BazosClient client;

    public VerificationService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application must be a BazosApplication; getRepository supplies the client used for
        // every request of this service.
        client = ((BazosApplication) getApplication()).getRepository();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action, or with no action, are ignored and no event is posted.
        String action = intent.getAction();
        if ("sk.zalrotra.bazoscore.ACTION_SEND_PHONE".equals(action)) {
            String url = intent.getStringExtra("url");
            String phone = intent.getStringExtra("phone");
            String idi = intent.getStringExtra("idi");
            handlePhoneVerification(url, idi, phone);
        } else if ("sk.zalrotra.bazoscore.ACTION_SEND_SMS_CODE".equals(action)) {
            String url = intent.getStringExtra("url");
            String idi = intent.getStringExtra("idi");
            String phone = intent.getStringExtra("phone");
            String code = intent.getStringExtra("sms_code");
            handleSmsVerification(url, idi, phone, code);
        } else if ("sk.zalrotra.bazoscore.ACTION_CHECK_AUTH".equals(action)) {
            String url = intent.getStringExtra("url");
            String idi = intent.getStringExtra("idi");
            String bkod = intent.getStringExtra("bkod");
            String bid = intent.getStringExtra("bid");
            // bkod and bid are forwarded as is; buildCookie sends them only when both are present.
            handleAuthCheck(url, idi, bkod, bid);
        }
    }

    private void handlePhoneVerification(String url, String idi, String phone) {
        try {
            ContactFormData formData = client.verifyPhone(url, idi, phone);
            // The region parsed from the verification form is the only value passed on to
            // subscribers.
            org.greenrobot.eventbus.EventBus.getDefault().post(new SendPhoneSuccessEvent(formData.getRegion()));
        } catch (IOException e) {
            Log2.exception(e);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SendPhoneErrorEvent(true));
        } catch (AuthException e) {
            Log2.exception(e);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SendPhoneErrorEvent(e.getMessage()));
        } catch (Exception e) {
            Log2.exception(e);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SendPhoneErrorEvent(false));
        }
    }

    private void handleSmsVerification(String url, String idi, String phone, String code) {
        try {
            ContactFormData formData = client.authenticate(url, idi, phone, code);
            // Locale codes are saved only for complete form data: 0 for the Slovak site and 1 for
            // the Czech one. For neither site nothing is saved, but SendSmsCodeSuccessEvent is still posted.
            if (formData.isComplete()) {
                if (formData.isBazosSk()) {
                    PrefsHelper.saveLocaleCodes(this, formData.getLocality()
                            , formData.getZipCode(), 0);
                } else if (formData.isBazosCz()) {
                    PrefsHelper.saveLocaleCodes(this, formData.getLocality()
                            , formData.getZipCode(), 1);
                }
            }
            // Posted with the full form data once the optional locale save is done.
            org.greenrobot.eventbus.EventBus.getDefault().post(new SendSmsCodeSuccessEvent(formData));
        } catch (IOException e) {
            Log2.exception(e);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SendSmsCodeErrorEvent(true));
        } catch (AuthException e) {
            Log2.exception(e);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SendSmsCodeErrorEvent(e.getMessage()));
        } catch (Exception e) {
            Log2.exception(e);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SendSmsCodeErrorEvent(false));
        }
    }

    private void handleAuthCheck(String url, String idi, String bkod, String bid) {
        try {
            // The started event is posted before the request, so subscribers hear of the check
            // even when it then fails.
            org.greenrobot.eventbus.EventBus.getDefault().post(new CheckAuthStartedEvent());
            Bundle bundle = client.fetchHiddenFields(url, idi, bkod, bid);
            String name = bundle.getString("hidden_name");
            String value = bundle.getString("hidden_value");
            // Both values are null when the page had no form2, and the success event is still
            // posted in that case.
            org.greenrobot.eventbus.EventBus.getDefault().post(new CheckAuthSuccessEvent(name, value));
        } catch (IOException e) {
            Log2.exception(e);
            org.greenrobot.eventbus.EventBus.getDefault().post(new CheckAuthErrorEvent(true));
        } catch (Exception e) {
            Log2.exception(e);
            org.greenrobot.eventbus.EventBus.getDefault().post(new CheckAuthErrorEvent(false));
        }
    }

}
