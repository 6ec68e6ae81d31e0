/*
 * Teaser asking the user to rate the app: a positive answer starts the rating flow through
 * IntentHelper and then calls AppUtils.showTeaserDelayed, while a negative answer does nothing
 * here.
 */
package sk.zalrotra.bazoscore.teaser;

import android.app.Activity;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.IntentHelper;

public class RatingTeaser extends Teaser {

    @Override
    public int getTitleRes() {
        return R.string.teaser_rate_title;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.teaser_rate_subtitle;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_heart;
    }

    @Override
    public int getPositiveRes() {
        return R.string.teaser_rate_pos;
    }

    @Override
    public int getNegativeRes() {
        return R.string.teaser_rate_neg;
    }

    @Override
    public String getTeaserKey() {
        return "rating_teaser";
    }

    @Override
    public void onPositiveAction(Activity activity) {
        IntentHelper.rateApp(activity);
        // Runs after rateApp on the same activity; TeaserManager records the answer separately
        // when a TeaserAnsweredEvent arrives, not from this method.
        AppUtils.showTeaserDelayed(activity);
    }

    @Override
    public void onNegativeAction(Activity activity) {

    }
}
