/*
 * Reports a failed detail fetch; networkError goes up to ErrorEvent as its flag, while deleted
 * stays here for subscribers to check.
 */
package sk.zalrotra.bazosagent.events;

import sk.zalrotra.bazoscore.records.ErrorEvent;

/**
 * An article detail fetch failed: enabled for a network error, deleted when the ad is gone.
 */
public class GetArticleDetailErrorEvent extends ErrorEvent {
    public final boolean deleted;

    public GetArticleDetailErrorEvent(boolean networkError, boolean deleted) {
        super(networkError);
        this.deleted = deleted;
    }
}
