package sk.zalrotra.bazoscore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import sk.zalrotra.bazoscore.util.ViewTransitions;

/**
 * Shows one child at a time, cross-fading to the next or previous one.
 */
public class ModernViewSwitcher extends FrameLayout {

    private int displayed;

    public ModernViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void showNext() {
        if (displayed < getChildCount() - 1) {
            ViewTransitions.crossFade(getChildAt(displayed + 1), getChildAt(displayed));
            displayed++;
        }
    }

    /**
     * Returns false when the first child is already shown.
     */
    public boolean showPrevious() {
        if (displayed == 0) {
            return false;
        }
        ViewTransitions.crossFade(getChildAt(displayed - 1), getChildAt(displayed));
        displayed--;
        return true;
    }
}
