package sk.zalrotra.bazoscore.records;

import sk.zalrotra.bazoscore.model.ContactFormData;

/**
 * Immutable holder for one ContactFormData.
 */
public class SendSmsCodeSuccessEvent {
    public final ContactFormData result;

    public SendSmsCodeSuccessEvent(ContactFormData result) {
        this.result = result;
    }
}
