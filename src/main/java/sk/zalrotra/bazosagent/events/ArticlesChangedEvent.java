package sk.zalrotra.bazosagent.events;

/**
 * Stored articles changed; lists reload.
 */
public class ArticlesChangedEvent {
}
