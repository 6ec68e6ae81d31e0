/*
 * Describes a prompt shown to the user: resource ids for its title, subtitle, icon and two
 * buttons, a string key, and one action for each answer. loadIcon returns a mutable drawable for a
 * given resource through ThemeUtils.
 */
package sk.zalrotra.bazoscore.teaser;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import sk.zalrotra.bazoscore.util.ThemeUtils;

public abstract class Teaser {

    public abstract int getTitleRes();

    public abstract int getSubtitleRes();

    public abstract int getIconRes();

    public abstract int getPositiveRes();

    public abstract int getNegativeRes();

    public abstract String getTeaserKey();

    public abstract void onPositiveAction(Activity activity);

    public abstract void onNegativeAction(Activity activity);

    public Drawable loadIcon(Context context, int drawableRes) {
        return ThemeUtils.getMutableDrawable(context, drawableRes);
    }
}
