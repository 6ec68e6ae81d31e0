/*
 * Collects static helpers: DBFlow value lists for trashing or restoring items, a quiet-hours test
 * against preferences, a delete confirmation dialog, saving a filter copy, and deleting a filter
 * with its items. Filter deletion goes through deleteFilterArticles and
 * selectArticleIdsWithMessages, so watched items and items with messages are kept. Events go to
 * the default EventBus only after the database work is done.
 */
package sk.zalrotra.bazosagent.promo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.ViewGroup;

import com.raizlabs.android.dbflow.sql.language.Join;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.events.ItemChangedEvent;
import sk.zalrotra.bazosagent.events.FilterDeletedEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.FilterColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazosagent.model.MessageColumns;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazoscore.ui.HelpDialog;
import sk.zalrotra.bazoscore.util.AppUtils;

public class PromoUtils extends AppUtils {
    /**
     * Fixed to the English locale so day and month names follow this pattern whatever the device
     * language is.
     */
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

    public static <T> ArrayList<T> toArrayList(T[] what) {
        // Null input gives null and an empty array gives an empty list; the list is a new one and
        // not backed by the array.
        if (what == null) return null;

        ArrayList<T> list = new ArrayList<>();
        Collections.addAll(list, what);
        return list;
    }

    public static SQLCondition[] buildUpdates(int articleId) {
        // Column-value pairs for a trash update: the flag set, the time taken when this method
        // runs, and trashedBy set to the given id.
        return new SQLCondition[] {
                AdColumns.trashedColumn.eq(true),
                AdColumns.trashedAtColumn.eq(System.currentTimeMillis()),
                AdColumns.trashedByColumn.eq(articleId)
        };
    }

    public static SQLCondition[] buildClearUpdates() {
        // Only the flag is reset; the trash time and trashedBy keep their old values.
        return new SQLCondition[] { AdColumns.trashedColumn.eq(false) };
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void beginAnimatedTransition(ViewGroup container) {
        if (AppUtils.isSdkAtLeast19()) TransitionManager.beginDelayedTransition(container);
    }

    public static int zeroToSentinel(int val) {
        // Zero becomes Short.MIN_VALUE, -32768; every other value, negative ones included, passes
        // through, so 5 stays 5.
        return val == 0 ? Short.MIN_VALUE : val;
    }

    public static boolean isQuietHourNow(SharedPreferences prefs) {
        Pair<int[], int[]> hours = AuthCleaner.getQuietHours(prefs);
        // Each array holds the hour, then the minute; a missing start or end means there are no
        // quiet hours.
        if (hours.first == null || hours.second == null) return false;
        Calendar now = Calendar.getInstance();

        Calendar from = (Calendar) now.clone();
        Calendar to = (Calendar) now.clone();
        from.set(Calendar.HOUR_OF_DAY, hours.first[0]);
        from.set(Calendar.MINUTE, hours.first[1]);
        to.set(Calendar.HOUR_OF_DAY, hours.second[0]);
        to.set(Calendar.MINUTE, hours.second[1]);

        // Both bounds keep today's date and only get a new hour and minute. For quiet hours 22:00
        // to 07:00: at 23:30 the end moves to 07:00 tomorrow, so the result is true; at 06:00 the
        // start moves back to 22:00 yesterday, also true; at 12:00 the end moves to tomorrow but
        // 12:00 is before 22:00, so false. Equal start and end give a 24-hour window that is
        // always quiet.
        if (to.compareTo(from) <= 0) {
            // over two days
            if (now.compareTo(to) <= 0) { // current time behind midnight
                from.add(Calendar.DATE, -1);
            } else { // current time before midnight
                to.add(Calendar.DATE, 1);
            }
        }

        return now.compareTo(from) >= 0 && now.compareTo(to) < 0;
    }

    public static void showDeleteConfirm(Fragment fragment) {
        HelpDialog dlg = HelpDialog.newInstance(null, fragment.getString(R.string.filter_really_delete),
                fragment.getString(android.R.string.yes), fragment.getString(android.R.string.no));
        dlg.setTargetFragment(fragment, 0);
        dlg.show(fragment.getFragmentManager(), "delete_dialog");
    }

    /**
     * Returns false and posts nothing when publishing is not allowed. The copy is saved as a new
     * filter; the caller's filter is left as it is.
     */
    public static boolean publishListing(Activity activity, SearchFilter filter) {
        if (ActivityHelper.getInstance().canPublish(activity)) {
            // The event is posted after save and carries the id read from the saved copy.
            SearchFilter publishedFilter = filter.copy();
            publishedFilter.save();
            org.greenrobot.eventbus.EventBus.getDefault().post(new ItemChangedEvent(publishedFilter.getId(), false));
            return true;
        }
        return false;
    }

    public static void removeItem(int id) {
        // Items are deleted first, then the filter row, and FilterDeletedEvent is posted only
        // after both deletes.
        deleteFilterArticles(id);
        SQLite.delete().from(SearchFilter.class).where(FilterColumns.id.eq(id)).execute();
        org.greenrobot.eventbus.EventBus.getDefault().post(new FilterDeletedEvent());
    }

    public static void deleteFilterArticles(int filterId) {
        // Deletes only this filter's items that are unwatched and have no message; the others stay
        // in the table.
        SQLite.delete().from(Item.class).where(AdColumns.filterIdColumn.eq(filterId),
                AdColumns.watchedColumn.eq(false), AdColumns.idColumn.notIn(selectArticleIdsWithMessages())).execute();
    }

    public static com.raizlabs.android.dbflow.sql.language.From<Item> selectArticleIdsWithMessages() {
        // Selects the id of each item joined to its messages under the aliases A and M; the inner
        // join leaves out items with no message and repeats an id once per message, which does not
        // change the NOT IN result.
        return SQLite.select(AdColumns.idColumn.withTable(com.raizlabs.android.dbflow.sql.language.NameAlias.builder("A").build())).from(Item.class).as("A")
                .join(Message.class, Join.JoinType.INNER).as("M").on(
                        MessageColumns.articleId.withTable(com.raizlabs.android.dbflow.sql.language.NameAlias.builder("M").build())
                                .eq(AdColumns.idColumn.withTable(com.raizlabs.android.dbflow.sql.language.NameAlias.builder("A").build())));
    }
}
