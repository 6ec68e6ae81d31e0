package sk.zalrotra.bazosagent.promo;

import android.content.Context;

import sk.zalrotra.bazoscore.teaser.BbInstallTeaser;
import sk.zalrotra.bazoscore.teaser.BuInstallTeaser;
import sk.zalrotra.bazoscore.teaser.TeaserManager;
import sk.zalrotra.bazoscore.util.PrefsHelper;

/**
 * Process-wide singleton that adds two install teasers and the premium teaser behind the rating teaser.
 */
public class TeaserRegistry extends TeaserManager {
    private static TeaserRegistry sInstance;

    public static TeaserRegistry getInstance(Context context) {
        if (sInstance == null) {
            // Keeps only the application context, so the singleton never holds on to the Activity
            // passed in.
            sInstance = new TeaserRegistry(context.getApplicationContext());
            // Created once per process start, so this counts the app's launches.
            sInstance.onLaunchCount(PrefsHelper.recordAppStart(context));
        }
        return sInstance;
    }

    protected TeaserRegistry(Context context) { super(context); }

    @Override
    protected void queueRatingTeaser() {
        super.queueRatingTeaser();

        // Queued after super, so these two follow the rating teaser in order.
        queueTeaser(new BuInstallTeaser());
        queueTeaser(new BbInstallTeaser());
        // MainActivity dismisses it once the purchase state says premium.
        queueTeaser(new PremiumTeaser());
    }
}
