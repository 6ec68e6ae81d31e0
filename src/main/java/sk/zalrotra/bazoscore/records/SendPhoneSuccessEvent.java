package sk.zalrotra.bazoscore.records;

/**
 * Immutable holder for one label.
 */
public class SendPhoneSuccessEvent {
    public final String label;

    public SendPhoneSuccessEvent(String label) {
        this.label = label;
    }
}
