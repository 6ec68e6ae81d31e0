/*
 * Schedules and runs background work through the GcmNetworkManager. The work is a periodic article
 * refresh at the interval stored in preferences, a daily cleanup that also needs charging, and a
 * one-off deferred refresh. onRunTask dispatches by tag to RefreshService.refreshAll or
 * CleanupService.checkDeleted. It turns their 0, 1 or 2 code into a scheduler result, keeping a
 * retry counter for each tag in SharedPreferences through AuthCleaner. onInitializeTasks schedules
 * the periodic pair again when auto sync is on.
 */
package sk.zalrotra.bazosagent.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;

import sk.zalrotra.bazosagent.promo.AuthCleaner;
import sk.zalrotra.bazoscore.util.Log2;

/**
 * Handles timed tasks, such as refresh and cleanup.
 * Schedule tasks via:
 * <i>TaskService#schedulePeriodicTasks(Context)</i>
 * or
 * <i>TaskService#scheduleDeferredSync(Context)</i>
 */
public class TaskService extends GcmTaskService {
	public static void schedulePeriodicTasks(Context context) {
		Log2.warn("Scheduling periodic sync");
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// setUpdateCurrent(true) replaces a task already scheduled with the same tag, so calling
		// this again changes the period instead of adding a second task.
		PeriodicTask refreshTask = new PeriodicTask.Builder()
				.setService(TaskService.class)
				.setTag("periodic_sync")
				.setPeriod(AuthCleaner.getSyncInterval(preferences))
				.setPersisted(true)
				.setUpdateCurrent(true)
				.setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
				.build();
		// The period is in seconds, so 86400 runs the cleanup once a day.
		PeriodicTask checkTask = new PeriodicTask.Builder()
				.setService(TaskService.class)
				.setTag("periodic_clean")
				.setPeriod(86400L)
				.setPersisted(true)
				.setUpdateCurrent(true)
				.setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
				.setRequiresCharging(true)
				.build();

		GcmNetworkManager scheduler = GcmNetworkManager.getInstance(context);
		scheduler.schedule(refreshTask);
		scheduler.schedule(checkTask);
	}

	public static void cancelPeriodicTasks(Context context) {
		Log2.warn("Canceling periodic sync");
		GcmNetworkManager scheduler = GcmNetworkManager.getInstance(context);
		scheduler.cancelTask("periodic_sync", TaskService.class);
		scheduler.cancelTask("periodic_clean", TaskService.class);
	}

	public static void scheduleDeferredSync(Context context) {
		Log2.warn("Scheduling deffered sync");
		// The execution window is in seconds from now: 1740 to 1860 is 29 to 31 minutes.
		OneoffTask oneoffTask = new OneoffTask.Builder()
				.setExecutionWindow(1740L, 1860L)
				.setService(TaskService.class)
				.setTag("deferred_sync")
				.setPersisted(true)
				.setRequiresCharging(true)
				.setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
				.build();
		GcmNetworkManager.getInstance(context).schedule(oneoffTask);
	}

	@Override
	public void onInitializeTasks() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		if(AuthCleaner.isAutoSyncEnabled(preferences)) {
			schedulePeriodicTasks(this);
		}
	}

	@Override
	public int onRunTask(com.google.android.gms.gcm.TaskParams taskParams) {
		// A null params object, a null tag or an unrecognised tag all return RESULT_FAILURE.
		int ret = GcmNetworkManager.RESULT_FAILURE;
		if (taskParams != null && taskParams.getTag() != null) {
			switch (taskParams.getTag()) {
				case "periodic_sync":
					ret = runPeriodicSync();
					break;
				case "deferred_sync":
					ret = runDeferredSync();
					break;
				case "periodic_clean":
					ret = runPeriodicClean();
					break;
			}
		}
		return ret;
	}

	private int runPeriodicSync() {
		int retCode = RefreshService.refreshAll(this, false);
		return updateRetryCount("periodic_sync", retCode);
	}

	private int runDeferredSync() {
		int retCode = RefreshService.refreshAll(this, false);
		return updateRetryCount("deferred_sync", retCode);
	}

	private int runPeriodicClean() {
		int retCode = CleanupService.checkDeleted(this, false);
		return updateRetryCount("periodic_clean", retCode);
	}

	// a network error (1) is retried twice, after that the task gives up with 2
	private int updateRetryCount(String tag, int retCode) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int ret;
		// Trace for one tag: a stored count of 0 stores 1 and reschedules, 1 stores 2 and
		// reschedules, and 2 resets and returns RESULT_FAILURE. Any code other than 1 resets the
		// counter, so a later success starts the count over.
		if (retCode == 1) {
			int retryCount = AuthCleaner.getRetryCount(preferences, tag);
			if (retryCount >= 2) {
				AuthCleaner.resetRetryCount(preferences, tag);
				ret = GcmNetworkManager.RESULT_FAILURE;
			} else {
				AuthCleaner.setRetryCount(preferences, tag, retryCount + 1); //add to the retry count
				ret = GcmNetworkManager.RESULT_RESCHEDULE;
			}
		} else {
			AuthCleaner.resetRetryCount(preferences, tag);
			// Codes 0 and 2 pass through unchanged and coincide with RESULT_SUCCESS and
			// RESULT_FAILURE.
			ret = retCode;
		}
		return ret;
	}
}
