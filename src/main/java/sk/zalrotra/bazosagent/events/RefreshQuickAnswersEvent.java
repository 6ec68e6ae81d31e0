package sk.zalrotra.bazosagent.events;

/**
 * Quick answers changed.
 */
public class RefreshQuickAnswersEvent {
}
