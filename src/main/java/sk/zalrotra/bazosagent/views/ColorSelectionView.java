/*
 * Draws a filled circle with a thin stroked ring and, when selected, a centred check icon.
 * setColor changes the fill and switches the icon tint and ring colour between a white/light
 * pairing for visible colours and a grey pairing for transparent. Both setColor and setSelected
 * redraw only when their value actually changes. The radius is always half the measured width.
 */
package sk.zalrotra.bazosagent.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazoscore.util.ThemeUtils;

/**
 * {@link View} responsible for rendering a circle of provided color with a border, and a check
 * icon on top of it when selected. Method {@link #setColor(int)} can be called to change color
 * of the circle.
 */
public class ColorSelectionView extends View {

    /**
     * The fill is red until setColor is given a different value.
     */
    private Paint fillPaint;
    private Paint borderPaint;

    private Drawable checkIcon;
    private boolean selected;

    /**
     * Tint last applied to the icon. It starts at 0, so the first setColor always tints the icon;
     * later calls skip repeated tint and ring updates.
     */
    private int tintColor;
    /**
     * 1dp in pixels; also used to inset the ring.
     */
    private float borderWidth;

    public ColorSelectionView(Context context) {
        super(context);
        init();
    }

    public ColorSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ColorSelectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.RED);
        borderWidth = ThemeUtils.dpToPx(getResources(), 1.0f);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(ThemeUtils.getColor(getContext(), R.color.gray_200));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        checkIcon = ThemeUtils.getDrawable(getContext(), R.drawable.ic_selected);
        // mutate keeps the tint from changing other users of the same drawable, and wrap lets
        // DrawableCompat.setTint work on older platforms. The bounds at intrinsic size let onDraw
        // centre the icon by translating the canvas.
        checkIcon.mutate();
        checkIcon = DrawableCompat.wrap(checkIcon);
        checkIcon.setBounds(0, 0, checkIcon.getIntrinsicWidth(), checkIcon.getIntrinsicHeight());
    }

    public void setColor(int color) {
        if (color != fillPaint.getColor()) {
            fillPaint.setColor(color);
            // With no fill, a grey icon and ring stay visible. Every other colour gets a white
            // icon on the light ring.
            if (color == Color.TRANSPARENT) {
                int newTintColor = ThemeUtils.getColor(getContext(), R.color.gray_400);
                // Switching between two opaque colours keeps white, so only the fill changes and
                // this block is skipped.
                if (tintColor != newTintColor) {
                    DrawableCompat.setTint(checkIcon, ThemeUtils.getColor(getContext(), R.color.gray_400));
                    borderPaint.setColor(ThemeUtils.getColor(getContext(), R.color.gray_400));
                    tintColor = newTintColor;
                }
            } else {
                int newTintColor = ThemeUtils.getColor(getContext(), R.color.white);
                if (tintColor != newTintColor) {
                    DrawableCompat.setTint(checkIcon, ThemeUtils.getColor(getContext(), R.color.white));
                    borderPaint.setColor(ThemeUtils.getColor(getContext(), R.color.gray_200));
                    tintColor = newTintColor;
                }
            }
            invalidate();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection is kept in this class's own field, and only a change triggers a redraw.
        if (selected != this.selected) {
            this.selected = selected;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getMeasuredWidth() / 2f;
        float centerY = getMeasuredHeight() / 2f;
        // Only the width sets the radius. For example, a 40×60 px view gets radius 20 centred at
        // (20,30).
        float radius = centerX;

        // draw fill
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        // draw border
        canvas.drawCircle(centerX, centerY, radius - (borderWidth / 2), borderPaint);

        // draw checkbox
        if (selected && checkIcon != null) {
            canvas.save();
            // Moves the icon's top-left corner half its size up and left of the centre; a 24 px
            // icon at centre (20,20) starts at (8,8). save and restore undo the translation.
            canvas.translate(
                    centerX - (checkIcon.getIntrinsicWidth() / 2f),
                    centerY - (checkIcon.getIntrinsicHeight() / 2f)
            );
            checkIcon.draw(canvas);
            canvas.restore();
        }
    }
}
