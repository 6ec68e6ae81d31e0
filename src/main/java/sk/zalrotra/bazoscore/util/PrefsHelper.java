package sk.zalrotra.bazoscore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import sk.zalrotra.bazoscore.teaser.Teaser;

/**
 * A class that facilitates working with shared preferences. Main purpose of this class is to
 * abstract the preference names so other classes don't have to work with the keys themselves.
 */
public class PrefsHelper {

    /**
     * SK and CZ codes live under separate keys, so saving one locale leaves the other intact. An
     * idLocale other than 0 or 1 stores nothing.
     */
    public static void saveLocaleCodes(Context context, String bkod, String bid, int idLocale) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (idLocale == 0) { // SK
            preferences.edit().putString("prefs_bkod_sk", bkod).putString("prefs_bid_sk", bid).apply();
        } else if (idLocale == 1) { // CZ
            preferences.edit().putString("prefs_bkod_cz", bkod).putString("prefs_bid_cz", bid).apply();
        }
    }

    /**
     * Returns null when nothing is stored, or when idLocale is neither 0 nor 1.
     */
    public static String getBkod(SharedPreferences preferences, int idLocale) {
        String bkod = null;
        if (idLocale == 0) { // SK
            bkod = preferences.getString("prefs_bkod_sk", null);
        } else if (idLocale == 1) { // CZ
            bkod = preferences.getString("prefs_bkod_cz", null);
        }
        return bkod;
    }

    /**
     * Same locale rule as getBkod: null for a missing value or an unknown idLocale.
     */
    public static String getBid(SharedPreferences preferences, int idLocale) {
        String bid = null;
        if (idLocale == 0) { // SK
            bid = preferences.getString("prefs_bid_sk", null);
        } else if (idLocale == 1) { // CZ
            bid = preferences.getString("prefs_bid_cz", null);
        }
        return bid;
    }

    /**
     * All four locale keys are removed in one edit, so both locales are cleared together.
     */
    public static void clearLocaleCodes(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("prefs_bkod_sk").remove("prefs_bid_sk")
                .remove("prefs_bkod_cz").remove("prefs_bid_cz")
                .apply();
    }

    /**
     * Gets the number of app starts since the app was installed.
     *
     * @param preferences The preferences to access the number of app starts.
     * @return The number of times app has been started since installation.
     */
    public static int getStartedCount(@NonNull SharedPreferences preferences) {
        // The -1 default makes the first recorded start store 0.
        return preferences.getInt("started_count", -1);
    }

    /**
     * Records how many times the app was started.
     *
     * @param context A context to use when accessing shared preferences.
     * @return The stored number of times the app was started.
     */
    public static int recordAppStart(@NonNull Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int count = PrefsHelper.incrementStartedCount(prefs);
        return count;
    }

    /**
     * Increments the number of app starts by one and gives back the new value.
     *
     * @param preferences The shared preferences to use during update.
     * @return The incremented number of app starts.
     */
    public static int incrementStartedCount(SharedPreferences preferences) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later read in the same process sees the new count. With no stored value, the first call
        // stores and returns 0 and the second returns 1.
        int previousCount = PrefsHelper.getStartedCount(preferences);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("started_count", previousCount + 1).apply();
        return previousCount + 1;
    }

    /**
     * Gets the email address that was previously stored.
     *
     * @param preferences The shared preferences to access the stored email.
     * @return The previously stored email or null.
     */
    public static String getEmail(SharedPreferences preferences) {
        return preferences.getString("email", null);
    }

    /**
     * Checks if there is a previously set email.
     *
     * @param preferences The shared preferences to use when checking for email.
     * @return true if there is an email, false otherwise.
     */
    public static boolean hasEmail(SharedPreferences preferences) {
        // A stored null and an empty string both count as no email.
        String email = PrefsHelper.getEmail(preferences);
        return !TextUtils.isEmpty(email);
    }

    /**
     * Stores the specified email address in shared preferences.
     *
     * @param preferences The shared preferences used to store the email.
     * @param email       The email to store.
     */
    public static void setEmail(SharedPreferences preferences, String email) {
        preferences.edit().putString("email", email).apply();
    }

    /**
     * Determines whether the save email prompt should be shown.
     *
     * @param preferences The shared preferences to access stored answer.
     * @return true if prompt should be shown, false otherwise.
     */
    public static boolean shouldPromptEmailSave(@NonNull SharedPreferences preferences) {
        // Defaults to true, so the prompt shows until false is stored through setPromptEmailSave.
        return preferences.getBoolean("prompt_email_save", true);
    }

    /**
     * Sets whether to prompt for to save email or not.
     *
     * @param preferences   The shared preferences to update.
     * @param shouldPrompt  true to prompt for saving email, false to prevent prompting for saving email.
     */
    public static void setPromptEmailSave(@NonNull SharedPreferences preferences, boolean shouldPrompt) {
        preferences.edit().putBoolean("prompt_email_save", shouldPrompt).apply();
    }

    public static boolean isGuideShown(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads false until a "guide_shown" value has been written.
        return preferences.getBoolean("guide_shown", false);
    }

    @NonNull
    public static String getDomain(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return getDomain(preferences);
    }

    @NonNull
    public static String getDomain(SharedPreferences preferences) {
        // Falls back to "sk" when no domain has been stored.
        return preferences.getString("domain", "sk");
    }

    public static boolean hasPositiveAction(SharedPreferences preferences, Teaser teaser) {
        // Keys are derived from getTeaserKey, so two teasers returning the same key share their
        // positive and negative records.
        String key = teaser.getTeaserKey() + "_positive_action";
        return preferences.getBoolean(key, false);
    }

    public static void setPositiveAction(SharedPreferences preferences, Teaser teaser) {
        String key = teaser.getTeaserKey() + "_positive_action";
        // The positive flag is only ever set to true here, and no method in this class resets it.
        preferences.edit().putBoolean(key, true).apply();
    }

    public static int getNegativeActionCount(SharedPreferences preferences, Teaser teaser) {
        String key = teaser.getTeaserKey() + "_negative_action";
        return preferences.getInt(key, 0);
    }

    public static void incrementNegativeAction(SharedPreferences preferences, Teaser teaser) {
        String key = teaser.getTeaserKey() + "_negative_action";
        // A missing count reads as 0, so the first increment stores 1.
        int previousCount = getNegativeActionCount(preferences, teaser);
        preferences.edit().putInt(key, previousCount + 1).apply();
    }
}
