/*
 * Fakes the Nth launch by storing N − 1 in the started_count preference before MainActivity is
 * built, as the test expects the start itself to count. TeaserRegistry keeps its instance in the
 * static sInstance, which is nulled by reflection before each test so no teaser state carries
 * over.
 */
package sk.zalrotra.bazosagent.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.promo.TeaserRegistry;

/** A teaser shows on the 8th launch, and the answer to it is stored. */
@RunWith(RobolectricTestRunner.class)
public class TeaserLaunchTest {

	@Before
	public void resetRegistry() throws Exception {
		Field instance = TeaserRegistry.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private MainActivity launch(int previousStarts) {
		Context app = RuntimeEnvironment.getApplication();
		// For example, launch(8) stores 7. commit writes synchronously, so the value is in place
		// before the activity is built.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("started_count", previousStarts - 1).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void eighthLaunchShowsTeaserAndStoresAnswer() {
		MainActivity activity = launch(8);
		assertNotNull(activity.findViewById(R.id.teaserView));
		// The key is read before answering, since the stored answer is named after it.
		String key = TeaserRegistry.getInstance(activity).getCurrentTeaser().getTeaserKey();
		activity.findViewById(R.id.teaserNegativeButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative answer is kept as a count under key + "_negative_action" in the "teasers"
		// preferences, and one click gives 1.
		assertEquals(1, activity.getSharedPreferences("teasers", Context.MODE_PRIVATE).getInt(key + "_negative_action", 0));
	}
}
