package sk.zalrotra.bazoscore.highlight;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

public class ViewTarget extends PointTarget {

    /**
     * Every failed lookup returns this same shared instance, so changing it would change it for
     * all callers.
     */
    public static final Point INVALID_POINT = new Point(-1, -1);

    private final View view;

    /**
     * Creates a target centered on the given view
     *
     * @param view the view that will be the target
     */
    public ViewTarget(final View view) {
        super();
        this.view = view;
    }

    /**
     * Provides the center of the View in window coordinates
     *
     * @return the center of the View, or {@link #INVALID_POINT} if there is no View
     */
    @Override
    public Point getPoint() {
        if (view == null) {
            Log.e("Default", "ViewTarget view is null");
            return INVALID_POINT;
        }
        final int[] location = new int[2];
        view.getLocationInWindow(location);
        // Top-left corner plus half the size: left 100 and width 50 give x 125; odd sizes round
        // down.
        final int x = location[0] + (view.getWidth() / 2);
        final int y = location[1] + (view.getHeight() / 2);
        return new Point(x, y);
    }
}
