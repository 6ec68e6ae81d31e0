/*
 * Reports a fetched detail with one needsAuth flag, fixed at construction.
 */
package sk.zalrotra.bazosagent.events;

/**
 * An article detail was fetched and stored.
 */
public class GetArticleDetailSuccessEvent {
    public final boolean needsAuth;

    public GetArticleDetailSuccessEvent(boolean needsAuth) {
        this.needsAuth = needsAuth;
    }
}
