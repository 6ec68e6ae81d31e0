package sk.zalrotra.bazoscore.records;

/**
 * Concrete record with only the inherited enabled flag.
 */
public class FlagOnly extends FlagBase {
    public FlagOnly(boolean enabled) {
        super(enabled);
    }
}
