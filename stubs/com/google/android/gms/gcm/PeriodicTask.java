// Stand-in for Google Play services' gcm PeriodicTask (not served): a task run every period seconds.
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {
    final long period;

    PeriodicTask(Builder builder) {
        super(builder);
        period = builder.period;
    }

    public long getPeriod() {
        return period;
    }

    public static class Builder extends Task.Builder {
        long period = -1;

        public Builder setService(Class<? extends GcmTaskService> service) { this.service = service; return this; }
        public Builder setTag(String tag) { this.tag = tag; return this; }
        public Builder setPeriod(long seconds) { this.period = seconds; return this; }
        public Builder setPersisted(boolean persisted) { this.persisted = persisted; return this; }
        public Builder setUpdateCurrent(boolean updateCurrent) { this.updateCurrent = updateCurrent; return this; }
        public Builder setRequiredNetwork(int state) { this.requiredNetwork = state; return this; }
        public Builder setRequiresCharging(boolean charging) { this.requiresCharging = charging; return this; }

        @Override
        public PeriodicTask build() {
            // Refuses only a null service or tag or a non-positive period; Play services' builder
            // also rejects tags over 100 characters.
            if (service == null || tag == null || period <= 0) throw new IllegalArgumentException("service, tag and period are required");
            return new PeriodicTask(this);
        }
    }
}
