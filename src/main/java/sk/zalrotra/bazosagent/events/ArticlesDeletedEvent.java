package sk.zalrotra.bazosagent.events;

/**
 * A filter's articles were deleted after an edit.
 */
public class ArticlesDeletedEvent {
}
