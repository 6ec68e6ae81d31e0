/*
 * Tells subscribers a refresh began, with the userInitiated flag fixed at construction.
 */
package sk.zalrotra.bazosagent.events;

/**
 * A refresh started.
 */
public class ArticlesRefreshStartedEvent {
    public final boolean userInitiated;

    public ArticlesRefreshStartedEvent(boolean userInitiated) {
        this.userInitiated = userInitiated;
    }
}
