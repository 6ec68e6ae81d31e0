package sk.zalrotra.bazoscore.records;

/**
 * Base for records that carry one immutable enabled flag.
 */
public abstract class ErrorEvent {
    public final boolean enabled;

    public ErrorEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
