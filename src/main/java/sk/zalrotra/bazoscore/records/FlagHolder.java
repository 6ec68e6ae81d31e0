package sk.zalrotra.bazoscore.records;

/**
 * Immutable holder for one active flag.
 */
public class FlagHolder {
    public final boolean active;

    public FlagHolder(boolean active) {
        this.active = active;
    }
}
