/*
 * Defines the premium upgrade teaser for the shared teaser framework: its texts and icon come from
 * resources, accepting opens the upgrade dialog, and declining does nothing.
 */
package sk.zalrotra.bazosagent.promo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.ui.fragments.UpgradeDialogFragment;
import sk.zalrotra.bazoscore.teaser.Teaser;
import sk.zalrotra.bazoscore.util.ThemeUtils;

public class PremiumTeaser extends Teaser {
    /**
     * Reuses the base class's icon loading and tints the result with the theme's orange color.
     */
    @Override
    public Drawable loadIcon(Context context, int res) {
        return ThemeUtils.tintDrawable(super.loadIcon(context, res), ThemeUtils.getColor(context, R.color.orange));
    }

    @Override public int getTitleRes() { return R.string.teaser_premium_title; }
    @Override public int getSubtitleRes() { return R.string.teaser_premium_subtitle; }
    @Override public int getIconRes() { return R.drawable.ic_upg_premium; }
    @Override public int getPositiveRes() { return R.string.teaser_premium_pos; }
    @Override public int getNegativeRes() { return R.string.teaser_premium_neg; }
    /**
     * Fixed key by which the framework tells this teaser apart from the others.
     */
    @Override public String getTeaserKey() { return "premium_teaser"; }
    @Override public void onPositiveAction(Activity activity) { UpgradeDialogFragment.show(activity.getFragmentManager()); }
    @Override public void onNegativeAction(Activity activity) { }
}
