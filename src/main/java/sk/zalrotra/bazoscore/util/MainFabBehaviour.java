/*
 * Moves the floating action button out of the way of a Snackbar and also of a TeaserView, using
 * the base class translation.
 */
package sk.zalrotra.bazoscore.util;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

import sk.zalrotra.bazoscore.view.TeaserView;

public class MainFabBehaviour extends MySnackbarBehaviour<FloatingActionButton> {

    public MainFabBehaviour(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    protected boolean valid(View dependency) {
        return super.valid(dependency) || dependency instanceof TeaserView;
    }
}
