/*
 * Sends clicks from the view it is attached to into NewFilterActivity.onHelpClicked. The activity
 * receives the clicked view and holds all the handling logic.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.view.View;

final class NewFilterClickListener
implements View.OnClickListener {
    private final NewFilterActivity activity;

    private NewFilterClickListener(NewFilterActivity newFilterActivity) {
        this.activity = newFilterActivity;
    }

    public static View.OnClickListener create(NewFilterActivity newFilterActivity) {
        return new NewFilterClickListener(newFilterActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onHelpClicked(view);
    }
}
