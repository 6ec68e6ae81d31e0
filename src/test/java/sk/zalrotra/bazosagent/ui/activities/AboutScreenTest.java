package sk.zalrotra.bazosagent.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.ui.fragments.WhatsNewDialogFragment;
import sk.zalrotra.bazoscore.ui.EULAActivity;

/** About: EULA and guide open from it, what's new shows, and only once per version at start. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

	@Test
	public void aboutOpensEulaGuideAndWhatsNew() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		activity.findViewById(R.id.eulaButton).performClick();
		assertEquals(EULAActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.guideButton).performClick();
		assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.whatsNewButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("wn_dialog"));
	}

	@Test
	public void whatsNewOncePerVersion() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Robolectric.buildActivity(AboutActivity.class).get());
		assertTrue(WhatsNewDialogFragment.checkAndUpdateVersion(prefs));
		assertFalse(WhatsNewDialogFragment.checkAndUpdateVersion(prefs));
	}
}
