/*
 * Drives the Filters tab of MainActivity, which is page 1 of its pager, against filters and
 * articles written directly to the database. Rows are found through FilterListFragment's
 * RecyclerView, and their overflow actions are picked from the popup menu's ListView. Duplicating
 * a filter depends on the remove-ads purchase, so each test first clears ActivityHelper's static
 * instance and finally marks the purchase as not owned. One test opens a filter's articles screen
 * from a row, and another checks the colours drawn for each row.
 */
package sk.zalrotra.bazosagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.FilterColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.promo.ActivityHelper;
import sk.zalrotra.bazosagent.ui.activities.FilteredArticlesActivity;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;
import sk.zalrotra.bazosagent.ui.activities.NewFilterActivity;
import sk.zalrotra.bazosagent.ui.fragments.FilterListFragment;
import sk.zalrotra.bazosagent.ui.fragments.FilteredArticlesListFragment;
import sk.zalrotra.bazoscore.billing.IabHelper;

/** The Filters tab's row actions, one filter's articles screen opened from a row, and the FAB's new-filter form. */
@RunWith(RobolectricTestRunner.class)
public class FiltersTabTest {
    /**
     * Set by start and used by close to destroy the main screen; the duplicate test also destroys
     * it and starts a new one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Screens of other tests left open would keep the billing's first inventory. */
    @Before
    public void resetBilling() throws Exception {
        // Clears ActivityHelper's static singleton through reflection, so the next screen makes a
        // new one and reads the billing inventory again.
        java.lang.reflect.Field instance = ActivityHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        // Restores the unpaid state, so no later test starts with the purchase owned.
        IabHelper.setOwned(ActivityHelper.SKU_REMOVE_ADS, false);
    }

    @Test
    public void switchDeactivatesThenActivates() {
        int id = addFilter("bicykel");
        start();
        // Each tap on the toggle flips the filter's activated flag in the database.
        filterRow().findViewById(R.id.toggleContainer).performClick();
        idle();
        assertFalse(filter(id).isActivated());
        filterRow().findViewById(R.id.toggleContainer).performClick();
        idle();
        assertTrue(filter(id).isActivated());
    }

    @Test
    public void deleteAsksThenDeletes() {
        int id = addFilter("bicykel");
        start();
        overflow(1); // Vymazať
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, SQLite.selectCountOf().from(SearchFilter.class).where(FilterColumns.id.eq(id)).count());
    }

    @Test
    public void duplicateNeedsUpgradeThenCopies() {
        addFilter("bicykel");
        start();
        // Unpaid, the duplicate action leaves the table unchanged, so the count stays at 1.
        overflow(2); // Duplikovať, unpaid: only the upgrade dialog
        assertEquals(1, SQLite.selectCountOf().from(SearchFilter.class).count());

        IabHelper.setOwned(ActivityHelper.SKU_REMOVE_ADS, true);
        // The screen is rebuilt after the purchase is marked owned, so the new screen reads the
        // paid state.
        controller.pause().stop().destroy();
        start();
        overflow(2);
        // Paid, the duplicate is a second filter row with the same keyword.
        assertEquals(2, SQLite.selectCountOf().from(SearchFilter.class).where(FilterColumns.keyword.eq("bicykel")).count());
    }

    @Test
    public void rowOpensThatFiltersArticles() {
        int other = addFilter("auto");
        int id = addFilter("bicykel"); // newest, so first in the list
        addArticle("Horský bicykel", id);
        addArticle("Škoda Octavia", other);
        start();
        filterRow().performClick();
        Intent next;
        // Other started activities are skipped until the articles screen's intent is found.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(FilteredArticlesActivity.class.getName()));
        // The row passes its filter's id to the articles screen.
        assertEquals(id, next.getIntExtra("filter_id", -1));

        FilteredArticlesActivity screen = Robolectric.buildActivity(FilteredArticlesActivity.class, next).setup().get();
        idle();
        RecyclerView list = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FilteredArticlesListFragment) list = f.getView().findViewById(R.id.recyclerView);
        }
        // The screen lists only the tapped filter's article.
        assertTrue(texts(list).contains("Horský bicykel"));
        assertFalse(texts(list).contains("Škoda Octavia"));

        // the screen's "trash all" trashes only this filter's articles
        ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_trash_all, 0);
        idle();
        // Exactly one article becomes trashed, and it belongs to this filter.
        assertEquals(1, SQLite.selectCountOf().from(Item.class).where(AdColumns.trashedColumn.eq(true)).count());
        assertEquals(1, SQLite.selectCountOf().from(Item.class).where(AdColumns.trashedColumn.eq(true), AdColumns.filterIdColumn.eq(id)).count());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachRowTakesItsFiltersColor() {
        int red = addFilter("auto");
        int blue = addFilter("bicykel");
        // The colours are written straight into the rows after they are created; the tab reads
        // them when it starts.
        SQLite.update(SearchFilter.class).set(FilterColumns.color.eq(0xFFE53935)).where(FilterColumns.id.eq(red)).execute();
        SQLite.update(SearchFilter.class).set(FilterColumns.color.eq(0xFF1E88E5)).where(FilterColumns.id.eq(blue)).execute();
        start();
        // Newest first: row 0 is the blue filter and row 1 the red one, and each row's domain chip
        // takes its filter's colour exactly.
        assertEquals(0xFF1E88E5, chipColor(0));
        assertEquals(0xFFE53935, chipColor(1));
        // The switch thumb is only compared by its dominant channel: blue above red for the blue
        // row, red above blue for the red row.
        assertTrue(Color.blue(switchColor(0)) > Color.red(switchColor(0)));
        assertTrue(Color.red(switchColor(1)) > Color.blue(switchColor(1)));
    }

    @Test
    public void fabOpensNewFilterForm() {
        start();
        activity.findViewById(R.id.fab).performClick();
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(NewFilterActivity.class.getName()));
        // The FAB's intent carries draft_id -1; the default 0 in the read shows that the extra is
        // really present.
        assertEquals(-1, next.getIntExtra("draft_id", 0));
    }

    // ---- helpers

    private static int addFilter(String keyword) {
        SearchFilter filter = new SearchFilter();
        filter.setKeyword(keyword);
        filter.setActivated(true);
        filter.save();
        // The id is read back by keyword, so the keywords used within one test have to be unique.
        return SQLite.select().from(SearchFilter.class).where(FilterColumns.keyword.eq(keyword)).querySingle().getId();
    }

    private static SearchFilter filter(int id) {
        return SQLite.select().from(SearchFilter.class).where(FilterColumns.id.eq(id)).querySingle();
    }

    private static void addArticle(String title, int filterId) {
        ((com.raizlabs.android.dbflow.structure.database.AndroidDatabase) FlowManager.getWritableDatabaseForTable(Item.class)).execSQL("INSERT INTO `Article`(`mTitle`,`mUrl`,`mPrice`,`mTimestamp`,`mType`,`mTrashed`,`mTrashedAt`,`mSeen`,`mWatched`,`mFilterId_mId`) VALUES (?,?,?,?,?,?,?,?,?,?)",
                new Object[] {title, "https://bazos.sk/inzerat/" + (500 + filterId) + "/a.php", "10 €", 1000, 0, 0, 0, 0, 0, filterId});
    }

    private void start() {
        // Idles after setup so the pager's fragments are attached before page 1, the Filters tab,
        // is chosen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        idle();
    }

    private View filterRow() {
        return filterRow(0);
    }

    /** The domain chip, shown for every filter. */
    private int chipColor(int row) {
        // Child 1 of the row's chips view is the domain chip; its background is a GradientDrawable
        // whose colour is returned.
        View chip = ((ViewGroup) filterRow(row).findViewById(R.id.chipsView)).getChildAt(1);
        return ((android.graphics.drawable.GradientDrawable) chip.getBackground()).getColor().getDefaultColor();
    }

    /** The centre of the switch's thumb as drawn. */
    private int switchColor(int row) {
        Drawable thumb = ((SwitchCompat) filterRow(row).findViewById(R.id.switchView)).getThumbDrawable();
        // The thumb is drawn at its intrinsic size into a fresh bitmap, and the centre pixel is
        // read, so the colour is the one actually drawn after tinting.
        Bitmap bitmap = Bitmap.createBitmap(thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        thumb.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        thumb.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private View filterRow(int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FilterListFragment) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                // The holder exists only for rows that are laid out; this relies on the list
                // having been laid out by start.
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        // Reached when no FilterListFragment is attached.
        throw new AssertionError("Filters tab not shown");
    }

    /** Picks an entry of the row's overflow menu: 0 edit, 1 delete, 2 duplicate. */
    private void overflow(int position) {
        // The overflow opens a popup window; its content view is searched for the ListView that
        // holds the menu entries.
        filterRow().findViewById(R.id.overflowView).performClick();
        idle();
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // The position is also passed as the item id.
        menu.performItemClick(null, position, position);
        idle();
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found, or null when the tree has
        // none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        // A TextView's text is returned with a trailing newline; groups concatenate their
        // children's texts depth-first, and any other view adds nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static void idle() {
        // A single drain of the main looper, without the sleeps of DetailContactTest's idle, since
        // nothing here waits on background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
