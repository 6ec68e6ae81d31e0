/*
 * Broadcast receiver for the SMS-received broadcast. It joins the bodies of all parts of the
 * incoming message and passes the text to UrlPatterns.parseSmsCode. When that returns a result, it
 * posts the two values as AuthSmsParsedEvent, which AuthCheckActivity handles according to the
 * subscriber index, and then disables itself. Any exception while reading or parsing is logged and
 * dropped, so a malformed broadcast posts nothing.
 */
package sk.zalrotra.bazoscore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import sk.zalrotra.bazoscore.records.AuthSmsParsedEvent;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.Log2;
import sk.zalrotra.bazoscore.util.UrlPatterns;

/**
 * Reads incoming SMS messages and posts the parsed auth values.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
            handleSmsIntent(context, intent);
        }
    }

    private void handleSmsIntent(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                String body = extractMessageBody(bundle);
                if (!TextUtils.isEmpty(body)) {
                    handleAuthCode(context, body);
                }
            } catch (Exception e) {
                Log2.exception(e);
            }
        }
    }

    private String extractMessageBody(Bundle bundle) {
        StringBuilder sb = new StringBuilder();

        // A long SMS arrives as several PDUs, one byte array per part, so appending the bodies in
        // order rebuilds the full text. A missing "pdus" extra throws here and is caught in
        // handleSmsIntent.
        Object[] pdus = (Object[]) bundle.get("pdus");
        String format = bundle.getString("format");
        SmsMessage[] messages = new SmsMessage[pdus.length];
        for (int i = 0; i < messages.length; i++) {
            // From API 23 the PDU format from the broadcast is passed along; older releases only
            // have the one-argument overload.
            if (AppUtils.isSdkAtLeast23()) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i], format);
            } else messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

            sb.append(messages[i].getMessageBody());
        }
        return sb.toString();
    }

    private void handleAuthCode(Context context, String body) {
        String[] parsedResult = UrlPatterns.parseSmsCode(body);
        if (parsedResult != null) {
            // Element 0 and element 1 are passed in the order parseSmsCode returns them.
            EventBus.getDefault().post(new AuthSmsParsedEvent(parsedResult[0], parsedResult[1]));
            Log2.info("Bazos auth sms parsed");
            // Turns the receiver component off, so later messages are not parsed until something
            // enables it again.
            AppUtils.setReceiverEnabled(context, SmsReceiver.class, false);
        }
    }
}
