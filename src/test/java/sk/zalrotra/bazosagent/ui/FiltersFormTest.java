/*
 * Drives NewFilterActivity as a user would and checks the SearchFilter rows that its save writes.
 * One test types into the form and then runs a refresh against SiteServer on the saved filter.
 * Another opens the form with an ACTION_NEW_FILTER intent and its extras. A third edits a filter
 * that already has an article inserted with raw SQL. Each saved filter is read back through
 * onlyFilter, which also asserts that exactly one filter row exists.
 */
package sk.zalrotra.bazosagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import site.SiteServer;
import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.net.RefreshService;
import sk.zalrotra.bazosagent.ui.activities.NewFilterActivity;
import sk.zalrotra.bazoscore.model.BazosUrlObject;

/**
 * The new-filter form saves what was typed; an edit of a filter with articles asks whether to delete them;
 * another app's ACTION_NEW_FILTER intent becomes a filter.
 */
@RunWith(RobolectricTestRunner.class)
public class FiltersFormTest {

    @Test
    public void typedFormIsSavedAsFilterRow() {
        NewFilterActivity activity = Robolectric.buildActivity(NewFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFilterActivity.class)).setup().get();
        // The subcategory spinner is picked only after the category, because its entries depend on
        // the category picked.
        pick(activity.findViewById(R.id.categorySpinner), "Šport");
        pick(activity.findViewById(R.id.subcategorySpinner), "Horské bicykle");
        ((EditText) activity.findViewById(R.id.keywordEditText)).setText("bicykel");
        ((EditText) activity.findViewById(R.id.priceFromEditText)).setText("100");
        save(activity);

        SearchFilter row = onlyFilter();
        assertEquals("bicykel", row.getKeyword());
        assertEquals("100", row.getPriceFrom());
        // The picked category, subcategory and keyword all appear in the filter's search URL.
        assertTrue(row.buildUrl().contains("rub=SP&cat=333&hledat=bicykel"));
        // Saving also finishes the form.
        assertTrue(activity.isFinishing());
        // a refresh finds the three mountain bikes of the site stand-in
        SiteServer.ensureStarted();
        // The refresh is only queued as a service; it is taken from the application's queue and
        // run synchronously on the next lines.
        RefreshService.startRefresh(RuntimeEnvironment.getApplication(), true, -1);
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(RefreshService.class, refresh).create().handleIntent();
        // The saved filter's refresh stores three Item rows.
        assertEquals(3, SQLite.selectCountOf().from(Item.class).count());
    }

    /** Picks an entry as a user's touch does (the form reacts only to touched spinners). */
    private static void pick(Spinner spinner, String name) {
        // The touch down comes first; a later match overwrites an earlier one, and a name with no
        // match leaves the selection unchanged.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((BazosUrlObject) spinner.getItemAtPosition(i)).getName().equals(name)) {
                spinner.setSelection(i);
            }
        }
        // Runs the selection callbacks the spinner posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newFilterIntentCreatesFilter() {
        // The intent names its action and also sets the form class explicitly, so the activity can
        // be built from it.
        Intent intent = new Intent("sk.zalrotra.bazosagent.ACTION_NEW_FILTER")
                .setClass(RuntimeEnvironment.getApplication(), NewFilterActivity.class)
                .putExtra("domain", "sk").putExtra("category", "AU").putExtra("keyword", "octavia")
                .putExtra("locality", "81101").putExtra("radius", "10");
        NewFilterActivity activity = Robolectric.buildActivity(NewFilterActivity.class, intent).setup().get();
        save(activity);

        SearchFilter row = onlyFilter();
        assertEquals("octavia", row.getKeyword());
        // Category code AU becomes category index 1 on the saved filter.
        assertEquals(1, row.getCategoryIndex());
        assertEquals("81101", row.getLocality());
        assertEquals("10", row.getRadius());
    }

    @Test
    public void editOfFilterWithArticlesAsksThenDeletesThem() {
        SearchFilter filter = new SearchFilter();
        filter.setKeyword("bicykel");
        filter.setActivated(true);
        filter.save();
        // The filter's id is read back from the database, because the article row and the draft_id
        // extra both refer to it.
        int id = onlyFilter().getId();
        ((com.raizlabs.android.dbflow.structure.database.AndroidDatabase) FlowManager.getWritableDatabaseForTable(Item.class)).execSQL("INSERT INTO `Article`(`mTitle`,`mUrl`,`mPrice`,`mTimestamp`,`mType`,`mTrashed`,`mTrashedAt`,`mSeen`,`mWatched`,`mFilterId_mId`)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?)", new Object[] {"Bicykel", "https://bazos.sk/inzerat/7/a.php", "10 €", 1000, 0, 0, 0, 0, 0, id});
        NewFilterActivity activity = Robolectric.buildActivity(NewFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFilterActivity.class).putExtra("draft_id", id)).setup().get();
        // Lets the form finish loading the saved filter before the keyword is replaced.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.keywordEditText)).setText("kolobežka");
        save(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("kolobežka", onlyFilter().getKeyword());
        assertEquals(0, SQLite.selectCountOf().from(Item.class).count());
    }

    private static void save(NewFilterActivity activity) {
        // Idles before the save so the form has finished any posted setup, and again afterwards so
        // the save's posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SearchFilter onlyFilter() {
        List<SearchFilter> rows = SQLite.select().from(SearchFilter.class).queryList();
        // Fails the test unless there is exactly one filter row.
        assertEquals(1, rows.size());
        return rows.get(0);
    }
}
