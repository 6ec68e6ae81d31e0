/*
 * Wraps a menu item's icon and can draw a filled dot near its lower-right corner. attachToMenuItem
 * swaps the item's icon for this wrapper, and callers toggle the dot with setBadgeVisible. Size
 * and drawing of the icon are passed to the wrapped drawable, while alpha, color filter and tint
 * reach only the dot paint. On API 18 and above a circle a little larger than the dot is cut out
 * of the icon so the dot sits in a gap; below that the dot is painted straight over the icon.
 */
package sk.zalrotra.bazoscore.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.view.BToolbar;

public class BadgeDrawable extends Drawable {

    /**
     * Returns null when the toolbar menu has no item with this id. Otherwise the item shows the
     * wrapper from then on, so the returned object is the only handle for the dot.
     */
    public static BadgeDrawable attachToMenuItem(BToolbar toolbar, int menuItemId) {
        BadgeDrawable badgeDrawable = null;
        MenuItem menuItem = toolbar.getMenu().findItem(menuItemId);
        if (menuItem != null) {
            badgeDrawable = new BadgeDrawable(toolbar.getContext(), menuItem.getIcon());
            menuItem.setIcon(badgeDrawable);
        }
        return badgeDrawable;
    }

    private final Paint dotPaint;
    private final Drawable icon;
    private final float dotRadius;
    private final float dotCenterX;
    private final float dotCenterY;
    private Path clipPath;
    private final boolean clipUnsupported;
    private boolean badgeVisible;

    private BadgeDrawable(Context context, Drawable icon) {
        super();
        this.icon = icon;
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(ThemeUtils.getColor(context, R.color.purple));
        dotRadius = ThemeUtils.dpToPx(context.getResources(), 5);

        // The cut-out radius is 2dp larger than the 5dp dot, which leaves a ring of empty space
        // around the dot.
        final float clipPathRadius = ThemeUtils.dpToPx(context.getResources(), 7);
        // notification dot placement
        dotCenterX = getIntrinsicWidth() / 6f * 5f;
        // With the line above, this sets the dot centre at five sixths of the intrinsic size,
        // computed once here. The intrinsic getters read the wrapped icon, so that field must
        // already be set. For a 24px icon the centre is 24 / 6 * 5 = 20 on each axis.
        dotCenterY = getIntrinsicHeight() / 6f * 5f;

        this.clipUnsupported = !AppUtils.isSdkAtLeast18();
        if (!clipUnsupported) {
            clipPath = new Path();
            clipPath.addCircle(dotCenterX, dotCenterY, clipPathRadius, Path.Direction.CW);
            clipPath.close();
        }
    }

    /** Show or hide notification dot above the icon */
    public void setBadgeVisible(boolean visible) {
        if (this.badgeVisible != visible) {
            this.badgeVisible = visible;
            invalidateSelf(); // trigger redraw
        }
    }

    /** The toolbar sizes this wrapper only; the wrapped icon takes the same bounds. */
    @Override
    protected void onBoundsChange(Rect bounds) {
        icon.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipUnsupported) {
            drawWithoutClip(canvas);
        }
        else {
            drawWithClip(canvas);
        }
    }

    private void drawWithClip(Canvas canvas) {
        if (badgeVisible) {
            canvas.save();
            // DIFFERENCE keeps the icon everywhere except inside the circle. save and restore
            // limit that clip to the icon, so the dot drawn next is not cut away.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            icon.draw(canvas);
            canvas.restore();
            // Draw dot over clipped background.
            canvas.drawCircle(dotCenterX, dotCenterY, dotRadius, dotPaint);
        }
        else {
            icon.draw(canvas);
        }
    }

    private void drawWithoutClip(Canvas canvas) {
        if (badgeVisible) {
            icon.draw(canvas);
            // Draw dot on top of background
            canvas.drawCircle(dotCenterX, dotCenterY, dotRadius, dotPaint);
        }
        else {
            icon.draw(canvas);
        }
    }

    /**
     * Only the dot changes; the wrapped icon keeps its own alpha.
     */
    @Override
    public void setAlpha(int alpha) {
        dotPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        dotPaint.setColorFilter(cf);
    }

    /**
     * Replaces the dot color set in the constructor; the icon is not tinted.
     */
    @Override
    public void setTint(int tintColor) {
        dotPaint.setColor(tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        super.setTintList(tint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

}
