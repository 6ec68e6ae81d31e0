/*
 * Base for article lists with pull-to-refresh. Refreshes go through RefreshService with a filter
 * id, where -1 means all filters. The service's started, success and error events, delivered on
 * the main thread, drive the spinner, the vibration feedback and the reload. The class holds the
 * default SharedPreferences and the count of unseen, untrashed articles, which subclasses show and
 * narrow through applyBaseFilter. trashAll collects the matching article ids, newest first, and
 * passes one IN condition to updateWithUndo together with an undo message.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.events.ArticleSeenChangedEvent;
import sk.zalrotra.bazosagent.events.ArticlesRefreshEvent;
import sk.zalrotra.bazosagent.events.RefreshArticlesErrorEvent;
import sk.zalrotra.bazosagent.events.ArticlesRefreshStartedEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.net.RefreshService;
import sk.zalrotra.bazosagent.promo.AuthCleaner;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazoscore.util.ThemeUtils;

/**
 * Article list with pull to refresh.
 */
public abstract class RefreshableArticleListFragment extends BaseArticleListFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned by RefreshableArticleListFragment_ViewBinding.
     */
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    // vibration feedback after a refresh is given only while resumed
    private boolean resumed;

    private Vibrator vibrator;
    protected SharedPreferences prefs;
    /**
     * Recomputed by updateArticleCount; it stays 0 until the first count.
     */
    protected long articleCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses read prefs only after calling super.onCreate, because it is assigned here.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Vibration after a background refresh happens only while the fragment is resumed.
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout.setColorSchemeColors(ThemeUtils.getColor(getActivity(), R.color.orange));
        // Swipe gestures reach onRefresh, which each subclass overrides to choose its scope.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    protected void refreshAll(boolean showIndicator) {
        // -1 means that no single filter is targeted.
        refreshArticles(showIndicator, -1);
    }

    protected void refreshArticles(boolean showIndicator, int filterId) {
        RefreshService.startRefresh(getActivity(), showIndicator, filterId);

        // short vibration as feedback
        if (showIndicator) vibrate(5);
    }

    /**
     * A filterId of -1 trashes every untrashed article; any other value limits the update to that
     * filter's articles.
     */
    protected void trashAll(int filterId) {
        Where<Item> sourceClause = SQLite.select(AdColumns.idColumn)
                .from(Item.class)
                .where(AdColumns.trashedColumn.eq(false));

        // filter articles
        if (filterId != -1) {
            sourceClause.and(AdColumns.filterIdColumn.eq(filterId));
        }

        // Rows are read newest first, by descending timestamp.
        sourceClause = sourceClause.orderBy(AdColumns.timestampColumn, false);

        final com.raizlabs.android.dbflow.list.FlowCursorList<Item> cursor = sourceClause.cursorList();
        final int count = cursor.getCount();
        com.raizlabs.android.dbflow.sql.language.Condition.In updateConditions = null;

        try {
            // The first row opens the IN condition and each row's id is added to it, so all count
            // rows end up in a single update condition.
            for (int i = 0; i < count; i++) {
                final Item item = (Item) cursor.getItem(i);
                // the first id starts the condition
                if (i == 0) {
                    updateConditions = AdColumns.idColumn.in(item.getRowId(), new int[0]);
                }

                updateConditions.and(item.getRowId());
            }
        } finally {
            // The cursor is closed in finally, even if reading a row throws.
            cursor.close();
        }

        // With no matching rows, no update runs and no undo message is shown.
        if (updateConditions != null) {
            updateWithUndo(
                    updateConditions,
                    PromoUtils.buildUpdates(3),
                    PromoUtils.buildClearUpdates(),
                    getResources().getQuantityString(
                            R.plurals.undo_trashed_all,
                            count, count));
        }
    }

    @Override
    protected String getSourceName() {
        return getString(R.string.menu_trash);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshArticlesStart(ArticlesRefreshStartedEvent event) {
        // setRefreshing is called only when the spinner is not already showing.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshArticlesSuccess(ArticlesRefreshEvent event) {
        mSwipeRefreshLayout.setRefreshing(false);

        // A 15 ms pulse is given only when new articles arrived and the fragment is resumed; the
        // list reloads in either case.
        if (event.hasNewArticles && resumed) {
            vibrate(15);
        }

        loadArticles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshArticlesError(RefreshArticlesErrorEvent event) {
        mSwipeRefreshLayout.setRefreshing(false);

        // A 30 ms pulse is given only for user-initiated refreshes that fail while the fragment is
        // resumed.
        if (event.userInitiated && resumed) {
            vibrate(30);
        }
    }

    @Override
    public void onRefreshSeenArticle(ArticleSeenChangedEvent event) {
        super.onRefreshSeenArticle(event);
        // A change in an article's seen state changes the unseen count, so it is recounted.
        updateArticleCount();
    }

    protected void updateArticleCount() {
        articleCount = applyBaseFilter(SQLite.selectCountOf().from(Item.class))
                .count();
    }

    /**
     * Counts unseen, untrashed articles; subclasses add further conditions with and().
     */
    protected Where<Item> applyBaseFilter(From<Item> source) {
        return source
                .where(AdColumns.seenColumn.eq(false))
                .and(AdColumns.trashedColumn.eq(false));
    }

    private void vibrate(int durationMillis) {
        // Vibration requires both the app setting and a device vibrator.
        if (AuthCleaner.isVibrationEnabled(prefs) && hasVibrator()) {
            vibrator.vibrate(durationMillis);
        }
    }

    private boolean hasVibrator() {
        // The system service is looked up lazily, once, and then cached.
        if (vibrator == null) {
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator != null && vibrator.hasVibrator();
    }
}
