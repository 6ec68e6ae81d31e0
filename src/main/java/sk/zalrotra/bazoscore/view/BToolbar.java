package sk.zalrotra.bazoscore.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;

/**
 * Toolbar that can rebuild its menu from a resource and tells a listener whenever the menu is
 * invalidated, so the owner can adjust its items.
 */
public class BToolbar extends Toolbar {

    public interface OnMenuInvalidatedListener {
        void onMenuInvalidated(Menu menu);
    }

    private OnMenuInvalidatedListener menuInvalidatedListener;

    public BToolbar(Context context) {
        super(context);
    }

    public BToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMenuInvalidatedListener(OnMenuInvalidatedListener listener) {
        menuInvalidatedListener = listener;
    }

    /**
     * Replaces the menu with the given resource (0 leaves it empty) and invalidates it.
     */
    public void setMenuResId(int menuResId) {
        getMenu().clear();
        if (menuResId != 0) {
            inflateMenu(menuResId);
        }
        invalidateMenu();
    }

    public void invalidateMenu() {
        if (menuInvalidatedListener != null) {
            menuInvalidatedListener.onMenuInvalidated(getMenu());
        }
    }
}
