/*
 * Two-page guide pager: position 0 gets the first guide fragment, position 1 the second, any other
 * position gets null, and the screen is tracked in analytics on start.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.support.v4.app.Fragment;

import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazoscore.ui.GuideFirstFragment;
import sk.zalrotra.bazoscore.ui.GuideSecondFragment;
import sk.zalrotra.bazoscore.ui.PagerActivity;

public class GuideActivity extends PagerActivity {

    @Override
    protected Fragment createFragment(int position) {
        Fragment fragment;

        switch (position) {
            case 0:
                fragment = new GuideFirstFragment();
                break;
            case 1:
                fragment = new GuideSecondFragment();
                break;
            default:
                fragment = null;
                break;
        }

        return fragment;
    }

    @Override
    protected void onStart() {
        super.onStart();

        Analytics.trackScreen(this, "Guide");
    }
}
