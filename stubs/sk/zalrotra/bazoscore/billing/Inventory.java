// Stand-in for the in-app billing inventory (Inventory of the Play billing helper, not served).
package sk.zalrotra.bazoscore.billing;

import java.util.Set;

/**
 * Owned SKUs come from a set given to the constructor, while the Play helper fills its Inventory
 * from purchase data.
 */
public class Inventory {
    private final Set<String> ownedSkus;

    Inventory(Set<String> ownedSkus) {
        this.ownedSkus = ownedSkus;
    }

    public boolean hasPurchase(String sku) {
        return ownedSkus.contains(sku);
    }
}
