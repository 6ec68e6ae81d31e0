package sk.zalrotra.bazoscore.records;

/**
 * Adds a subscription flag next to the inherited enabled flag.
 */
public class CurrentAddressErrorEvent extends ErrorEvent {
    public final boolean subscription;

    public CurrentAddressErrorEvent(boolean enabled, boolean subscription) {
        super(enabled);
        this.subscription = subscription;
    }
}
