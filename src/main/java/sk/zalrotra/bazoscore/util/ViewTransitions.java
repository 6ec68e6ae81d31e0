/*
 * Shared interpolator instances, plus a cross-fade that shows one view and leaves the other GONE.
 */
package sk.zalrotra.bazoscore.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public class ViewTransitions {
	
	public static DecelerateInterpolator decelerator = new DecelerateInterpolator();
	public static final Interpolator overshooter = new OvershootInterpolator();
	public static final Interpolator accelerator = new AccelerateInterpolator();
	public static TimeInterpolator anticipator= new AnticipateInterpolator();

    /**
     * Always animates on API 12 and above and runs no callback.
     */
    public static void crossFade(View showView, View hideView) {
        crossFadeAnimated(showView, hideView, false, null);
    }

    public static void crossFadeAnimated(final View showView, final View hideView,
                                         final boolean immediate, final Runnable onEnd) {
        // Both the immediate path and the pre-API 12 path swap visibility at once, and neither one
        // runs onEnd.
        if (immediate) {
            showView.setVisibility(View.VISIBLE);
            hideView.setVisibility(View.GONE);
        } else if (!AppUtils.isSdkAtLeast12()) {
            showView.setVisibility(View.VISIBLE);
            hideView.setVisibility(View.GONE);
        } else {
            // Cancelling first stops a fade still running on this view, so the new fade starts
            // from the alpha set here.
            showView.animate().cancel();
            showView.setAlpha(0f);
            showView.setVisibility(View.VISIBLE);

            hideView.animate().cancel();
            hideView.setAlpha(1f);
            hideView.setVisibility(View.VISIBLE);
            // setListener(null) clears a listener left on this view's animator by an earlier hide,
            // which would otherwise set the view GONE when this fade ends.
            showView.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(null);
            hideView.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Alpha goes back to 1 once the view is GONE, so showing it later by
                            // visibility alone does not leave it transparent.
                            hideView.setAlpha(1f);
                            hideView.setVisibility(View.GONE);
                            if (onEnd != null) onEnd.run();
                        }
                    });
        }
    }

}
