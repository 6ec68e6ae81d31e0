/*
 * Reports a failed refresh with a numeric code and whether a user started it.
 */
package sk.zalrotra.bazosagent.events;

import sk.zalrotra.bazoscore.records.ErrorEvent;

/**
 * A refresh failed: 0 other, 1 network (enabled), 2 no filters, 3 none activated, 4 filter not found.
 */
public class RefreshArticlesErrorEvent extends ErrorEvent {
    public final int errorCode;
    public final boolean userInitiated;

    public RefreshArticlesErrorEvent(int errorCode, boolean userInitiated) {
        // Only code 1 passes true to ErrorEvent; 0, 2, 3, 4 or any other value pass false.
        super(errorCode == 1);
        this.errorCode = errorCode;
        this.userInitiated = userInitiated;
    }
}
