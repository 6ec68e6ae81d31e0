package sk.zalrotra.bazoscore.records;

/**
 * Adds a subscription flag next to the inherited enabled flag.
 */
public class FlagPair extends FlagBase {
    public final boolean subscription;

    public FlagPair(boolean enabled, boolean subscription) {
        super(enabled);
        this.subscription = subscription;
    }
}
