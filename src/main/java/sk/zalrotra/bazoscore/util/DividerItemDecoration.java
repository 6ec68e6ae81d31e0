/*
 * Draws a divider drawable between the items of a RecyclerView laid out by a LinearLayoutManager,
 * in either orientation. getItemOffsets reserves the divider's thickness before each item after
 * the first, and onDraw paints the drawable into those gaps beneath the items, optionally also
 * before the first item and after the last visible child. Both rely on getOrientation, which
 * throws for any other layout manager.
 */
package sk.zalrotra.bazoscore.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * May be null, in which case no space is reserved and onDraw falls back to the default.
     */
    private Drawable divider;
    private boolean drawFirstDivider = false;
    private boolean drawLastDivider = false;

    /**
     * drawFirstDivider affects drawing only; offsets are reserved the same way either way.
     */
    public DividerItemDecoration(Drawable divider, boolean drawFirstDivider, boolean drawLastDivider) {
        this.divider = divider;
        this.drawFirstDivider = drawFirstDivider;
        this.drawLastDivider = drawLastDivider;
    }

    /**
     * Defaults to no divider before the first item and one after the last visible child.
     */
    public DividerItemDecoration(Drawable divider) {
        this(divider, false, true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is reserved only when a divider is set and parent.getChildAdapterPosition(view) is at least 1. It goes
        // above the item when vertical and to its left when horizontal, sized by the drawable's
        // intrinsic height or width.
        if (divider != null) {
            // RecyclerView.NO_POSITION is -1, so views with no adapter position, such as ones
            // being removed, also get no offset.
            if (parent.getChildAdapterPosition(view) >= 1) {
                if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                    outRect.top = divider.getIntrinsicHeight();
                } else {
                    outRect.left = divider.getIntrinsicWidth();
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(c, parent, state);
        } else {
            // Cross-axis bounds are set once: the width inside the horizontal padding when
            // vertical, the height inside the vertical padding when horizontal.
            int orientation = getOrientation(parent);
            int childCount = parent.getChildCount();
            int left = 0, top = 0, right = 0, bottom = 0, size = 0;
            if (orientation == LinearLayoutManager.VERTICAL) {
                size = divider.getIntrinsicHeight();
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
            } else { //horizontal
                size = divider.getIntrinsicWidth();
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
            }
            // As in getItemOffsets, the item at adapter position 0 gets no divider unless
            // drawFirstDivider is set. Each divider fills the gap just outside the child's leading
            // margin.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // NO_POSITION (-1) also fails this test, so views without a position are skipped
                // unless drawFirstDivider is set.
                if (!drawFirstDivider && parent.getChildAdapterPosition(child) < 1) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // Example: a child with top 200, top margin 8 and a divider 2 px high gets
                    // bounds from 190 to 192.
                    bottom = child.getTop() - params.topMargin;
                    top = bottom - size;
                } else { //horizontal
                    right = child.getLeft() - params.leftMargin;
                    left = right - size;
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            // Drawn once past the trailing margin of the last child in the parent's child order;
            // with no children nothing is drawn.
            if (drawLastDivider && childCount > 0) {
                View child = parent.getChildAt(childCount - 1);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (orientation == LinearLayoutManager.VERTICAL) {
                    top = child.getBottom() + params.bottomMargin;
                    bottom = top + size;
                } else { //horizontal
                    left = child.getRight() + params.rightMargin;
                    right = left + size;
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * With a divider set, any layout manager that is not a LinearLayoutManager makes both
     * getItemOffsets and onDraw throw here.
     */
    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
