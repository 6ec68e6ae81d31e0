package sk.zalrotra.bazoscore.records;

import sk.zalrotra.bazoscore.model.ContactFormData;

/**
 * Immutable holder for one ContactFormData.
 */
public class SendSmsCodeSuccessEvent {
    public final ContactFormData model;

    public SendSmsCodeSuccessEvent(ContactFormData model) {
        this.model = model;
    }
}
