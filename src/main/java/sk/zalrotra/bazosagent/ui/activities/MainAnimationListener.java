/*
 * Relays every frame update of a ValueAnimator to MainActivity.onToolbarAnimationUpdate. The
 * animator itself is passed along, so the activity can read the current animated value on each
 * frame.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.animation.ValueAnimator;

final class MainAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final MainActivity activity;

    private MainAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    public static ValueAnimator.AnimatorUpdateListener create(MainActivity activity) {
        return new MainAnimationListener(activity);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.onToolbarAnimationUpdate(animation);
    }
}
