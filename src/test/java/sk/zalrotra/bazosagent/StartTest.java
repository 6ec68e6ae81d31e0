/*
 * Drives the first launches of the app through Robolectric and checks which screens follow one
 * another. The launch helper resolves the launcher activity from the manifest, sets it up and
 * drains the main looper. Each call creates a new activity instance, while app state saved by
 * earlier launches in the same test remains.
 */
package sk.zalrotra.bazosagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.zalrotra.bazosagent.ui.activities.GuideActivity;
import sk.zalrotra.bazosagent.ui.activities.NewFilterActivity;

/** The app started from its launcher entry, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static AppCompatActivity launch() throws ClassNotFoundException {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
		AppCompatActivity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(AppCompatActivity.class), launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void firstRunOpensGuideThenFormThenWhatsNewOnce() throws Exception {
		AppCompatActivity main = launch();
		assertEquals(5, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
		// On a first run the main screen starts the guide, and the guide is then built from that
		// same intent.
		Intent guide = shadowOf(main).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

		Activity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		guideScreen.findViewById(R.id.guideNextButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		guideScreen.findViewById(R.id.guideFinishButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(guideScreen.isFinishing());
		assertEquals(NewFilterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The second launch shows the what's-new dialog, found by its fragment tag. The third
		// launch shows neither that dialog nor any started screen, so each first-run step happens
		// only once.
		assertNotNull(launch().getSupportFragmentManager().findFragmentByTag("wn_dialog"));
		AppCompatActivity third = launch();
		assertNull(third.getSupportFragmentManager().findFragmentByTag("wn_dialog"));
		assertNull(shadowOf(third).getNextStartedActivity());
	}
}
