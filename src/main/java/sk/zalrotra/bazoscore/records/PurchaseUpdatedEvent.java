/*
 * Empty marker event, posted by BillingManager whenever purchase state may have changed.
 */
package sk.zalrotra.bazoscore.records;

public class PurchaseUpdatedEvent {
}
