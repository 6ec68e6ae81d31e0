/*
 * Shows the activity_eula layout under a toolbar titled with title_activity_eula. initToolbar,
 * called after setContentView, triggers setupToolbar, which adds the title on top of the base
 * up-navigation and menu setup.
 */
package sk.zalrotra.bazoscore.ui;

import android.os.Bundle;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.view.BToolbar;

public class EULAActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);
        initToolbar();
    }

    @Override
    public void setupToolbar(BToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(R.string.title_activity_eula);
    }
}
