package sk.zalrotra.bazosagent.ui.activities;

import android.os.Bundle;

import sk.zalrotra.bazosagent.model.SearchFilter;

/**
 * Forwards a loaded model to NewFilterActivity.onFilterLoaded along with the Bundle captured at
 * creation.
 */
final class NewFilterSaveCallback implements com.raizlabs.android.dbflow.g.b.a.f.d {
    private final NewFilterActivity activity;
    private final Bundle savedState;

    private NewFilterSaveCallback(NewFilterActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    public static com.raizlabs.android.dbflow.g.b.a.f.d create(NewFilterActivity activity, Bundle savedState) {
        return new NewFilterSaveCallback(activity, savedState);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.g.b.a.f wrapper, com.raizlabs.android.dbflow.g.g model) {
        // The model must be a SearchFilter, or the cast throws ClassCastException.
        activity.onFilterLoaded(savedState, wrapper, (SearchFilter) model);
    }
}
