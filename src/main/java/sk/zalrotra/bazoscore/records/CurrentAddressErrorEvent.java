package sk.zalrotra.bazoscore.records;

/**
 * Adds a no-address flag next to the inherited enabled flag.
 */
public class CurrentAddressErrorEvent extends ErrorEvent {
    public final boolean noAddress;

    public CurrentAddressErrorEvent(boolean enabled, boolean noAddress) {
        super(enabled);
        this.noAddress = noAddress;
    }
}
