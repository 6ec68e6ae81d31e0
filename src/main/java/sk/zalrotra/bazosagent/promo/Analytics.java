/*
 * Sends analytics hits through a tracker made on first use and shared by all calls. Screens,
 * events and actions all go through getTracker, while applyPreferences sets the app-wide opt-out
 * that GoogleAnalytics honours for every hit of the process.
 */
package sk.zalrotra.bazosagent.promo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Screen views and events sent through one Google Analytics tracker; the "analytics" preference
 * (on by default) opts the app in or out.
 */
public class Analytics {
    private static Tracker tracker;

    /**
     * synchronized so two threads asking first still get one tracker.
     */
    private static synchronized Tracker getTracker(Context context) {
        if (tracker == null) {
            // no tracking id is kept in the sources
            tracker = GoogleAnalytics.getInstance(context).newTracker("");
        }
        return tracker;
    }

    public static void applyPreferences(Context context, SharedPreferences prefs) {
        // Inverted: an "analytics" value of true, or no stored value, clears the opt-out.
        GoogleAnalytics.getInstance(context).setAppOptOut(!prefs.getBoolean("analytics", true));
    }

    public static void trackScreen(Context context, String screenName) {
        Tracker t = getTracker(context);
        // The screen name stays set on the shared tracker, so later event hits carry it too.
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackEvent(Context context, String action) {
        send(context, "Event", action);
    }

    public static void trackAction(Context context, String action) {
        send(context, "Action", action);
    }

    private static void send(Context context, String category, String action) {
        getTracker(context).send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }
}
