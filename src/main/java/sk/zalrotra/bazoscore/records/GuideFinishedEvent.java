package sk.zalrotra.bazoscore.records;

/**
 * Empty event. Only its type carries meaning.
 */
public class GuideFinishedEvent {
}
