/*
 * Forwards adapter item clicks to NewFilterActivity.onKeywordSelected with all four click
 * arguments unchanged: the adapter view, the clicked row view, its position n and its row id l.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class NewFilterItemClickListener
implements AdapterView.OnItemClickListener {
    private final NewFilterActivity activity;

    private NewFilterItemClickListener(NewFilterActivity newFilterActivity) {
        this.activity = newFilterActivity;
    }

    public static AdapterView.OnItemClickListener create(NewFilterActivity newFilterActivity) {
        return new NewFilterItemClickListener(newFilterActivity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        this.activity.onKeywordSelected(adapterView, view, n, l);
    }
}
