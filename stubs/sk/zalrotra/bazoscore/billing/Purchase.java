// Stand-in for an in-app billing purchase (Purchase of the Play billing helper, not served).
package sk.zalrotra.bazoscore.billing;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
