// Stand-in for Google Play services' gcm GcmNetworkManager (not served): schedules tasks with
// AlarmManager; each alarm starts the task's service with ACTION_TASK_READY and the task's tag.
package com.google.android.gms.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class GcmNetworkManager {
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private final Context context;

    private GcmNetworkManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Makes a new object on every call, while the real getInstance returns a shared one.
     */
    public static GcmNetworkManager getInstance(Context context) {
        return new GcmNetworkManager(context);
    }

    public void schedule(Task task) {
        PendingIntent existing = pendingIntent(task.getTag(), task.getServiceName(), PendingIntent.FLAG_NO_CREATE);
        if (existing != null && !task.updateCurrent) {
            return;
        }
        PendingIntent operation = pendingIntent(task.getTag(), task.getServiceName(), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long now = SystemClock.elapsedRealtime();
        if (task instanceof PeriodicTask) {
            long periodMillis = ((PeriodicTask) task).getPeriod() * 1000L;
            // Task flex, network, charging and persistence settings are not applied, unlike the
            // real manager.
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, now + periodMillis, periodMillis, operation);
        } else {
            // Only the window start is used, and the alarm fires then whatever the task's
            // requirements are.
            alarms.set(AlarmManager.ELAPSED_REALTIME, now + ((OneoffTask) task).getWindowStart() * 1000L, operation);
        }
    }

    public void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        PendingIntent operation = pendingIntent(tag, service.getName(), PendingIntent.FLAG_NO_CREATE);
        if (operation != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
            operation.cancel();
        }
    }

    private PendingIntent pendingIntent(String tag, String serviceName, int flags) {
        Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                .setComponent(new ComponentName(context, serviceName))
                .putExtra(GcmTaskService.EXTRA_TAG, tag);
        return PendingIntent.getService(context, tag.hashCode(), intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
