// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics (not served):
// hits go to the log, nothing leaves the device; opt-out stops them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private boolean appOptOut;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    /**
     * The tracking ID is ignored here, while the real method ties the tracker to that property.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker(this);
    }
}
