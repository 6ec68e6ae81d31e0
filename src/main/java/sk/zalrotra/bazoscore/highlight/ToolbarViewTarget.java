/*
 * Targets the center of a toolbar child found by id; a null toolbar gives a null view, so the
 * point becomes INVALID_POINT.
 */
package sk.zalrotra.bazoscore.highlight;

import android.support.v7.widget.Toolbar;
import android.view.View;

public class ToolbarViewTarget extends ViewTargetBase {
    public ToolbarViewTarget(final Toolbar toolbar, final int subViewId) {
        super(findToolbarView(toolbar, subViewId));
    }

    private static View findToolbarView(final Toolbar toolbar, final int subViewId) {
        return toolbar == null ? null : toolbar.findViewById(subViewId);
    }
}
