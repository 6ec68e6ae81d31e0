package sk.zalrotra.bazoscore.records;

import sk.zalrotra.bazoscore.model.SearchFilter;

/**
 * Immutable holder for one SearchFilter.
 */
public class SendSmsCodeSuccessEvent {
    public final SearchFilter model;

    public SendSmsCodeSuccessEvent(SearchFilter model) {
        this.model = model;
    }
}
