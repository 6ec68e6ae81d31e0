// Stand-in for com.crashlytics.android.Crashlytics (not served): reports are written to the log
// instead of being sent.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {

    public static void logException(Throwable throwable) {
        if (Fabric.isInitialized()) {
            Log.e("Crashlytics", "non-fatal", throwable);
        }
    }
}
