/*
 * Builds AboutActivity and clicks its buttons in turn, reading what each click started from the
 * shadow's queue of started activities. getNextStartedActivity takes one entry per call, so each
 * assertion checks the activity started by the click just before it.
 */
package sk.zalrotra.bazosagent.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazoscore.ui.EULAActivity;

/** About: EULA and guide open from it, what's new shows, and its e-mail goes to the address it shows. */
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
		// The dialog fragment is added through a transaction, which only commits once the looper
		// runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("wn_dialog"));

		// the address shown is the one the e-mail goes to
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.applicationInfo = new ApplicationInfo();
		mailApp.activityInfo.packageName = mailApp.activityInfo.name = "mail";
		// Registers an app for message/rfc822 sends so the click has a target. The started intent
		// is a chooser whose EXTRA_INTENT holds the send intent read below.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mailApp);
		TextView email = activity.findViewById(R.id.emailTextView);
		email.performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The first recipient must equal the text the screen shows.
		assertEquals(email.getText().toString(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
