/*
 * Drives the article detail screen and the ways of contacting its seller under Robolectric,
 * against SiteServer. Each test saves an activated filter and refreshes the All tab, which fetches
 * and stores the ads, then taps one ad's row to open ArticleDetailActivity. Services the screens
 * start are taken off the application's queue and run synchronously by runServices. Activities the
 * screens start are built by next and start, which record their controllers in the static started
 * list so close can tear them all down. DetailQuickAnswersTest reuses these static helpers, so it
 * shares that list and its teardown.
 */
package sk.zalrotra.bazosagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import site.SiteServer;
import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.ui.activities.ArticleDetailActivity;
import sk.zalrotra.bazosagent.ui.activities.AuthCheckActivity;
import sk.zalrotra.bazosagent.ui.activities.EmailActivity;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;
import sk.zalrotra.bazosagent.ui.fragments.AllArticlesFragment;
import sk.zalrotra.bazosagent.ui.fragments.RepliedArticlesListFragment;
import sk.zalrotra.bazoscore.ui.GalleryActivity;

/**
 * Article detail and contacting its seller, against the site stand-in: the ads come from the All tab's refresh, as the
 * app stores them, and are opened from that list. The services the screens start are run as Android would run them.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailContactTest {
    /**
     * Set by openFromAllTab before it returns; the tests read the detail views and started intents
     * from it.
     */
    private ArticleDetailActivity detail;

    /** Screens left open would stay subscribed to the one EventBus of the test run. */
    static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void site() {
        // Runs before every test because the refresh, the detail load, the gallery save and the
        // contact flow all send their requests to SiteServer.
        SiteServer.ensureStarted();
    }

    @After
    public void close() {
        // Walks each screen through the rest of its lifecycle in order; the list is cleared
        // afterwards so the next test never destroys a controller a second time.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    @Test
    public void freshAdShowsItsDetailAndDialsTheSeller() throws Exception {
        openFromAllTab("Horský bicykel Author 26");
        assertTrue(text(detail, R.id.descTextView).startsWith("Predám horský bicykel"));
        assertEquals("Peter Novák", text(detail, R.id.sellerTextView));
        assertEquals("811 01 Bratislava", text(detail, R.id.localityTextView));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.applicationInfo = new ApplicationInfo();
        dialer.activityInfo.packageName = dialer.activityInfo.name = "dialer";
        // Registers an activity for exactly this ACTION_DIAL intent with the seller's number, so
        // the package manager can resolve it when the detail screen dials.
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0901 123 456")), dialer);

        detail.findViewById(R.id.imageView).performClick();
        // Tapping the main image starts the gallery, and this ad's intent carries an img_count of
        // 3.
        assertEquals(3, shadowOf(detail).getNextStartedActivity().getIntExtra("img_count", 0));
        detail.findViewById(R.id.actionImageView1).performClick();
        // actionImageView1 dials: the started intent's data is the tel: URI of the number printed
        // in the ad.
        assertEquals("tel:0901 123 456", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryImageIsSavedUnlessTheSiteNoLongerHasIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writing the image needs this permission granted before the gallery screen starts.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openFromAllTab("Horský bicykel Author 26");
        detail.findViewById(R.id.imageView).performClick();
        // The first save uses the gallery intent the detail screen built, so it points at the ad's
        // own image.
        assertEquals(app.getString(R.string.toast_image_saved), saveGalleryImage(shadowOf(detail).getNextStartedActivity()));
        // A hand-built gallery intent with a single image URL; for it the save has to end in the
        // not-saved toast.
        Intent gone = new Intent(app, GalleryActivity.class).putExtra("img_url", "https://www.bazos.sk/img/1/699/12345699.jpg").putExtra("img_count", 1);
        assertEquals(app.getString(R.string.toast_image_not_saved), saveGalleryImage(gone));
    }

    /** Opens the gallery, presses its save and returns the toast shown when the save ends. */
    private static String saveGalleryImage(Intent intent) throws Exception {
        // Built through start, so the gallery is destroyed with the other screens in close.
        GalleryActivity gallery = start(GalleryActivity.class, intent);
        // Cleared first, so a toast left over from an earlier screen can't be taken as this save's
        // result.
        ShadowToast.reset();
        ((Toolbar) gallery.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
        // At most 50 rounds of idle, each sleeping 5 × 20 ms, which is about 5 s in all; the
        // method returns null if no toast appears in that time.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void adWithoutContactFormIsNotEmailed() throws Exception {
        openFromAllTab("Audi A4 Avant 2.0 TDI");
        // This ad has no contact form, so the e-mail action only shows a snackbar.
        detail.findViewById(R.id.actionImageView2).performClick();
        idle();
        assertEquals(detail.getString(R.string.toast_contact_seller_unable), text(detail, android.support.design.R.id.snackbar_text));
        // No service may have been queued for this ad.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void emailThroughVerificationIsSentStoredAndReplied() throws Exception {
        openFromAllTab("Horský bicykel Author 26");
        // The e-mail action queues the contact request, and after it runs the detail screen starts
        // the phone verification screen.
        detail.findViewById(R.id.actionImageView2).performClick();
        runServices();
        // next skips any other started activity until it reaches AuthCheckActivity.
        AuthCheckActivity auth = next(detail, AuthCheckActivity.class);

        type(auth, R.id.numberEditText, "123"); // rejected: stays on the phone step
        auth.findViewById(R.id.phoneFab).performClick();
        runServices();
        // The rejected number is answered with a toast, and the phone step's button is still
        // shown.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Chybné telefónne"));
        assertTrue(auth.findViewById(R.id.phoneFab).isShown());
        type(auth, R.id.numberEditText, "0902 345 678");
        auth.findViewById(R.id.phoneFab).performClick();
        runServices();
        type(auth, R.id.codeEditText, "1234567");
        auth.findViewById(R.id.codeFab).performClick();
        runServices();
        // A wrong seven-digit code is refused the same way.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Chybné"));
        // SiteServer hands out the code it issued for the number, keyed by the number without its
        // spaces.
        type(auth, R.id.codeEditText, SiteServer.smsCode("0902345678"));
        auth.findViewById(R.id.codeFab).performClick();
        runServices();
        // Once the correct code is accepted, the verification screen finishes and starts the
        // e-mail form.
        assertTrue(auth.isFinishing());

        EmailActivity email = next(auth, EmailActivity.class);
        type(email, R.id.edittext_email, "kupec@example.sk");
        type(email, R.id.edittext_message, "Je bicykel ešte na predaj?");
        ((Toolbar) email.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_send, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runServices();

        // SiteServer records the sender's address and the message, joined by a tab, under ad id
        // 12345601.
        assertEquals("kupec@example.sk\tJe bicykel ešte na predaj?", SiteServer.lastMessage("12345601"));
        assertTrue(email.isFinishing());
        // The sent message is stored as one Message row and appears as the first child of the
        // detail screen's message list, which is still alive because its controller stays in
        // started.
        assertEquals(1, SQLite.selectCountOf().from(Message.class).count());
        ViewGroup messages = detail.findViewById(R.id.messagesContainer);
        assertEquals("Je bicykel ešte na predaj?", ((TextView) messages.getChildAt(0).findViewById(R.id.message)).getText().toString());

        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RepliedArticlesListFragment) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                assertEquals(1, list.getAdapter().getItemCount());
                return;
            }
        }
        // Reached only when no RepliedArticlesListFragment is attached to the main screen.
        throw new AssertionError("Replied tab not shown");
    }

    // ---- helpers

    /** A filter for every ad of bazos.sk, the All tab's refresh, then a tap on the ad's row. */
    private void openFromAllTab(String title) throws Exception {
        SearchFilter filter = new SearchFilter();
        // Only activated is set before the save; every other field keeps its default.
        filter.setActivated(true);
        filter.save();
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        runServices();
        RecyclerView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If no AllArticlesFragment is attached, list stays null and the loop below throws a
            // NullPointerException.
            if (f instanceof AllArticlesFragment) list = f.getView().findViewById(R.id.recyclerView);
        }
        // Rows are searched from position 1 up; each one is scrolled to and laid out with idle
        // first, because findViewHolderForAdapterPosition returns only bound, laid-out rows.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.titleTextView)).getText().toString().equals(title)) {
                row.performClick();
                detail = next(main, ArticleDetailActivity.class);
                // Runs the service the detail screen queues to load the ad, so its text fields are
                // filled when this method returns.
                runServices();
                return;
            }
        }
        // Reached when no searched row carries the exact title.
        throw new AssertionError(title + " not in the All tab");
    }

    /** Runs each intent service the screens started, as the service's worker would. */
    static void runServices() throws Exception {
        idle();
        Intent intent;
        // Loops until the queue is empty, because a service's results can lead a screen to queue
        // another service, as the verification steps do.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            // Only IntentService subclasses are run; any other started service is dropped from the
            // queue without running.
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent();
            }
            idle();
        }
    }

    static void idle() throws InterruptedException {
        // Five rounds of draining the main looper, with 20 ms sleeps in between (about 100 ms), so
        // work finished on background threads has time to post its results back.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent next;
        do {
            // Intents for other activities are consumed and skipped; if none matches,
            // getNextStartedActivity returns null and the loop throws a NullPointerException.
            next = shadowOf(from).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(type.getName()));
        return start(type, next);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup brings the screen to the resumed state; its controller is recorded so close can
        // destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
