/*
 * Runs the refresh, clean-up and scheduled-task paths against the local test site and checks the
 * database and the event bus. setUp subscribes this instance to the default EventBus, and the
 * refresh, error and clean-up events are collected in arrival order, so each test reads them by
 * index. Started services are taken from the started-service queue and run by hand. tearDown
 * unsubscribes and clears the proxy properties that one test sets.
 */
package sk.zalrotra.bazosagent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import site.SiteServer;
import sk.zalrotra.bazosagent.events.ArticlesRefreshEvent;
import sk.zalrotra.bazosagent.events.CleanupFinishedEvent;
import sk.zalrotra.bazosagent.events.RefreshArticlesErrorEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.promo.ArticleSyncHelper;
import sk.zalrotra.bazosagent.util.NotificationHelper;

/** Refresh, clean-up and the background tasks against the site stand-in (stubs/site). */
@RunWith(RobolectricTestRunner.class)
public class RefreshSyncTest {
    /**
     * Both URLs are ads on the test site: REMOVED is one the clean-up treats as gone, and ACTIVE
     * is one that stays.
     */
    private static final String REMOVED = "https://sport.bazos.sk/inzerat/12345604/cestny-bicykel-trek.php";
    private static final String ACTIVE = "https://sport.bazos.sk/inzerat/12345602/detsky-horsky-bicykel-24.php";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The subscriber methods append to this list in posting order, so tests depend on how many
     * events are posted and in what order.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * The first clean-up event counts this down, for the test that waits on a clean-up started by
     * the task service.
     */
    private final CountDownLatch cleaned = new CountDownLatch(1);

    @Before
    public void setUp() {
        SiteServer.ensureStarted();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Subscribe
    public void onRefreshed(ArticlesRefreshEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onRefreshError(RefreshArticlesErrorEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onCleaned(CleanupFinishedEvent e) {
        events.add(e);
        cleaned.countDown();
    }

    private static SearchFilter bikeFilter(boolean activated) {
        SearchFilter filter = SiteClientTest.filter(0, "SP", "Horské bicykle", "bicykel"); // three active ads on the site
        filter.setActivated(activated);
        filter.save();
        return filter;
    }

    /**
     * Saves a bare article with only a URL and title; a later refresh that meets the same URL
     * keeps this row, title included.
     */
    private static Item stored(String url) {
        Item item = new Item();
        item.setUrl(url);
        item.setTitle("stored");
        item.save();
        return item;
    }

    private static Item find(String url) {
        return SQLite.select().from(Item.class).where(AdColumns.urlColumn.eq(url)).querySingle();
    }

    @Test
    public void refreshStoresTwoNewArticlesAndSkipsTheKnownOne() {
        SearchFilter filter = bikeFilter(true);
        filter.setBlacklist(new ArrayList<>(java.util.Arrays.asList("odpružený"))); // blacklist
        filter.save();
        stored(ACTIVE);

        // startRefresh only queues the service intent. The service is then built and
        // onHandleIntent is called on this thread, so the refresh has finished before the asserts.
        RefreshService.startRefresh(app, true, -1);
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(RefreshService.class, intent).create().get().onHandleIntent(intent);

        // Three rows: the known ACTIVE article plus two new ones, one of which matches the
        // blacklist word and is stored already trashed.
        assertEquals(3, SQLite.select().from(Item.class).queryList().size());
        assertEquals("stored", find(ACTIVE).getTitle());
        assertEquals(1, ((ArticlesRefreshEvent) events.get(0)).count); // the blacklisted one is not announced
        Item blacklisted = SQLite.select().from(Item.class).where(AdColumns.titleColumn.eq("Celoodpružený horský bicykel")).querySingle();
        assertTrue(blacklisted.isTrashed());
        assertEquals(4, blacklisted.getTrashedBy()); // trash reason: blacklist
    }

    @Test
    public void refreshErrorCodes() throws Exception {
        // refreshAll returns 2 both with no filter and with only an inactive one; only the posted
        // event tells the two cases apart.
        assertEquals(2, RefreshService.refreshAll(app, true));
        assertEquals(2, ((RefreshArticlesErrorEvent) events.get(0)).errorCode); // no filter

        SearchFilter filter = bikeFilter(false);
        assertEquals(2, RefreshService.refreshAll(app, true));
        assertEquals(3, ((RefreshArticlesErrorEvent) events.get(1)).errorCode); // none activated

        filter.setActivated(true);
        filter.save();
        // network down: the site is reached only through a proxy that is not there
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        // The unreachable proxy makes the fetch fail, giving return code 1, and nothing is stored.
        assertEquals(1, RefreshService.refreshAll(app, true));
        RefreshArticlesErrorEvent error = (RefreshArticlesErrorEvent) events.get(2);
        assertEquals(1, error.errorCode);
        assertTrue(error.enabled);
        assertEquals(0, SQLite.select().from(Item.class).queryList().size());
    }

    @Test
    public void cleanupTrashesRemovedAdAndDeletesExpiredTrash() {
        stored(REMOVED);
        stored(ACTIVE);
        // This article is not on the site. It is trashed with a time just past the expiry age, so
        // the clean-up deletes it.
        Item old = stored("https://sport.bazos.sk/inzerat/1/old.php");
        old.setTrashedState(true, 0);
        old.setTrashedAtMillis(System.currentTimeMillis() - CleanupService.TRASH_EXPIRY_MILLIS - 1000);
        old.save();

        // The service is started through the app with the action it handles, then taken from the
        // queue and run on this thread.
        app.startService(new Intent(app, CleanupService.class).setAction("sk.zalrotra.bazosagent.ACTION_CHECK_DELETED"));
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(CleanupService.class, intent).create().get().onHandleIntent(intent);

        Item removed = find(REMOVED);
        assertTrue(removed.isTrashed());
        assertEquals(1, removed.getTrashedBy()); // trash reason: removed by the seller
        assertFalse(find(ACTIVE).isTrashed());
        // Two rows remain, because only the expired trash is deleted; the newly trashed REMOVED
        // article stays.
        assertEquals(2, SQLite.select().from(Item.class).queryList().size());
        CleanupFinishedEvent done = (CleanupFinishedEvent) events.get(0);
        assertEquals(1, done.trashedCount);
        assertEquals(1, done.deletedCount);
    }

    @Test
    public void periodicTasksAreScheduledAndDispatchedByTag() throws Exception {
        // A frequency of "30" with auto_sync on should repeat the sync every 30 minutes, which is
        // the 1800000 ms checked below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_sync", true).putString("frequency", "30").commit();
        ArticleSyncHelper.sync(app, PreferenceManager.getDefaultSharedPreferences(app));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm sync = null;
        Intent clean = null;
        // The two repeating tasks are told apart by the tag extra of the intent each alarm would
        // send.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("periodic_sync".equals(intent.getStringExtra("tag"))) {
                assertEquals(1800_000L, alarm.interval);
                sync = alarm;
            } else if ("periodic_clean".equals(intent.getStringExtra("tag"))) {
                clean = intent;
            }
        }
        // the scheduler's start of the clean-up task runs the clean-up
        Robolectric.buildService(TaskService.class, clean).create().startCommand(0, 1);
        assertTrue(cleaned.await(20, TimeUnit.SECONDS));
        assertEquals(0, ((CleanupFinishedEvent) events.get(0)).trashedCount);

        // the sync alarm goes off: the service it starts refreshes the filter and notifies
        bikeFilter(true);
        // Firing the alarm starts the service its intent names, and a fresh TaskService then runs
        // that intent with start id 2.
        alarms.fireAlarm(sync);
        Robolectric.buildService(TaskService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        // Waits up to 20 seconds for each thread named gcm-task, so the refresh has finished
        // before the rows and notification are read.
        for (Thread task : Thread.getAllStackTraces().keySet()) {
            if ("gcm-task".equals(task.getName())) {
                task.join(20_000);
            }
        }
        assertEquals(3, SQLite.select().from(Item.class).queryList().size());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID);
        assertEquals(3, posted.number);
        assertTrue(manager.getNotificationChannel(posted.getChannelId()).shouldVibrate());

        // the channel follows the vibration setting, and quiet hours (equal bounds: all day) are silent
        ArrayList<Long> ids = new ArrayList<>(java.util.Arrays.asList(1L));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("vibration", false).commit();
        // With vibration off, the newly posted notification must sit on a non-vibrating channel.
        // The channel is looked up again from that notification, since its id can differ from
        // before.
        NotificationHelper.showNewArticles(app, ids);
        NotificationChannel channel = manager.getNotificationChannel(shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID).getChannelId());
        assertFalse(channel.shouldVibrate());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("vibration", true)
                .putBoolean("quiet_hours", true).putString("quiet_from", "0:0").putString("quiet_to", "0:0").commit();
        // Quiet hours from 0:0 to 0:0 put the notification on a low-importance, non-vibrating
        // channel even though vibration is on again.
        NotificationHelper.showNewArticles(app, ids);
        channel = manager.getNotificationChannel(shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID).getChannelId());
        assertFalse(channel.shouldVibrate());
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
    }
}
