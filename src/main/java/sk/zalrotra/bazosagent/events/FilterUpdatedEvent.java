/*
 * Tells subscribers a filter was saved; the one-argument constructor serves saves that keep the
 * search, leaving criteriaChanged false.
 */
package sk.zalrotra.bazosagent.events;

/**
 * A filter was saved; criteriaChanged when its search changed.
 */
public class FilterUpdatedEvent {
    public final int filterId;
    public final boolean criteriaChanged;

    public FilterUpdatedEvent(int filterId) {
        this(filterId, false);
    }

    public FilterUpdatedEvent(int filterId, boolean criteriaChanged) {
        this.filterId = filterId;
        this.criteriaChanged = criteriaChanged;
    }
}
