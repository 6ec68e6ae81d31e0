/*
 * When the launch.filter property is set, the filter screen is opened through its own intent and
 * saved first. The launcher activity is then started, main-thread work is drained, and refresh is
 * pressed. The visible texts are printed and any activity the screen started is reported. The
 * decor view is rendered to a PNG at the fixed size and density from the Config.
 */
package sk.zalrotra.bazosagent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: does the host's part under Robolectric. The manifest's Application is created by
 * Robolectric; the launcher activity is resolved from the manifest and started as Android would; the visible texts
 * are printed and the screen is saved to target/main-screen.png. With -Dlaunch.filter=KEYWORD another app first hands
 * the app a filter (ACTION_NEW_FILTER, saved from the form), and the All tab's refresh is pressed; the services the app
 * starts are run as Android would run them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
	@Test
	public void start() throws Exception {
		String keyword = System.getProperty("launch.filter");
		if (keyword != null) {
			Intent newFilter = new Intent("sk.zalrotra.bazosagent.ACTION_NEW_FILTER").putExtra("keyword", keyword);
			// setup() takes the activity through create, start and resume, so the toolbar menu
			// exists before press looks it up.
			press(Robolectric.buildActivity(resolve(newFilter), newFilter).setup().get(), R.id.action_save);
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(resolve(launch), launch).setup().get();
		// Drains the main looper, so work the activity posted during start-up has run before
		// refresh is pressed or the screen is read.
		shadowOf(Looper.getMainLooper()).idle();
		if (keyword != null) {
			press(activity, R.id.action_refresh);
		}

		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName() + " on " + RuntimeEnvironment.getApplication().getClass().getName());
		printTexts(root);
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			System.out.println("== started next: " + next.getComponent());
		}
		// The decor view is already measured after setup, so the bitmap matches the configured
		// screen; at xhdpi, 360x640dp gives 720x1280 pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + png.getAbsolutePath());
	}

	private static Class<? extends Activity> resolve(Intent intent) throws ClassNotFoundException {
		// Setting the package limits the query to this app's manifest; get(0) takes the first
		// match and throws IndexOutOfBoundsException if none is declared.
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
		return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
	}

	/** Presses a toolbar action, then runs the intent services the app started and the posted work. */
	private static void press(Activity activity, int actionId) throws ClassNotFoundException {
		shadowOf(Looper.getMainLooper()).idle();
		((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(actionId, 0);
		Intent service;
		// Each started service is taken off the queue once. Only IntentService subclasses are run,
		// synchronously through handleIntent, and any other started service is dropped.
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<?> type = Class.forName(service.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(type)) {
				Robolectric.buildIntentService(type.asSubclass(IntentService.class), service).create().handleIntent();
			}
		}
		// Idles again, so results the services posted back to the main thread reach the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void printTexts(View view) {
		// A hidden or gone view is skipped together with its whole subtree, and empty texts print
		// nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
