/*
 * Shows a paged list of stored articles, each joined with its search filter and its messages, and
 * handles taps, watch toggles and trash actions. loadArticles builds one grouped query, lets
 * subclasses extend it through customizeQuery, applyDefaultOrder and onQueryLoaded, and caps it at
 * the current limit. It then passes the rows to showArticles, which fills the adapter and sets the
 * load-more footer and the empty view. Each write to the Item table here posts
 * ArticlesChangedEvent, and the subscription kept between onViewCreated and onDestroyView turns
 * that event into a fresh query.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Join;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.adapter.ArticleAdapter;
import sk.zalrotra.bazosagent.events.ArticleSeenChangedEvent;
import sk.zalrotra.bazosagent.events.ArticlesChangedEvent;
import sk.zalrotra.bazosagent.events.ArticlesClearedEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.CachedItem;
import sk.zalrotra.bazosagent.model.CachedItemColumns;
import sk.zalrotra.bazosagent.model.FilterColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazosagent.model.MessageColumns;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.ui.activities.ArticleDetailActivity;
import sk.zalrotra.bazosagent.ui.activities.BaseArticleActivity;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazoscore.records.SendEmailSuccessEvent;
import sk.zalrotra.bazoscore.util.SnackbarHelper;

public abstract class BaseArticleListFragment
        extends BaseListFragment
        implements ArticleAdapter.ArticleListener {

    /**
     * Rows added on each load-more, and also the starting limit, so the first query shows at most
     * 20 articles.
     */
    private static final int INCREMENT = 20;
    private static final String KEY_LIMIT = "current_limit";

    @BindView(R.id.emptyView)
    protected TextView mEmptyTextView;

    /**
     * Maximum number of rows the query returns; set in onViewCreated and raised only by
     * onLoadMore.
     */
    private int limit;
    /**
     * Assigned by getListAdapter, which the base onViewCreated calls before anything here reads
     * it.
     */
    protected ArticleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout from getLayoutId must contain recyclerView and emptyView, because the view
        // bindings require both.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected int getLayoutId() {
        return R.layout.fragment_articles;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView; from here on, article and email events
        // rerun the query.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            // Restores the limit written in onSaveInstanceState, so after two load-mores a
            // recreated list queries 60 rows again instead of 20.
            limit = savedInstanceState.getInt(KEY_LIMIT);
        }
        else {
            limit = INCREMENT;
        }

        // Runs after super.onViewCreated, which binds the views and creates the adapter that
        // loadArticles fills.
        mEmptyTextView.setText(getEmptyTextResId());
        loadArticles();
    }

    @Override
    protected int getBottomOffset(Resources res) {
        // While the load-more footer is shown it takes the bottom space, so the last item gets no
        // extra offset; otherwise the base 76dp applies.
        return adapter.isShowLoadMore() ? 0 : super.getBottomOffset(res);
    }

    @Override
    protected RecyclerView.Adapter getListAdapter() {
        adapter = createAdapter();
        return adapter;
    }

    protected ArticleAdapter createAdapter() {
        return new ArticleAdapter(getActivity(), getSourceName(), this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    protected abstract int getEmptyTextResId();

    protected abstract String getSourceName();

    /**
     * Runs the query synchronously on the calling thread and replaces the adapter contents with
     * the result.
     */
    protected void loadArticles() {
        // articles joined with their filter and their messages
        From<Item> t = SQLite.select(
                        AdColumns.idColumn.withTable(NameAlias.builder("A").build()),
                        AdColumns.timestampColumn.withTable(NameAlias.builder("A").build()),
                        AdColumns.titleColumn,
                        AdColumns.priceColumn,
                        AdColumns.seenColumn,
                        AdColumns.watchedColumn,
                        AdColumns.imageUrlColumn,
                        AdColumns.trashedAtColumn,
                        AdColumns.localityCondensedColumn,
                        AdColumns.typeColumn,
                        FilterColumns.color,
                        Method.count(new IProperty[]{MessageColumns.articleId})

                                .as(CachedItemColumns.MESSAGE_COUNT.toString()),

                        Method.max(MessageColumns.timestamp.withTable(NameAlias.builder("M").build()))

                                .as(CachedItemColumns.MESSAGED_LAST_AT.toString()),

                        MessageColumns.invisible
                                .as(CachedItemColumns.MESSAGES_INVISIBLE.toString())
                )
                .from(Item.class).as("A")
                .join(SearchFilter.class, Join.JoinType.LEFT_OUTER).as("F")
                .on(AdColumns.filterIdColumn.withTable(NameAlias.builder("A").build())
                        .eq(FilterColumns.id.withTable(NameAlias.builder("F").build())))
                .join(Message.class, Join.JoinType.LEFT_OUTER).as("M")
                .on(MessageColumns.articleId.withTable(NameAlias.builder("M").build())
                        .eq(AdColumns.idColumn.withTable(NameAlias.builder("A").build())));

        // A subclass may return its own conditions; null means none, so a where clause without
        // conditions is used.
        Where<Item> builder = customizeQuery(t);
        if (builder == null) builder = t.where();
        applyDefaultOrder(builder);
        // The left outer joins give one row per message, or one row with null message columns for
        // an article without messages; grouping by article id folds these into one row. An article
        // with three messages becomes one row with count 3 and the newest of the three timestamps,
        // and one without messages gets count 0 because COUNT skips nulls.
        builder.groupBy(new IProperty[]{AdColumns.idColumn.withTable(NameAlias.builder("A").build())});
        // Hook that sees the builder after ordering and grouping but before the limit is applied.
        onQueryLoaded(builder);
        builder.limit(limit);

        // Columns are matched to CachedItem by name, which is why the aggregates carry
        // CachedItemColumns aliases.
        List<CachedItem> result = builder.queryCustomList(CachedItem.class);
        showArticles(result);
    }

    protected Where<Item> customizeQuery(From<Item> t) {
        return null;
    }

    protected void onQueryLoaded(Where<Item> data) {
    }

    /**
     * Newest article first; the descending id breaks timestamp ties, so rows with equal times keep
     * the same order each time the limit grows and the query reruns.
     */
    protected void applyDefaultOrder(Where<Item> builder) {
        builder.orderBy(AdColumns.timestampColumn.withTable(NameAlias.builder("A").build()), false)
                .orderBy(AdColumns.idColumn.withTable(NameAlias.builder("A").build()), false);
    }

    protected void showArticles(List<CachedItem> result) {
        adapter.setItems(result);
        // A null result counts as zero rows, which shows the empty view.
        int count = result != null ? result.size() : 0;
        updateLoadMore(count);
        updateEmptyView(count);
    }

    protected void updateLoadMore(int count) {
        // Fewer rows than the limit means no more exist, so the footer is hidden, while a full
        // page means more may exist. With limit 40, 35 rows hide the footer and 40 rows show it.
        // The decoration changes only when the footer state changes.
        if (count < limit) {
            if (adapter.isShowLoadMore()) setDecorationEnabled(false);
        }
        else if (!adapter.isShowLoadMore()) {
            setDecorationEnabled(true);
        }
    }

    protected void updateEmptyView(int count) {
        mEmptyTextView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    private void setDecorationEnabled(boolean enabled) {
        // The flag is set before the offset is recomputed, because getBottomOffset reads it to
        // choose between 0 and the base offset.
        adapter.setShowLoadMore(enabled);
        itemDecoration.setLastOffset(getBottomOffset(getResources()));
    }

    @Override
    public void onItemClick(int position) {
        CachedItem record = adapter.getItem(position);
        if (record != null) {
            // Positions without a record are ignored; the list position travels with the row id to
            // the detail screen.
            ArticleDetailActivity.start(getActivity(), record.getRowId(), position);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        CachedItem record = adapter.getItem(position);
        if (record != null) {
            // Applies the PromoUtils updates to this article, keeps the clear updates as the undo,
            // and shows the moved-to-trash message.
            updateArticleWithUndo(record.getRowId(), PromoUtils.buildUpdates(3), PromoUtils.buildClearUpdates(), R.string.undo_article_moved_to_trash);
        }
    }

    @Override
    public void onWatchClick(int position) {
        CachedItem record = adapter.getItem(position);
        if (record != null) {
            // Writes the opposite of the cached watched flag, so the state on screen is the base
            // for the toggle.
            SQLite.update(Item.class)
                    .set(AdColumns.watchedColumn.eq(!record.isWatched()))
                    .where(AdColumns.idColumn.eq(record.getRowId()))
                    .execute();

            // The event reaches onRefreshArticles here and in every other registered list, and
            // each one reloads from the database.
            EventBus.getDefault().post(new ArticlesChangedEvent());
        }
    }

    @Override
    public void onItemRemove(int position) {
        onItemLongClick(position);
    }


    public void updateArticleWithUndo(int id, SQLCondition[] updates, SQLCondition[] undoUpdates, int message) {
        updateWithUndo(AdColumns.idColumn.eq(id), updates, undoUpdates, getString(message));
    }

    /**
     * Applies updates to every Item row matching idCondition, posts the change and shows a long
     * snackbar. Its undo action writes undoUpdates to the same rows and posts again; the lambda
     * holds idCondition and undoUpdates for as long as the snackbar can be tapped.
     */
    public void updateWithUndo(SQLCondition idCondition, SQLCondition[] updates, SQLCondition[] undoUpdates, String message) {
        SQLite.update(Item.class)
                .set(updates)
                .where(idCondition)
                .execute();

        EventBus.getDefault().post(new ArticlesChangedEvent());
        EventBus.getDefault().post(new ArticlesChangedEvent());

        SnackbarHelper content = getContentHelper();
        Snackbar.make(content.getView(), message, Snackbar.LENGTH_LONG)
                .setAction(R.string.textview_undo, view -> {
                    // undo applies the reverse updates to the same articles
                    SQLite.update(Item.class)
                            .set(undoUpdates)
                            .where(idCondition)
                            .execute();

                    EventBus.getDefault().post(new ArticlesChangedEvent());
                    EventBus.getDefault().post(new ArticlesChangedEvent());
                })
                .show();
    }

    public SnackbarHelper getContentHelper() {
        // Works only for hosts that extend BaseArticleActivity; any other activity makes this cast
        // throw ClassCastException.
        return ((BaseArticleActivity) getActivity()).getContentHelper();
    }

    /**
     * Delivered on the main thread, so after an email is sent the query and the adapter update run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendEmailSuccess(SendEmailSuccessEvent ev) {
        loadArticles();
    }

    @Subscribe
    public void onRefreshArticles(ArticlesChangedEvent ev) {
        // With no thread mode, the reload runs on whatever thread posted the event.
        loadArticles();
    }

    @Subscribe
    public void onRefreshSeenArticle(ArticleSeenChangedEvent ev) {
        // Updates one row's seen flag in the adapter by position, without querying the database.
        adapter.setItemSeen(ev.position, ev.seen);
    }

    @Override
    public void onLoadMore() {
        // The whole list is queried again with the larger limit instead of appending a page: 20
        // becomes 40, and rows 1 to 40 are reloaded.
        limit += INCREMENT;
        loadArticles();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LIMIT, limit);
    }

    @Subscribe
    public void onArticlesCleared(ArticlesClearedEvent ev) {
        loadArticles();
    }
}
