package sk.zalrotra.bazoscore.records;

/**
 * Immutable pair of a SKU and its details text.
 */
public class SkuPair {
    public final String sku;
    public final String details;

    public SkuPair(String sku, String details) {
        this.sku = sku;
        this.details = details;
    }
}
