/*
 * Routes clicks on whichever view it is attached to into MainActivity.onFabClick, with the clicked
 * view passed through unchanged.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.view.View;

final class MainClickListener
    implements View.OnClickListener {
    private final MainActivity activity;

    private MainClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static View.OnClickListener create(MainActivity mainActivity) {
        return new MainClickListener(mainActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onFabClick(view);
    }
}
