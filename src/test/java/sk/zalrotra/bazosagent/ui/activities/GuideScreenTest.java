package sk.zalrotra.bazosagent.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazoscore.records.GuideFinishedEvent;

/** The guide's last page posts GuideFinishedEvent and closes the guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideScreenTest {

	public static class FinishedListener {
		int count;

		@Subscribe
		public void onFinished(GuideFinishedEvent event) {
			count++;
		}
	}

	@Test
	public void guideEndPostsGuideFinished() {
		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.guideNextButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FinishedListener listener = new FinishedListener();
		EventBus.getDefault().register(listener);
		try {
			activity.findViewById(R.id.guideFinishButton).performClick();
			assertEquals(1, listener.count);
			assertTrue(activity.isFinishing());
		} finally {
			EventBus.getDefault().unregister(listener);
		}
	}
}
