/*
 * Carries one row's new seen state to subscribers; both values are set once and read as public
 * fields.
 */
package sk.zalrotra.bazosagent.events;

/**
 * An article's seen flag changed; position is its adapter position.
 */
public class ArticleSeenChangedEvent {
    public final int position;
    public final boolean seen;

    public ArticleSeenChangedEvent(int position, boolean seen) {
        this.position = position;
        this.seen = seen;
    }
}
