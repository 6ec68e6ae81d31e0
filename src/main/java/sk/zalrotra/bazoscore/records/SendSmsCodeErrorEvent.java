package sk.zalrotra.bazoscore.records;

/**
 * Either a flag or text. The text constructor forces enabled to false.
 */
public class SendSmsCodeErrorEvent extends MessageErrorEvent {


    public SendSmsCodeErrorEvent(boolean enabled) {
        super(enabled);
    }


    public SendSmsCodeErrorEvent(String text) {
        super(text);
    }
}
