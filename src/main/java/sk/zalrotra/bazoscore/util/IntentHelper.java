/*
 * Launches system activities for calling, texting, browsing, maps, sharing, email and store pages.
 * Many methods build an implicit intent, test it with isIntentResolvable and then either start it
 * or show a short toast saying no app can handle it; sendEmail and openStorePage instead do
 * nothing when unresolvable, openPlayStore catches ActivityNotFoundException, and the Custom Tabs
 * path of openCustomTab starts without a check. Where a chooser is shown, the inner intent is the
 * one tested. showHelp opens a help dialog rather than an intent.
 */
package sk.zalrotra.bazoscore.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.model.Article;

/**
 * A class that facilitates launching intents in the predefined manner.
 */
public class IntentHelper {

    /**
     * Launches a dialing intent with the specified phone number.
     *
     * @param context     A context to use when creating the intent.
     * @param phoneNumber The phone number to dial.
     */
    public static void dial(@NonNull Context context, @NonNull String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL)
                .setData(Uri.parse("tel:" + phoneNumber))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        } else {
            // Shown when no installed activity accepts the intent, instead of letting
            // startActivity throw ActivityNotFoundException.
            Toast.makeText(context, R.string.toast_intent_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launches a sms intent with the specified phone number.
     *
     * @param context     A context to use when creating the intent.
     * @param phoneNumber The phone number to send the message to.
     */
    public static void sendSms(@NonNull Context context, @NonNull String phoneNumber) {
        // ACTION_VIEW on an sms: URI opens a messaging app addressed to the number without sending
        // anything.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("sms:" + phoneNumber))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.toast_intent_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always shows the filter help title and content with an OK button, added to the activity's
     * support fragment manager under the tag help_dialog.
     */
    public static void showHelp(@NonNull android.support.v7.app.AppCompatActivity activity) {
        sk.zalrotra.bazoscore.ui.HelpDialog.newInstance(activity.getString(R.string.help_filter_title), activity.getString(R.string.help_filter_content),
                activity.getString(android.R.string.ok), null).show(activity.getSupportFragmentManager(), "help_dialog");
    }

    /**
     * The URL is parsed as given; if no app handles its scheme, the toast is shown instead.
     */
    public static void openUrl(@NonNull Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.toast_intent_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openUrlChooser(@NonNull Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A chooser makes the user pick a browser each time instead of going to a default one.
        Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.menu_browse));
        // The inner intent is tested because a chooser intent resolves to the system chooser even
        // when no app matches.
        if (isIntentResolvable(context, intent)) {
            context.startActivity(chooserIntent);
        } else {
            Toast.makeText(context, R.string.toast_intent_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openCustomTab(@NonNull Activity activity, String url) {
        // Below API 16 the URL opens through openUrl in the default handler instead of a Custom
        // Tab.
        if (!AppUtils.isSdkAtLeast16()) {
            openUrl(activity, url);
        } else {
            // Styles the tab with the orange_darker toolbar color, the ic_up drawable as the close
            // button and the page title shown; this branch calls launchUrl without going through
            // isIntentResolvable.
            new android.support.customtabs.CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(activity, R.color.orange_darker))
                    .setCloseButtonIcon(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_up))
                    .setShowTitle(true)
                    .build()
                    .launchUrl(activity, Uri.parse(url));
        }
    }

    public static void openMap(@NonNull Context context, @NonNull String latitude,
                               @NonNull String longitude, @NonNull String zoom, @NonNull String label) {
        // Example: latitude 48.1, longitude 17.1, zoom 15 and label Shop give
        // geo:48.1,17.1?z=15&q=48.1,17.1(Shop), which centers the map on the point and marks it
        // with the label; the strings are inserted without URI encoding.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(
                Uri.parse(String.format("geo:%s,%s?z=%s&q=%s,%s(%s)",
                        latitude, longitude, zoom, latitude, longitude, label)));
        if (isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.toast_intent_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openMapQuery(@NonNull Context context, @NonNull String query) {
        // Coordinates 0,0 with a q parameter ask the map app to search for the query text rather
        // than show a fixed point.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(
                Uri.parse(String.format("geo:0,0?q=%s", query)));
        if (isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.toast_intent_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Constructs a share intent with the specified plain text and launches it.
     *
     * @param context A context to use when creating the intent.
     * @param text    The plain text to share.
     */
    public static void shareText(@NonNull Context context, @NonNull String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        // Title for the share picker; the check below tests the plain send intent, as in
        // openUrlChooser.
        Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.prompt_chooser_share));
        if (isIntentResolvable(context, intent)) {
            context.startActivity(chooserIntent);
        } else {
            Toast.makeText(context, R.string.toast_intent_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the article's title, both descriptions, date and body through shareArticleText.
     */
    public static void shareArticle(@NonNull Context context, @NonNull Article article) {
        shareArticleText(context, article.getTitle(), article.getFirstDescription(), article.getSecondDescription(),
                article.getDate(), article.getText());
    }

    public static void shareArticleText(@NonNull Context context, String title, String desc1, String desc2, String date, String article) {
        // Resulting text: the localized heading, a blank line, the title, three lines starting
        // with "- " for desc1, desc2 and date, a blank line, then the article text; a null value
        // appears as the text null.
        shareText(context, context.getString(R.string.article_on_bazos) + "\n\n"
                + title + "\n- " + desc1 + "\n- " + desc2 + "\n- " + date + "\n\n" + article);
    }

    public static void shareApp(@NonNull Context context) {
        // The shared text is the app name, a dash and the web store link from
        // AppUtils.getPlayStoreUrl.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                        + " - " + AppUtils.getPlayStoreUrl(context));
        Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.prompt_chooser_share));
        if (isIntentResolvable(context, intent)) {
            context.startActivity(chooserIntent);
        } else {
            Toast.makeText(context, R.string.toast_intent_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    public static void contactDeveloper(@NonNull Context context) {
        String title = context.getString(R.string.about_contact_developer);
        // Passes no subject and no attachment, so the email carries only the fixed recipient.
        sendEmail(context, title, null, null);
    }

    /**
     * title is the chooser's heading, not the email subject.
     */
    public static void sendEmail(@NonNull Context context, @NonNull String title, String emailSubject, File attachment) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type narrows matches to apps that handle email.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
        // The subject is added only when non-empty and the attachment only when the file exists;
        // otherwise those extras are left out.
        if (!TextUtils.isEmpty(emailSubject)) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        }
        if (attachment != null && attachment.exists()) {
            // The attachment is passed as a file: URI pointing directly at the file.
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
        }
        final Intent chooserIntent = Intent.createChooser(emailIntent, title);
        // When no email app is found this returns silently, without a toast.
        if (IntentHelper.isIntentResolvable(context, emailIntent)) {
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Launches an intent to rate the app in the Play Store
     *
     * @param context A context to use when creating the intent.
     */
    public static void rateApp(@NonNull Context context) {
        // Opens the running app's own listing through the web store URL.
        openStorePage(context, context.getPackageName());
    }

    public static void openStorePage(@NonNull Context context, @NonNull String appPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(AppUtils.buildPlayStoreUrl(appPackageName)));
        // No toast here: an unresolvable intent simply does nothing.
        if (isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        }
    }

    public static void openPlayStore(@NonNull Context context, @NonNull String appPackageName) {
        // The market: scheme is tried first so the store app opens when it is installed.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // The fallback opens the same listing on the web; this call is not guarded, so if
            // nothing handles it either, its ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Checks if the specified intent can be resolved by the context.
     *
     * @param context The context to use when querying the package manager for resolution.
     * @param intent  The intent to check if resolvable.
     * @return A value indicating whether the intent can be resolved.
     */
    protected static boolean isIntentResolvable(@NonNull Context context, @NonNull Intent intent) {
        // resolveActivity returns null when no activity matches the intent's action, data and
        // type.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
