/*
 * Routes item clicks from an adapter view to NewFilterActivity.onLocalitySelected. It adds the
 * LocalitySuggestionAdapter fixed at creation, so the handler receives that adapter as well as the
 * click's view, position and id.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import sk.zalrotra.bazoscore.adapter.LocalitySuggestionAdapter;

final class NewFilterAdapterClickListener
implements AdapterView.OnItemClickListener {
    private final NewFilterActivity activity;
    /**
     * Final and set once, so if the clicked view's adapter is later replaced, this still refers to
     * the adapter given at creation.
     */
    private final LocalitySuggestionAdapter filterSource;

    private NewFilterAdapterClickListener(NewFilterActivity newFilterActivity, LocalitySuggestionAdapter localitySuggestionAdapter) {
        this.activity = newFilterActivity;
        this.filterSource = localitySuggestionAdapter;
    }

    public static AdapterView.OnItemClickListener create(NewFilterActivity newFilterActivity, LocalitySuggestionAdapter localitySuggestionAdapter) {
        return new NewFilterAdapterClickListener(newFilterActivity, localitySuggestionAdapter);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        this.activity.onLocalitySelected(this.filterSource, adapterView, view, n, l);
    }
}
