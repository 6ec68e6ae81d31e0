// Stand-in for Google Play services' gcm GcmTaskService (not served): started with ACTION_TASK_READY
// and a tag (as GcmNetworkManager's alarms start it), it runs onRunTask for that tag on a worker
// thread; GcmNetworkManager.RESULT_RESCHEDULE runs the tag again 30 s later.
package com.google.android.gms.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";
    static final String EXTRA_TAG = "tag";

    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final String action = intent != null ? intent.getAction() : null;
        if (SERVICE_ACTION_INITIALIZE.equals(action)) {
            onInitializeTasks();
            stopSelf(startId);
        } else if (SERVICE_ACTION_EXECUTE_TASK.equals(action)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (onRunTask(new TaskParams(intent.getStringExtra(EXTRA_TAG))) == GcmNetworkManager.RESULT_RESCHEDULE) {
                        PendingIntent retry = PendingIntent.getService(GcmTaskService.this, intent.getStringExtra(EXTRA_TAG).hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 30000L, retry);
                    }
                    stopSelf(startId);
                }
            }, "gcm-task").start();
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
