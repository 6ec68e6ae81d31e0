/*
 * Teaser that promotes installing a second app. It gives its own string resources and key, shares
 * the app icon, and on a positive answer opens the store page for its package id. The negative
 * action is left empty.
 */
package sk.zalrotra.bazoscore.teaser;

import android.app.Activity;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.util.IntentHelper;

public class BuInstallTeaser extends Teaser {

    @Override
    public int getTitleRes() {
        return R.string.teaser_bu_install_title;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.teaser_bu_install_subtitle;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_app;
    }

    @Override
    public int getPositiveRes() {
        return R.string.teaser_bu_install_pos;
    }

    @Override
    public int getNegativeRes() {
        return R.string.teaser_bu_install_neg;
    }

    @Override
    public String getTeaserKey() {
        return "bu_install_teaser";
    }

    @Override
    public void onPositiveAction(Activity activity) {
        // Only this package id and the resources above distinguish it from the other install
        // teaser.
        IntentHelper.openStorePage(activity, "example.app.bazosmyarticles");
    }

    @Override
    public void onNegativeAction(Activity activity) {

    }
}
