package sk.zalrotra.bazoscore.records;

/**
 * Immutable pair of the contact form's hidden field name and value.
 */
public class CheckAuthSuccessEvent {
    public final String hiddenName;
    public final String hiddenValue;

    public CheckAuthSuccessEvent(String hiddenName, String hiddenValue) {
        this.hiddenName = hiddenName;
        this.hiddenValue = hiddenValue;
    }
}
