package sk.zalrotra.bazosagent.ui.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.raizlabs.android.dbflow.f.b.h;
import com.raizlabs.android.dbflow.f.b.q;
import com.raizlabs.android.dbflow.f.b.u;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.j;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.events.ArticleSeenChangedEvent;
import sk.zalrotra.bazosagent.events.ArticlesRefreshEvent;
import sk.zalrotra.bazosagent.events.RefreshArticlesErrorEvent;
import sk.zalrotra.bazosagent.events.RefreshArticlesStartEvent;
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

    @BindView
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    // vibration feedback after a refresh is given only while resumed
    private boolean resumed;

    private Vibrator vibrator;
    protected SharedPreferences prefs;
    /**
     * unseen, untrashed articles counted through applyBaseFilter; subclasses narrow it further
     */
    protected long articleCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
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
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * -1 is the same "every filter" id that trashAll uses
     */
    protected void refreshAll(boolean showIndicator) {
        refreshArticles(showIndicator, -1);
    }

    /**
     * only refreshes that show an indicator give the 5 ms vibration
     */
    protected void refreshArticles(boolean showIndicator, int filterId) {
        RefreshService.startRefresh(getActivity(), showIndicator, filterId);

        // short vibration as feedback
        if (showIndicator) vibrate(5);
    }

    /**
     * trashes every untrashed article, limited to filterId unless it is -1, behind one undo
     */
    protected void trashAll(int filterId) {
        u<Item> sourceClause = q.a(AdColumns.idColumn)
                .a(Item.class)
                .a(AdColumns.trashedColumn.a(false));

        // filter articles
        if (filterId != -1) {
            sourceClause.a(AdColumns.filterIdColumn.a(filterId));
        }

        sourceClause = sourceClause.a(AdColumns.timestampColumn, false);

        final com.raizlabs.android.dbflow.d.a_2 cursor = sourceClause.e();
        final int count = cursor.c();
        com.raizlabs.android.dbflow.f.b.d.a_2 updateConditions = null;

        try {
            for (int i = 0; i < count; i++) {
                final Item item = (Item) cursor.a(i);
                // the first id starts the condition
                if (i == 0) {
                    updateConditions = AdColumns.idColumn.a(item.getId(), new int[0]);
                }

                updateConditions.a(item.getId());
            }
        } finally {
            // runs even when reading a row throws
            cursor.d();
        }

        // no matching rows leaves the condition null, so nothing is trashed and no undo is offered
        if (updateConditions != null) {
            deleteWithUndo(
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

    @j(a = ThreadMode.MAIN)
    public void onRefreshArticlesStart(RefreshArticlesStartEvent event) {
        if (!mSwipeRefreshLayout.b()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @j(a = ThreadMode.MAIN)
    public void onRefreshArticlesSuccess(ArticlesRefreshEvent event) {
        mSwipeRefreshLayout.setRefreshing(false);

        // new articles give 15 ms, and only while resumed; user-started errors below give 30 ms
        if (event.hasNewArticles && resumed) {
            vibrate(15);
        }

        // success reloads the list from the database
        loadArticles();
    }

    @j(a = ThreadMode.MAIN)
    public void onRefreshArticlesError(RefreshArticlesErrorEvent event) {
        mSwipeRefreshLayout.setRefreshing(false);

        if (event.userInitiated && resumed) {
            vibrate(30);
        }
    }

    @Override
    public void onRefreshSeenArticle(ArticleSeenChangedEvent event) {
        super.onRefreshSeenArticle(event);
        // a seen change alters the unseen count
        updateArticleCount();
    }

    protected void updateArticleCount() {
        articleCount = applyBaseFilter(q.b().a(Item.class))
                .h();
    }

    protected u<Item> applyBaseFilter(h<Item> source) {
        return source
                .a(AdColumns.seenColumn.a(false))
                .a(AdColumns.trashedColumn.a(false));
    }

    private void vibrate(int durationMillis) {
        // needs both the vibration preference and vibrator hardware
        if (AuthCleaner.isVibrationEnabled(prefs) && hasVibrator()) {
            vibrator.vibrate(durationMillis);
        }
    }

    private boolean hasVibrator() {
        // looked up lazily; a null result is retried on the next call and means no vibration
        if (vibrator == null) {
            vibrator = (Vibrator) getActivity().getSystemService("vibrator");
        }
        return vibrator != null && vibrator.hasVibrator();
    }
}
