/*
 * Supplies suggestion lists by passing each query string to NewFilterActivity.fetchSuggestions and
 * returning whatever list it gives back. It implements the bazosagent SuggestionAdapter interface,
 * not the bazoscore one.
 */
package sk.zalrotra.bazosagent.ui.activities;

import java.util.ArrayList;

import sk.zalrotra.bazosagent.adapter.SuggestionAdapter;

final class NewFilterProvider
implements SuggestionAdapter.SuggestionProvider {
    private final NewFilterActivity activity;

    private NewFilterProvider(NewFilterActivity newFilterActivity) {
        this.activity = newFilterActivity;
    }

    public static SuggestionAdapter.SuggestionProvider create(NewFilterActivity newFilterActivity) {
        return new NewFilterProvider(newFilterActivity);
    }

    @Override
    public ArrayList getSuggestions(String string) {
        return this.activity.fetchSuggestions(string);
    }
}
