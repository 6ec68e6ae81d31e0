package sk.zalrotra.bazoscore.records;

import sk.zalrotra.bazoscore.model.LocalitySuggestion;

/**
 * Immutable holder for one LocalitySuggestion.
 */
public class CurrentAddressSuccessEvent {
    public final LocalitySuggestion suggestion;

    public CurrentAddressSuccessEvent(LocalitySuggestion suggestion) {
        this.suggestion = suggestion;
    }
}
