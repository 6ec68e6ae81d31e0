/*
 * Keeps the background task schedule in step with the auto_sync preference: on schedules the
 * periodic tasks, off cancels them.
 */
package sk.zalrotra.bazosagent.promo;

import android.content.Context;
import android.content.SharedPreferences;

import sk.zalrotra.bazosagent.net.TaskService;

/**
 * Schedules or cancels the background tasks as the preferences say.
 */
public class ArticleSyncHelper {

    public static void sync(Context context, SharedPreferences prefs) {
        if (AuthCleaner.isAutoSyncEnabled(prefs)) {
            TaskService.schedulePeriodicTasks(context);
        } else {
            TaskService.cancelPeriodicTasks(context);
        }
    }

    // after the data was cleared: forget the last refresh and schedule anew
    public static void reset(Context context, SharedPreferences prefs) {
        // -1 is what getLastRefreshTime returns when none is stored, so the next refresh reads as
        // the first.
        AuthCleaner.setLastRefreshTime(prefs, -1);
        sync(context, prefs);
    }
}
