package sk.zalrotra.bazoscore.records;

/**
 * Base for records that carry one immutable enabled flag.
 */
public abstract class FlagBase {
    public final boolean enabled;

    public FlagBase(boolean enabled) {
        this.enabled = enabled;
    }
}
