/*
 * Feeds locality suggestions to the bazoscore SuggestionAdapter. Each query string goes to
 * NewFilterActivity.fetchLocalitySuggestions, and the list it returns is used as the suggestions.
 */
package sk.zalrotra.bazosagent.ui.activities;

import java.util.ArrayList;

import sk.zalrotra.bazoscore.adapter.SuggestionAdapter;

final class NewFilterSearchProvider
implements SuggestionAdapter.SuggestionProvider {
    private final NewFilterActivity activity;

    private NewFilterSearchProvider(NewFilterActivity newFilterActivity) {
        this.activity = newFilterActivity;
    }

    public static SuggestionAdapter.SuggestionProvider create(NewFilterActivity newFilterActivity) {
        return new NewFilterSearchProvider(newFilterActivity);
    }

    @Override
    public ArrayList getSuggestions(String string) {
        return this.activity.fetchLocalitySuggestions(string);
    }
}
