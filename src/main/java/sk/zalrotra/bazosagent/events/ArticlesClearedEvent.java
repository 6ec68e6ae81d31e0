package sk.zalrotra.bazosagent.events;

/**
 * All data was cleared in the settings.
 */
public class ArticlesClearedEvent {
}
