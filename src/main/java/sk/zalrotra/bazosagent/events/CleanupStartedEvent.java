package sk.zalrotra.bazosagent.events;

/**
 * The clean-up started.
 */
public class CleanupStartedEvent {
}
