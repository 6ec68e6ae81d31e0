package sk.zalrotra.bazoscore.records;

/**
 * Either a flag or text. The text constructor forces enabled to false.
 */
public class SendPhoneErrorEvent extends MessageErrorEvent {


    public SendPhoneErrorEvent(boolean enabled) {
        super(enabled);
    }


    public SendPhoneErrorEvent(String text) {
        super(text);
    }
}
