package sk.zalrotra.bazoscore.records;

/**
 * Holds either a flag or text. The text stays null when the record is built from a flag.
 */
public abstract class MessageErrorEvent extends ErrorEvent {

    public String text;

    public MessageErrorEvent(boolean enabled) {
        super(enabled);
    }

    /**
     * Building from text always leaves enabled false.
     */
    public MessageErrorEvent(String text) {
        super(false);
        this.text = text;
    }
}
