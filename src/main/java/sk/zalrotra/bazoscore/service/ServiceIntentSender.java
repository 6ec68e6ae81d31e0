package sk.zalrotra.bazoscore.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the verification service subclass with the action strings and extra keys that
 * VerificationService reads. Both sides must stay in sync.
 */
public abstract class ServiceIntentSender {
    private Class<? extends VerificationService> serviceClass;

    public ServiceIntentSender(Class<? extends VerificationService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void sendPhone(Context context, String urlPrefix, String idi, String phone) {
        Intent intent = createIntent(context, "sk.zalrotra.bazoscore.ACTION_SEND_PHONE")
                .putExtra("url", urlPrefix + "/overeni.php")
                .putExtra("phone", phone)
                .putExtra("idi", idi);

        context.startService(intent);
    }

    public void sendSmsCode(Context context, String urlPrefix, String idi, String phone, String smsCode) {
        Intent intent = createIntent(context, "sk.zalrotra.bazoscore.ACTION_SEND_SMS_CODE")
                .putExtra("url", urlPrefix + "/overeni.php")
                .putExtra("idi", idi)
                .putExtra("phone", phone)
                .putExtra("sms_code", smsCode);

        context.startService(intent);
    }

    public void checkAuth(Context context, String bkod, String bid, String urlPrefix, String idi) {
        Intent intent = createIntent(context, "sk.zalrotra.bazoscore.ACTION_CHECK_AUTH")
                .putExtra("url", urlPrefix + "/overeni.php")
                .putExtra("idi", idi)
                .putExtra("bkod", bkod)
                .putExtra("bid", bid);

        context.startService(intent);
    }

    protected Intent createIntent(Context context, String action) {
        // The concrete service class is chosen by the constructor argument.
        return new Intent(context, serviceClass).setAction(action);
    }

}
