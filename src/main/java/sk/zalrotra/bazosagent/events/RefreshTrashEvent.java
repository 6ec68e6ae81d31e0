package sk.zalrotra.bazosagent.events;

/**
 * The trash changed.
 */
public class RefreshTrashEvent {
}
