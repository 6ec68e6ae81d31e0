package sk.zalrotra.bazoscore.highlight;

import android.graphics.Point;

/**
 * A place a highlight can point at, given as a single x,y coordinate.
 */
public abstract class PointTarget {

    /**
     * Provides the x,y of the target point
     *
     * @return The target point
     */
    public abstract Point getPoint();
}
