package sk.zalrotra.bazoscore.highlight;

import android.graphics.Point;

public class FlippedPointTarget extends PointTarget {

    private Point point;

    /**
     * Creates a target at the given point, which flip then changes.
     */
    public FlippedPointTarget(Point point) {
        super();
        this.point = point;
    }

    /**
     * Swaps x and y in place, so anyone holding the returned Point sees the change; a second call
     * restores it.
     */
    public void flip() {
        point.set(point.y, point.x);
    }

    @Override
    public Point getPoint() {
        return point;
    }
}
