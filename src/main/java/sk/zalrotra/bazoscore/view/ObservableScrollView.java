package sk.zalrotra.bazoscore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position and direction to one listener.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollCallbacks {
        void onScrolled(int scrollY, int lastScrollY);

        void onScrolledDown();

        void onScrolledUp();
    }

    private ScrollCallbacks callbacks;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrolled(t, oldt);
            if (t > oldt) {
                callbacks.onScrolledDown();
            } else if (t < oldt) {
                callbacks.onScrolledUp();
            }
        }
    }
}
