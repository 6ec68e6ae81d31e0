package sk.zalrotra.bazosagent.ui.fragments;

import android.view.View;

/**
 * holds the array and property it was made with and passes both, with the clicked view, to
 * BaseArticleListFragment.onFilteredClick
 */
final class ChipClickListener implements View.OnClickListener {

    private final com.raizlabs.android.dbflow.f.b.p[] filters;
    private final com.raizlabs.android.dbflow.f.b.p property;

    private ChipClickListener(com.raizlabs.android.dbflow.f.b.p[] filters, com.raizlabs.android.dbflow.f.b.p property) {
        this.filters = filters;
        this.property = property;
    }

    public static View.OnClickListener create(com.raizlabs.android.dbflow.f.b.p[] filters, com.raizlabs.android.dbflow.f.b.p property) {
        return new ChipClickListener(filters, property);
    }

    @Override
    public void onClick(View v) {
        BaseArticleListFragment.onFilteredClick(filters, property, v);
    }
}
