// Stand-in for an in-app billing purchase (Purchase of the Play billing helper, not served).
// The billing stand-in sells nothing, so none is ever made.
package sk.zalrotra.bazoscore.billing;

/**
 * Nothing ever sets sku here, so getSku gives null, while the Play helper reads it from the
 * purchase JSON.
 */
public class Purchase {
    private String sku;

    public String getSku() {
        return sku;
    }
}
