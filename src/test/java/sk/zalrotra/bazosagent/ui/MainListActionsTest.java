/*
 * Drives MainActivity under Robolectric against its real DBFlow database. Each test seeds rows
 * with raw SQL through addArticle or sql, builds the screen with start, may switch tab, performs
 * one row or menu action, and then checks row counts through count. Every helper drains the main
 * looper after its UI step, so posted work such as list layout, snackbars and database changes has
 * run before an assertion reads the database. All view helpers read the activity field, so start
 * must run before any of them.
 */
package sk.zalrotra.bazosagent.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazosagent.model.MessageColumns;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;
import sk.zalrotra.bazosagent.ui.fragments.AllArticlesFragment;
import sk.zalrotra.bazosagent.ui.fragments.RepliedArticlesListFragment;
import sk.zalrotra.bazosagent.ui.fragments.TrashedArticlesListFragment;
import sk.zalrotra.bazosagent.ui.fragments.WatchedArticlesFragment;

/**
 * Each list action of the main screen, done on the real tab fragments, changes the database as its
 * menu says. The All tab has its sync status row at position 0; the Trash tab its hint at 0.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListActionsTest {
    private MainActivity activity;

    @Test
    public void starWatchesArticle() {
        addArticle("Bicykel", 0, 0);
        start();
        row(AllArticlesFragment.class, 1).findViewById(R.id.watchedImageView).performClick();
        assertEquals(1, count(AdColumns.watchedColumn.eq(true)));
    }

    @Test
    public void trashThenUndo() {
        addArticle("Bicykel", 0, 0);
        start();
        // A long click on an All row trashes it at once and shows a snackbar whose undo action
        // clickUndo presses.
        row(AllArticlesFragment.class, 1).performLongClick();
        assertEquals(1, count(AdColumns.trashedColumn.eq(true)));
        clickUndo();
        assertEquals(0, count(AdColumns.trashedColumn.eq(true)));
    }

    @Test
    public void loadMoreShowsNextPage() {
        for (int i = 0; i < 25; i++) addArticle("Inzerát " + i, 0, 0);
        start();
        RecyclerView list = list(AllArticlesFragment.class);
        // With 25 articles only the first page of 20 is bound: 1 status row + 20 articles + 1
        // load-more row = 22.
        assertEquals(1 + 20 + 1, list.getAdapter().getItemCount());
        // Position 21 is the load-more row after status 0 and articles 1 to 20. Clicking it loads
        // the rest, so the count becomes 1 status row + 25 articles = 26, with no load-more row
        // left.
        row(AllArticlesFragment.class, 21).performClick();
        assertEquals(1 + count(AdColumns.trashedColumn.eq(false)), list.getAdapter().getItemCount());
    }

    @Test
    public void trashAllTrashesEveryArticle() {
        addArticle("A", 0, 0);
        addArticle("B", 0, 0);
        start();
        menu(R.id.action_trash_all);
        assertEquals(2, count(AdColumns.trashedColumn.eq(true)));
        clickUndo();
        assertEquals(0, count(AdColumns.trashedColumn.eq(true)));
    }

    @Test
    public void unwatchFromOverflowDoesNotTrash() {
        addArticle("Bicykel", 0, 1);
        start();
        // Tab indexes as these tests use them: 2 is watched, 3 replied, 4 trash.
        tab(2);
        row(WatchedArticlesFragment.class, 0).findViewById(R.id.moreImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content may be the ListView itself or a container holding it as its first
        // child, and both shapes are handled.
        ListView items = popup instanceof ListView ? (ListView) popup : (ListView) ((ViewGroup) popup).getChildAt(0);
        for (int i = 0; i < items.getCount(); i++) {
            // The entry is found by its Slovak title, so this test depends on that string's text
            // rather than on an id.
            if (((MenuItem) items.getItemAtPosition(i)).getTitle().toString().equals("Nesledovať")) {
                items.performItemClick(null, i, i);
            }
        }
        // Unwatching must clear the watched flag without moving the article to the trash.
        assertEquals(0, count(AdColumns.watchedColumn.eq(true)));
        assertEquals(0, count(AdColumns.trashedColumn.eq(true)));
    }

    @Test
    public void hideRepliedHidesThenDeletesMessages() {
        int id = addArticle("Bicykel", 0, 0);
        // A visible message tied to the new article's row id, which is what puts the article in
        // the replied list.
        sql("INSERT INTO `Message`(`mContent`,`mTimestamp`,`mInvisible`,`mArticleId_mId`) VALUES (?,?,?,?)", "Dobrý deň", 1, 0, id);
        start();
        tab(3);
        row(RepliedArticlesListFragment.class, 0).performLongClick();
        // The long click only marks the message invisible at first, so it is still counted.
        assertEquals(1, SQLite.selectCountOf().from(Message.class).where(MessageColumns.invisible.eq(true)).count());
        // Advancing looper time by five seconds lets the delayed deletion run, after which no
        // message rows remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, SQLite.selectCountOf().from(Message.class).count());
    }

    @Test
    public void untrashRestoresArticle() {
        addArticle("Bicykel", 1, 0);
        start();
        tab(4);
        row(TrashedArticlesListFragment.class, 1).performLongClick();
        assertEquals(0, count(AdColumns.trashedColumn.eq(true)));
    }

    @Test
    public void emptyTrashDeletesTrashedOnly() {
        // One trashed and one untrashed row, so the test can show that emptying the trash removes
        // only trashed rows.
        addArticle("Starý", 1, 0);
        addArticle("Nový", 0, 0);
        start();
        tab(4);
        menu(R.id.menu_empty_trash);
        assertEquals(0, count(AdColumns.trashedColumn.eq(true)));
        assertEquals(1, count(AdColumns.trashedColumn.eq(false)));
    }

    @Test
    public void rowReusedForAdWithoutPictureKeepsNoPicture() throws InterruptedException {
        addArticle("Bez fotky", 0, 0);
        int withPicture = addArticle("S fotkou", 0, 0);
        // Only the second article gets an image URL, so binding its row starts a picture load.
        sql("UPDATE `Article` SET `mImageUrl` = ? WHERE `mId` = ?", "https://www.bazos.sk/img/1t/601/12345601.jpg", withPicture);
        start();
        RecyclerView list = list(AllArticlesFragment.class);
        // Position 1 holds the ad with a picture, whose load has started; position 2 holds the one
        // without.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        // the row is reused for the ad without a picture while the picture still loads
        list.getAdapter().bindViewHolder(row, 2);
        android.widget.ImageView image = row.itemView.findViewById(R.id.imageView);
        // The drawable right after rebinding is the no-picture state that must survive.
        android.graphics.drawable.Drawable noPicture = image.getDrawable();
        // About two seconds of real time (40 × 50 ms) with the looper drained each round, giving
        // the earlier load time to finish and reach the reused view if it could.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(noPicture, image.getDrawable());
    }

    // ---- helpers

    private static int seq;

    /**
     * trashed and watched are 0 or 1 for the boolean columns. The timestamp 1000 + seq makes later
     * articles newer. The row id is looked up by the unique URL; for example, the third call
     * inserts .../inzerat/3/a.php.
     */
    private int addArticle(String title, int trashed, int watched) {
        seq++;
        sql("INSERT INTO `Article`(`mTitle`,`mUrl`,`mPrice`,`mTimestamp`,`mType`,`mTrashed`,`mTrashedAt`,`mSeen`,`mWatched`,`mFilterId_mId`) VALUES (?,?,?,?,?,?,?,?,?,?)",
                title, "https://bazos.sk/inzerat/" + seq + "/a.php", "10 €", 1000L + seq, 0, trashed, 1, 0, watched, 1);
        return SQLite.select(AdColumns.idColumn).from(Item.class).where(AdColumns.urlColumn.eq("https://bazos.sk/inzerat/" + seq + "/a.php")).querySingle().getRowId();
    }

    /**
     * The cast reaches AndroidDatabase's execSQL with bind arguments, so columns such as mTrashed
     * can be written directly without going through model saves.
     */
    private static void sql(String sql, Object... args) {
        ((com.raizlabs.android.dbflow.structure.database.AndroidDatabase) FlowManager.getWritableDatabaseForTable(Item.class)).execSQL(sql, args);
    }

    /**
     * Counts Item rows matching the condition; count is only called after the helpers have drained
     * the looper.
     */
    private static long count(SQLCondition condition) {
        return SQLite.selectCountOf().from(Item.class).where(condition).count();
    }

    /**
     * setup takes the activity through create, start and resume; the idle then runs whatever those
     * steps posted.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * false skips the smooth scroll, so the page and its fragment are in place after one idle.
     */
    private void tab(int position) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the toolbar item as if it were chosen from the menu, then lets its work finish.
     */
    private void menu(int itemId) {
        ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first attached fragment of the type. If there is none, it throws an
     * AssertionError naming the type, so a missing tab fails clearly instead of with a null
     * pointer.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type + " not shown");
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        return fragment(type).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Scrolling and idling make the list lay out and bind that position.
     * findViewHolderForAdapterPosition gives null for positions that are not laid out.
     */
    private View row(Class<? extends Fragment> type, int position) {
        RecyclerView list = list(type);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The first idle lets the snackbar appear; the second runs the undo's database work before the
     * caller asserts.
     */
    private void clickUndo() {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
