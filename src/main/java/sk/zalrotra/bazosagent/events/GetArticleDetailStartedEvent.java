package sk.zalrotra.bazosagent.events;

/**
 * An article detail fetch started.
 */
public class GetArticleDetailStartedEvent {
}
