/*
 * Delivers a single-row DBFlow query result to the new filter activity as a SearchFilter. The
 * Bundle captured when the callback was created goes along, so the activity gets both at once.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.os.Bundle;

import sk.zalrotra.bazosagent.model.SearchFilter;

final class NewFilterSaveCallback implements com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultSingleCallback<com.raizlabs.android.dbflow.structure.Model> {
    private final NewFilterActivity activity;
    /**
     * Stored and forwarded exactly as given, with no copy or null check.
     */
    private final Bundle savedState;

    private NewFilterSaveCallback(NewFilterActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    public static com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultSingleCallback<com.raizlabs.android.dbflow.structure.Model> create(NewFilterActivity activity, Bundle savedState) {
        return new NewFilterSaveCallback(activity, savedState);
    }

    @Override
    public void onSingleQueryResult(com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction wrapper, com.raizlabs.android.dbflow.structure.Model model) {
        // This callback is typed to Model, unlike the raw ones beside it, but the cast to
        // SearchFilter is still unchecked and throws for another model type.
        activity.onFilterLoaded(savedState, wrapper, (SearchFilter) model);
    }
}
