package sk.zalrotra.bazosagent.events;

/**
 * An article's seen flag changed; articleId is its adapter position.
 */
public class ArticleSeenChangedEvent {
    public final int articleId;
    public final boolean seen;

    public ArticleSeenChangedEvent(int articleId, boolean seen) {
        this.articleId = articleId;
        this.seen = seen;
    }
}
