package sk.zalrotra.bazosagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import site.SiteServer;
import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazosagent.net.RestService;
import sk.zalrotra.bazosagent.ui.activities.ArticleDetailActivity;
import sk.zalrotra.bazosagent.ui.activities.AuthCheckActivity;
import sk.zalrotra.bazosagent.ui.activities.EmailActivity;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;
import sk.zalrotra.bazosagent.ui.fragments.RepliedArticlesListFragment;

/**
 * Article detail and contacting its seller by e-mail, against the site stand-in (ad 12345601, active, with a form).
 * RestService is run as Android would run it for each intent the screens start.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailContactTest {
    private static final String URL = "https://sport.bazos.sk/inzerat/12345601/horsky-bicykel.php";
    private ArticleDetailActivity detail;

    /** Screens left open would stay subscribed to the one EventBus of the test run. */
    static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void site() {
        SiteServer.ensureStarted();
    }

    @After
    public void close() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    @Test
    public void detailShowsStoredThenFetchedArticle() throws Exception {
        openDetail();
        assertEquals("Bicykel", text(detail, R.id.titleTextView));
        runServices();
        assertEquals("Horský bicykel Author 26", text(detail, R.id.titleTextView));
        assertTrue(text(detail, R.id.descTextView).startsWith("Predám horský bicykel"));
        assertEquals("Peter Novák", text(detail, R.id.sellerTextView));
    }

    @Test
    public void emailThroughVerificationIsSentStoredAndReplied() throws Exception {
        openDetail();
        runServices();
        detail.findViewById(R.id.actionImageView2).performClick();
        runServices();
        AuthCheckActivity auth = next(detail, AuthCheckActivity.class);

        type(auth, R.id.numberEditText, "0902 345 678");
        auth.findViewById(R.id.phoneFab).performClick();
        runServices();
        type(auth, R.id.codeEditText, "1234567");
        auth.findViewById(R.id.codeFab).performClick();
        runServices();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Chybné"));
        type(auth, R.id.codeEditText, SiteServer.smsCode("0902345678"));
        auth.findViewById(R.id.codeFab).performClick();
        runServices();
        assertTrue(auth.isFinishing());

        EmailActivity email = next(auth, EmailActivity.class);
        type(email, R.id.edittext_email, "kupec@example.sk");
        type(email, R.id.edittext_message, "Je bicykel ešte na predaj?");
        ((Toolbar) email.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_send, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runServices();

        assertEquals("kupec@example.sk\tJe bicykel ešte na predaj?", SiteServer.lastMessage("12345601"));
        assertTrue(email.isFinishing());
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
        throw new AssertionError("Replied tab not shown");
    }

    @Test
    public void rejectedPhoneStaysOnPhoneStep() throws Exception {
        openDetail();
        runServices();
        detail.findViewById(R.id.actionImageView2).performClick();
        runServices();
        AuthCheckActivity auth = next(detail, AuthCheckActivity.class);
        type(auth, R.id.numberEditText, "123");
        auth.findViewById(R.id.phoneFab).performClick();
        runServices();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Chybné telefónne"));
        assertTrue(auth.findViewById(R.id.phoneFab).isShown());
    }

    // ---- helpers

    private void openDetail() throws Exception {
        ((com.raizlabs.android.dbflow.structure.database.AndroidDatabase) FlowManager.getWritableDatabaseForTable(Item.class)).execSQL(
                "INSERT INTO `Article`(`mTitle`,`mUrl`,`mPrice`,`mTimestamp`,`mType`,`mTrashed`,`mTrashedAt`,`mSeen`,`mWatched`,`mFilterId_mId`)"
                        + " VALUES ('Bicykel',?,'250 €',1000,0,0,1,0,0,1)", new Object[] {URL});
        int id = SQLite.select(AdColumns.idColumn).from(Item.class).where(AdColumns.urlColumn.eq(URL)).querySingle().getRowId();
        detail = start(ArticleDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("article_id", id).putExtra("adapter_position", -1));
    }

    /** Runs each RestService intent the screens started, as the service's worker would. */
    static void runServices() throws Exception {
        idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(RestService.class.getName())) {
                Service service = Robolectric.buildService(RestService.class, intent).create().get();
                Method handle = RestService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            }
            idle();
        }
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(type.getName()));
        return start(type, next);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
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
