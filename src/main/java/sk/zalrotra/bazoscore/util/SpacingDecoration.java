/*
 * Sets RecyclerView item offsets along one axis: half the spacing on each side between neighbours,
 * so two adjacent items add up to one spacing. The outer edge of the first item gets full spacing
 * plus firstOffset, and the outer edge of the last item gets full spacing plus lastOffset. Both
 * cross-axis sides always get full spacing.
 */
package sk.zalrotra.bazoscore.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private int firstOffset;
    private int lastOffset;
    private boolean horizontal;

    public SpacingDecoration(boolean horizontal, int spacing, int firstOffset, int lastOffset) {
        this.horizontal = horizontal;
        this.spacing = spacing;
        this.firstOffset = firstOffset;
        this.lastOffset = lastOffset;
    }

    /**
     * Returns true only when the value changed, so the caller can skip relayout otherwise;
     * setLastOffset works the same way.
     */
    public boolean setFirstOffset(int firstOffset) {
        boolean changed = false;
        if (this.firstOffset != firstOffset) {
            changed = true;
            this.firstOffset = firstOffset;
        }
        return changed;
    }

    public boolean setLastOffset(int lastOffset) {
        boolean changed = false;
        if (this.lastOffset != lastOffset) {
            changed = true;
            this.lastOffset = lastOffset;
        }
        return changed;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (horizontal) {
            // Example with spacing 16 and firstOffset 8: the first item gets left 24 and right 8,
            // middle items 8 and 8. The half is truncated, so spacing 15 gives 7. A single item
            // takes the first branch, so lastOffset is not applied.
            final int pos = parent.getChildLayoutPosition(view);
            if (pos == 0) {
                outRect.left = spacing + firstOffset;
                outRect.right = (int) (spacing / 2f);
            } else if (pos == state.getItemCount() - 1) {
                outRect.left = (int) (spacing / 2f);
                outRect.right = spacing + lastOffset;
            } else {
                outRect.left = (int) (spacing / 2f);
                outRect.right = (int) (spacing / 2f);
            }
            outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            final int pos = parent.getChildLayoutPosition(view);
            if (pos == 0) {
                outRect.top = spacing + firstOffset;
                outRect.bottom = (int) (spacing / 2f);
            } else if (pos == state.getItemCount() - 1) {
                outRect.top = (int) (spacing / 2f);
                outRect.bottom = spacing + lastOffset;
            } else {
                outRect.top = (int) (spacing / 2f);
                outRect.bottom = (int) (spacing / 2f);
            }
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
