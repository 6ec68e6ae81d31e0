// Stand-in for Google Play services' gcm Task (not served): what a scheduled job needs to be run.
package com.google.android.gms.gcm;

/**
 * Not Parcelable, unlike Play services' Task.
 */
public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;

    final String serviceName;
    final String tag;
    final boolean updateCurrent;
    final boolean persisted;
    final int requiredNetwork;
    final boolean requiresCharging;

    Task(Builder builder) {
        serviceName = builder.service.getName();
        tag = builder.tag;
        updateCurrent = builder.updateCurrent;
        persisted = builder.persisted;
        requiredNetwork = builder.requiredNetwork;
        requiresCharging = builder.requiresCharging;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public abstract static class Builder {
        Class<? extends GcmTaskService> service;
        String tag;
        boolean updateCurrent;
        boolean persisted;
        int requiredNetwork;
        boolean requiresCharging;

        public abstract Task build();
    }
}
