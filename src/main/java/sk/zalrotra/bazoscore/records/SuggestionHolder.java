package sk.zalrotra.bazoscore.records;

import sk.zalrotra.bazoscore.model.LocalitySuggestion;

/**
 * Immutable holder for one LocalitySuggestion.
 */
public class SuggestionHolder {
    public final LocalitySuggestion suggestion;

    public SuggestionHolder(LocalitySuggestion suggestion) {
        this.suggestion = suggestion;
    }
}
