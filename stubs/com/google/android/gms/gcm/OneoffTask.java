// Stand-in for Google Play services' gcm OneoffTask (not served): a task run once inside a window (seconds from now).
package com.google.android.gms.gcm;

public class OneoffTask extends Task {
    final long windowStart;
    final long windowEnd;

    OneoffTask(Builder builder) {
        super(builder);
        windowStart = builder.windowStart;
        windowEnd = builder.windowEnd;
    }

    public long getWindowStart() {
        return windowStart;
    }

    public static class Builder extends Task.Builder {
        long windowStart = -1;
        long windowEnd = -1;

        public Builder setExecutionWindow(long startSeconds, long endSeconds) { windowStart = startSeconds; windowEnd = endSeconds; return this; }
        public Builder setService(Class<? extends GcmTaskService> service) { this.service = service; return this; }
        public Builder setTag(String tag) { this.tag = tag; return this; }
        public Builder setPersisted(boolean persisted) { this.persisted = persisted; return this; }
        public Builder setRequiredNetwork(int state) { this.requiredNetwork = state; return this; }
        public Builder setRequiresCharging(boolean charging) { this.requiresCharging = charging; return this; }

        @Override
        public OneoffTask build() {
            if (service == null || tag == null || windowStart < 0 || windowEnd < windowStart) throw new IllegalArgumentException("service, tag and window are required");
            return new OneoffTask(this);
        }
    }
}
