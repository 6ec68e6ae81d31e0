/*
 * Decides whether a teaser shows on launch and records the user's answers in the private "teasers"
 * preferences. onLaunchCount queues the rating teaser on nonzero launch counts divisible by eight
 * when the network is up, unless it was accepted before or declined three times, then picks one
 * queued teaser at random as current. Answers arrive as TeaserAnsweredEvent on the default
 * EventBus, registered in the constructor, and are stored against the current teaser, which is
 * then cleared.
 */
package sk.zalrotra.bazoscore.teaser;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sk.zalrotra.bazoscore.records.TeaserAnsweredEvent;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.PrefsHelper;

public class TeaserManager {

    private final SharedPreferences prefs;

    private final Context context;

    private Teaser currentTeaser;

    private ArrayList<Teaser> queuedTeasers;

    protected TeaserManager(Context context) {
        this.prefs = context.getSharedPreferences("teasers", Context.MODE_PRIVATE);
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public void onLaunchCount(int launchCount) {
        if (shouldShowTeaser(launchCount)) {
            queueRatingTeaser();
            pickTeaser();
        }
    }

    protected void queueRatingTeaser() {
        queueTeaser(new RatingTeaser());
    }

    private boolean shouldShowTeaser(int launchCount) {
        // Example: launch 16 with network gives true; launch 0 or 12 gives false.
        return launchCount != 0 && launchCount % 8 == 0 && AppUtils.isNetworkAvailable(context);
    }

    protected void queueTeaser(Teaser teaser) {
        // A teaser stops being queued once accepted or after three declines; queuedTeasers stays
        // null until something is queued.
        if (PrefsHelper.hasPositiveAction(prefs, teaser)
                || PrefsHelper.getNegativeActionCount(prefs, teaser) >= 3) {
            return;
        }
        if (queuedTeasers == null) {
            queuedTeasers = new ArrayList<>();
        }
        queuedTeasers.add(teaser);
    }

    private void pickTeaser() {
        if (queuedTeasers == null || queuedTeasers.size() <= 0) {
            return;
        }
        if (queuedTeasers.size() == 1) {
            currentTeaser = queuedTeasers.get(0);
        } else {
            currentTeaser = queuedTeasers.get(new Random().nextInt(queuedTeasers.size()));
        }
    }

    public Teaser getCurrentTeaser() {
        return currentTeaser;
    }

    @Subscribe
    public void onTeaserAction(TeaserAnsweredEvent event) {
        // With no current teaser, such as a repeated answer after it was cleared, the event is
        // ignored.
        if (currentTeaser == null) {
            return;
        }
        if (event.active) {
            PrefsHelper.setPositiveAction(prefs, currentTeaser);
        } else {
            PrefsHelper.incrementNegativeAction(prefs, currentTeaser);
        }
        currentTeaser = null;
    }
}
