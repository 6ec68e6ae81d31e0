package sk.zalrotra.bazosagent.events;

/**
 * A filter was deleted.
 */
public class FilterDeletedEvent {
}
