/*
 * Reports a finished clean-up's two counts, trashed and deleted, fixed at construction.
 */
package sk.zalrotra.bazosagent.events;

/**
 * The clean-up finished.
 */
public class CleanupFinishedEvent {
    public final int trashedCount;
    public final int deletedCount;

    public CleanupFinishedEvent(int trashedCount, int deletedCount) {
        this.trashedCount = trashedCount;
        this.deletedCount = deletedCount;
    }
}
