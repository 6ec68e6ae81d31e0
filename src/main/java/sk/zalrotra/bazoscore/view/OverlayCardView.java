/*
 * Paints a translucent white layer over the card's drawn children whenever the flag is set, and
 * the setter repaints only when the flag actually changes.
 */
package sk.zalrotra.bazoscore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * Card that draws a translucent white layer over its content, used to dim seen articles.
 */
public class OverlayCardView extends CardView {
    private boolean shouldDrawOverlay;

    public OverlayCardView(Context context) {
        super(context);
    }

    public OverlayCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldDrawOverlay(boolean shouldDrawOverlay) {
        if (this.shouldDrawOverlay != shouldDrawOverlay) {
            this.shouldDrawOverlay = shouldDrawOverlay;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shouldDrawOverlay) {
            // This runs after super.dispatchDraw, so it covers the children; alpha 110 of 255 lets
            // about 57% of them show through.
            canvas.drawColor(Color.argb(110, 255, 255, 255));
        }
    }
}
