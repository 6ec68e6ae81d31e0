package sk.zalrotra.bazoscore.records;

/**
 * Adds a subscription flag next to the inherited enabled flag.
 */
public class Purchase extends FlagBase {
    public final boolean subscription;

    public Purchase(boolean enabled, boolean subscription) {
        super(enabled);
        this.subscription = subscription;
    }
}
