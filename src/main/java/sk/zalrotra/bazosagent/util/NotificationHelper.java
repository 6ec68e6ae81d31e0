/*
 * Posts one new-articles notification and prepares the channels it uses. createChannels must run
 * before any post on Android 8+, so the application calls it at start; showNewArticles then picks
 * a channel from the quiet-hours and vibration preferences and posts under one fixed id, so each
 * post replaces the last and AuthCleaner.clean can remove it.
 */
package sk.zalrotra.bazosagent.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.promo.AuthCleaner;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;

/**
 * The notification about new articles; tapping it opens the app.
 */
public class NotificationHelper {
    /**
     * Shared with AuthCleaner.clean, which cancels by this id.
     */
    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "new_articles";
    private static final String CHANNEL_VIBRATE = "new_articles_vibrate";
    private static final String CHANNEL_QUIET = "new_articles_quiet";

    /**
     * On Android 8+ sound and vibration belong to the channel: one channel for each case the
     * settings give (sound, sound with vibration, silent in quiet hours).
     */
    public static void createChannels(Context context) {
        // Channels exist only from Android 8; below it the builder's defaults decide sound and
        // vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel vibrate = new NotificationChannel(CHANNEL_VIBRATE, context.getString(R.string.pref_vibration), NotificationManager.IMPORTANCE_DEFAULT);
            vibrate.enableVibration(true);
            // Creating a channel id that already exists only updates its name, so this runs at
            // every start without resetting the user's channel settings.
            manager.createNotificationChannel(vibrate);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_QUIET, context.getString(R.string.pref_quiet_hours), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static void showNewArticles(Context context, ArrayList articleIds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Switched off by the "notifications" preference, which counts as on when never set.
        if (!prefs.getBoolean("notifications", true)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // quiet hours keep it silent
        boolean quiet = PromoUtils.isQuietHourNow(prefs);
        boolean vibrate = AuthCleaner.isVibrationEnabled(prefs);
        int count = articleIds.size();
        // Android 12 and later require a mutability flag; FLAG_UPDATE_CURRENT updates an existing
        // intent for request code 0 rather than making another.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Quiet wins over vibration: quiet hours pick the low channel even when vibration is on;
        // otherwise vibration on picks the vibrate channel and off the plain one.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, quiet ? CHANNEL_QUIET : vibrate ? CHANNEL_VIBRATE : CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getResources().getQuantityString(R.plurals.notif_articles_found, count, count))
                .setNumber(count)
                .setContentIntent(open)
                .setAutoCancel(true);
        if (!quiet) {
            // Only matters below Android 8, where vibration on gives sound, lights and vibration
            // and off gives sound and lights.
            builder.setDefaults(vibrate ? NotificationCompat.DEFAULT_ALL : NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
