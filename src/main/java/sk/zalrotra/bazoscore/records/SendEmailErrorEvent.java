package sk.zalrotra.bazoscore.records;

/**
 * Either a flag or text. The text constructor forces enabled to false.
 */
public class SendEmailErrorEvent extends MessageErrorEvent {

    public SendEmailErrorEvent(boolean enabled) {
        super(enabled);
    }

    public SendEmailErrorEvent(String text) {
        super(text);
    }
}
