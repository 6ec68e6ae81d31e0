package sk.zalrotra.bazoscore.records;

/**
 * Immutable holder for one active flag.
 */
public class TeaserAnsweredEvent {
    public final boolean active;

    public TeaserAnsweredEvent(boolean active) {
        this.active = active;
    }
}
