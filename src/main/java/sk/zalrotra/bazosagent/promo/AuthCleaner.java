/*
 * Reads and writes the app's preference values through static helpers, each owning one key or key
 * prefix, so callers never spell a key. Most take the SharedPreferences to use; the Context ones
 * go through PrefsHelper, the default preferences or the notification service. Writes use apply,
 * which updates memory at once and saves to disk later.
 */
package sk.zalrotra.bazosagent.promo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Pair;

import sk.zalrotra.bazosagent.util.NotificationHelper;
import sk.zalrotra.bazoscore.util.PrefsHelper;

/**
 * The app's preferences. The keys shown in the settings (auto_sync, frequency, vibration,
 * quiet_hours, quiet_from, quiet_to, domain) are the ones in R.xml.prefs.
 */
public class AuthCleaner {

    public static long getLastRefreshTime(SharedPreferences prefs) {
        // -1 means no refresh recorded, both when the key is absent and after
        // ArticleSyncHelper.reset.
        return prefs.getLong("last_refresh", -1);
    }

    public static void setLastRefreshTime(SharedPreferences prefs, long millis) {
        prefs.edit().putLong("last_refresh", millis).apply();
    }

    public static boolean isAutoSyncEnabled(SharedPreferences prefs) {
        // Off until the user turns it on.
        return prefs.getBoolean("auto_sync", false);
    }

    public static void setAutoSync(SharedPreferences prefs, boolean enabled) {
        prefs.edit().putBoolean("auto_sync", enabled).apply();
    }

    // the frequency preference holds minutes; the task scheduler takes seconds
    public static long getSyncInterval(SharedPreferences prefs) {
        // Example: the default "60" gives 3600 seconds; a value that is not a whole number throws
        // NumberFormatException.
        return Long.parseLong(prefs.getString("frequency", "60")) * 60;
    }

    public static int getRetryCount(SharedPreferences prefs, String tag) {
        // One counter per tag under "retry_" plus the tag; an unknown tag reads as 0.
        return prefs.getInt("retry_" + tag, 0);
    }

    public static void setRetryCount(SharedPreferences prefs, String tag, int count) {
        prefs.edit().putInt("retry_" + tag, count).apply();
    }

    public static void resetRetryCount(SharedPreferences prefs, String tag) {
        // Removing the key rather than storing 0 makes the next read fall back to 0 all the same.
        prefs.edit().remove("retry_" + tag).apply();
    }

    public static boolean getFlag(SharedPreferences prefs, String name) {
        // Named boolean flags under "flag_" plus the name, false until set.
        return prefs.getBoolean("flag_" + name, false);
    }

    public static void setFlag(SharedPreferences prefs, String name, boolean value) {
        prefs.edit().putBoolean("flag_" + name, value).apply();
    }

    public static boolean isVibrationEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("vibration", true);
    }

    /**
     * {hour, minute} of the quiet hours' start and end; both null while quiet hours are off.
     */
    public static Pair<int[], int[]> getQuietHours(SharedPreferences prefs) {
        if (!prefs.getBoolean("quiet_hours", false)) {
            return new Pair<>(null, null);
        }
        // Each end falls back on its own default when quiet hours are on but no time was stored:
        // 22:00 to 7:00.
        return new Pair<>(parseTime(prefs.getString("quiet_from", "22:0")), parseTime(prefs.getString("quiet_to", "7:0")));
    }

    private static int[] parseTime(String time) {
        // "22:0" gives {22, 0}; text without a colon, or with a part that is not a number, throws.
        String[] parts = time.split(":");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    public static boolean isGuideCompleted(Context context) {
        return PrefsHelper.isGuideShown(context);
    }

    // marks the guide done, e.g. once a filter was added from outside the app
    public static void clear(Context context, boolean guideCompleted) {
        // Writes "guide_shown" in the default preferences directly.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("guide_shown", guideCompleted).apply();
    }

    // forgets the stored verification cookies
    public static void clear(Context context) {
        PrefsHelper.clearLocaleCodes(context);
    }

    public static String getCountryCode(Context context) {
        return PrefsHelper.getDomain(context);
    }

    // the app was opened: its new-articles notification is no longer needed
    public static void clean(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NotificationHelper.NOTIFICATION_ID);
    }
}
