/*
 * Carries a filter id and its activated state to subscribers, both fixed at construction.
 */
package sk.zalrotra.bazosagent.events;

/**
 * A filter was inserted.
 */
public class ItemChangedEvent {
    public final int filterId;
    public final boolean activated;

    public ItemChangedEvent(int filterId, boolean activated) {
        this.filterId = filterId;
        this.activated = activated;
    }
}
