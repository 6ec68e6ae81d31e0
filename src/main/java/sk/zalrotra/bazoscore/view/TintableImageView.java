/*
 * Recolours whatever image the view shows: SRC_IN keeps the image's alpha as the shape and fills
 * that shape with the given colour.
 */
package sk.zalrotra.bazoscore.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose icon is drawn in one colour.
 */
public class TintableImageView extends AppCompatImageView {

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTintColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
