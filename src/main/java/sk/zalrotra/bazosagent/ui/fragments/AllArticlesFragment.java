/*
 * Lists every untrashed article, whatever filter found it, under a SyncHeaderAdapter header that
 * shows the auto-sync state, the unseen count, the activated-filter count and the last refresh
 * time. The fragment listens to the "auto_sync" preference and keeps a cached copy of it. A change
 * to that preference reschedules background sync, may start a full refresh and decides again
 * whether the header shows. Filter insert, update and delete events reload the list, and insert
 * and update also refresh that one filter when auto-sync is on. Each load recounts unseen articles
 * and activated filters before the base query runs.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.adapter.ArticleAdapter;
import sk.zalrotra.bazosagent.adapter.SyncHeaderAdapter;
import sk.zalrotra.bazosagent.events.ItemChangedEvent;
import sk.zalrotra.bazosagent.events.FilterUpdatedEvent;
import sk.zalrotra.bazosagent.events.FilterDeletedEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.CachedItem;
import sk.zalrotra.bazosagent.model.FilterColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazosagent.promo.ArticleSyncHelper;
import sk.zalrotra.bazosagent.promo.AuthCleaner;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;
import sk.zalrotra.bazoscore.util.ThemeUtils;

/**
 * Shows the list of all articles.
 */
public class AllArticlesFragment extends RefreshableArticleListFragment implements SharedPreferences.OnSharedPreferenceChangeListener, SyncHeaderAdapter.SyncHeaderListener, MainActivity.MenuActionListener {

    /**
     * filled by loadActiveFilterCount with the number of activated filters
     */
    private long activeFilterCount;
    /**
     * Cached value of the "auto_sync" preference. It is read in onCreate, defaults to false and is
     * re-read only in onSharedPreferenceChanged.
     */
    private boolean autoSync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prefs is assigned in the base onCreate, so registration must come after super.onCreate
        // or prefs would still be null.
        prefs.registerOnSharedPreferenceChangeListener(this);
        autoSync = prefs.getBoolean("auto_sync", false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Resources resources = getResources();
        // The pull-to-refresh spinner starts 64dp from the top and rests at 128dp, with both
        // values converted to pixels for the current screen.
        mSwipeRefreshLayout.setProgressViewOffset(false, (int) ThemeUtils.dpToPx(resources, 64),
                (int) ThemeUtils.dpToPx(resources, 128));
    }

    @Override
    protected ArticleAdapter createAdapter() {
        // The adapter gets a snapshot of the current state; activeFilterCount stays 0 until
        // loadActiveFilterCount first runs, and later values reach the adapter through
        // updateStatus.
        return new SyncHeaderAdapter(getActivity(), isSyncPending(), autoSync, getSourceName(),
                articleCount, activeFilterCount, AuthCleaner.getLastRefreshTime(prefs), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header state is pushed again on resume, so counts and the last refresh time changed
        // while paused are shown.
        updateAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so preference callbacks stop once the fragment
        // is destroyed.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Sends only the counts, the auto-sync state and the refresh time; header visibility is
     * handled separately by setDecorationEnabled.
     */
    private void updateAdapter() {
        getArticleAdapter().updateStatus(autoSync, articleCount,
                activeFilterCount, AuthCleaner.getLastRefreshTime(prefs));
    }

    @Override
    public void onHeaderClick() {
        // Only writes the flipped preference; autoSync and the header are updated afterwards in
        // onSharedPreferenceChanged if the "auto_sync" key changes.
        AuthCleaner.setAutoSync(prefs, !autoSync);
    }

    @Override
    public void onOkClick() {
        // Setting the "sync" flag makes isSyncPending false from now on, so hiding the header here
        // stays in effect.
        AuthCleaner.setFlag(prefs, "sync", true);
        setDecorationEnabled(false);
    }

    protected void setDecorationEnabled(boolean enabled) {
        // The header shows only when both conditions hold: with autoSync true and the "sync" flag
        // unset it shows, but after onOkClick it stays hidden even when enabled is true.
        getArticleAdapter().setShowHeader(enabled && isSyncPending());
    }

    private boolean isSyncPending() {
        return autoSync && !AuthCleaner.getFlag(prefs, "sync");
    }

    @Override
    public void onRefresh() {
        // A swipe refreshes every filter with the indicator, which also triggers the short
        // vibration.
        refreshAll(true);
    }

    @Subscribe
    public void onFilterInserted(ItemChangedEvent event) {
        // The list is reloaded first; only a newly activated filter, with auto-sync on, starts a
        // refresh limited to that filter.
        loadArticles();

        if (event.activated && autoSync) {
            refreshArticles(false, event.filterId);
        }
    }

    @Subscribe
    public void onFilterUpdated(FilterUpdatedEvent event) {
        loadArticles();

        // Unlike an insert, an update refreshes the filter whether or not it is activated.
        if (autoSync) {
            refreshArticles(false, event.filterId);
        }
    }

    @Subscribe
    public void onFilterDeleted(FilterDeletedEvent event) {
        loadArticles();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_articles_all;
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.textview_no_articles;
    }

    private SyncHeaderAdapter getArticleAdapter() {
        // The cast holds because createAdapter always returns a SyncHeaderAdapter.
        return (SyncHeaderAdapter) adapter;
    }

    @Override
    protected Where<Item> customizeQuery(From<Item> source) {
        // Only trashed articles are excluded; there is no filter restriction.
        return source.where(AdColumns.trashedColumn.eq(false));
    }

    @Override
    protected void showArticles(List<CachedItem> results) {
        super.showArticles(results);
        updateAdapter();
    }

    @Override
    protected void loadArticles() {
        // activeFilterCount is loaded after updateArticleCount, so the updateAdapter call inside
        // that method still carries the previous filter count; the next call, such as the one in
        // showArticles, sends the fresh value.
        updateArticleCount();
        loadActiveFilterCount();

        super.loadArticles();
    }

    @Override
    protected void updateArticleCount() {
        super.updateArticleCount();
        updateAdapter();
    }

    private void loadActiveFilterCount() {
        // Counts SearchFilter rows whose activated column is true, as a synchronous query on the
        // calling thread.
        activeFilterCount = SQLite.selectCountOf().from(SearchFilter.class)
                .where(FilterColumns.activated.eq(true))
                .count();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the "auto_sync" key is handled; changes to any other key are ignored.
        switch (key) {
            case "auto_sync":
                autoSync = AuthCleaner.isAutoSyncEnabled(sharedPreferences);
                // schedules or cancels the background sync at once
                ArticleSyncHelper.sync(getActivity(), sharedPreferences);

                // refresh articles when enabled
                if (autoSync) {
                    // The refresh runs without the indicator, so no vibration is triggered.
                    refreshAll(false);
                }
                updateAdapter();
                // The header reappears only when auto-sync was just turned on and the "sync" flag
                // is still unset.
                setDecorationEnabled(autoSync);

                break;
        }
    }

    @Override
    public void onActionSelected(int action) {
        switch (action) {

            case R.id.action_refresh:
                refreshAll(true);
                Analytics.trackEvent(getActivity(), "refresh_button");
                break;

            case R.id.action_trash_all:
                // -1 removes the filter restriction, so every untrashed article is trashed.
                trashAll(-1);
                Analytics.trackEvent(getActivity(), "trash_all");
                break;
        }
    }
}
