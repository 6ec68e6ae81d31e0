package sk.zalrotra.bazoscore.records;

/**
 * Immutable pair of a SKU and its details text.
 */
public class CheckAuthSuccessEvent {
    public final String sku;
    public final String details;

    public CheckAuthSuccessEvent(String sku, String details) {
        this.sku = sku;
        this.details = details;
    }
}
