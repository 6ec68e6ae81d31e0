/*
 * Single shared instance holding a fixed array with a DomainSk at index 0 and a DomainCz at index
 * 1. Callers select a domain by position in this array.
 */
package sk.zalrotra.bazosagent.model;

import sk.zalrotra.bazoscore.model.Domain;
import sk.zalrotra.bazoscore.model.DomainCz;
import sk.zalrotra.bazoscore.model.DomainSk;

public class DomainRegistry {
    public final static DomainRegistry INSTANCE = new DomainRegistry();

    /**
     * Other code indexes this array by a stored domainIndex, and SearchFilter.getCurrency treats
     * index 1 specially. Reordering these entries therefore changes what existing saved indexes
     * point to.
     */
    private final Domain[] domains = new Domain[] {
            new DomainSk(false),
            new DomainCz(false)
    };

    public Domain[] getDomains() {
        return domains;
    }
}
