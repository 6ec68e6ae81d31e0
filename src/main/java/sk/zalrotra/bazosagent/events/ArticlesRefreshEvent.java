/*
 * Reports a finished refresh to subscribers with fields fixed at construction.
 */
package sk.zalrotra.bazosagent.events;

/**
 * A refresh finished with count new articles.
 */
public class ArticlesRefreshEvent {
    public final int count;
    public final boolean userInitiated;
    public final boolean hasNewArticles;

    public ArticlesRefreshEvent(int count, boolean userInitiated) {
        this.count = count;
        this.userInitiated = userInitiated;
        // E.g. a count of 3 gives true, while 0 gives false.
        this.hasNewArticles = count > 0;
    }
}
