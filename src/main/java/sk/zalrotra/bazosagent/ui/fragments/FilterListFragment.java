/*
 * Lists saved search filters, each with the number of its articles that are neither seen nor
 * trashed, loaded asynchronously into a FilterAdapter. Adapter callbacks open a filter's articles,
 * flip its activated flag, edit it, hand its stored row to PromoUtils.publishListing, or ask for
 * deletion through a confirmation dialog. Deletion spans two calls: onFilterDelete stores
 * pendingFilterId and opens the dialog, and onPositiveClick consumes it. Event subscriptions, kept
 * between onViewCreated and onDestroyView, reload the list after filter and article changes.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.raizlabs.android.dbflow.sql.language.CursorResult;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.PropertyFactory;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.adapter.FilterAdapter;
import sk.zalrotra.bazosagent.events.ArticleSeenChangedEvent;
import sk.zalrotra.bazosagent.events.ArticlesChangedEvent;
import sk.zalrotra.bazosagent.events.ArticlesRefreshEvent;
import sk.zalrotra.bazosagent.events.FilterUpdatedEvent;
import sk.zalrotra.bazosagent.events.ItemChangedEvent;
import sk.zalrotra.bazosagent.events.FilterDeletedEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.FilterColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.SavedFilter;
import sk.zalrotra.bazosagent.model.SavedSearchColumns;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.ui.activities.FilteredArticlesActivity;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;
import sk.zalrotra.bazosagent.ui.activities.NewFilterActivity;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazoscore.ui.HelpDialog;

public class FilterListFragment extends BaseListFragment implements MainActivity.MenuActionListener, HelpDialog.DialogCallback {
    /**
     * Created in getListAdapter, which the base onViewCreated calls before loadFilters runs.
     */
    private FilterAdapter adapter;

    @BindView(R.id.emptyView)
    TextView mEmptyTextView;
    /**
     * Holds the id of the filter to delete. It is set to -1 after a confirmed delete.
     */
    private int pendingFilterId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filters, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        loadFilters();
    }

    @Override
    protected RecyclerView.Adapter getListAdapter() {
        adapter = new FilterAdapter(getActivity(), new FilterAdapter.FilterActionListener() {

            @Override
            public void onFilterClick(int position) {
                SavedFilter item = adapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), FilteredArticlesActivity.class)
                            .putExtra("filter_id", item.getId());
                    startActivity(intent);

                }
            }

            @Override
            public void onFilterToggle(int position) {
                SavedFilter item = adapter.getItem(position);
                if (item != null) {
                    // The new value is the opposite of the adapter's copy; it shows on screen once
                    // the FilterUpdatedEvent below triggers a reload.
                    boolean current = item.isActivated();
                    SQLite.update(SearchFilter.class)
                            .set(FilterColumns.activated.eq(!current))
                            .where(FilterColumns.id.eq(item.getId()))
                            .execute();

                    EventBus.getDefault().post(new FilterUpdatedEvent(item.getId()));
                }
            }

            @Override
            public void onFilterEdit(int position) {
                SavedFilter item = adapter.getItem(position);
                if (item != null) {
                    NewFilterActivity.launch(getActivity(), item.getId(), false);
                }
            }

            @Override
            public void onFilterDelete(int position) {
                SavedFilter item = adapter.getItem(position);
                if (item != null) {
                    // onPositiveClick deletes this filter when the dialog is confirmed.
                    pendingFilterId = item.getId();
                    // onNegativeClick leaves pendingFilterId unchanged, and the next delete
                    // request overwrites it.
                    PromoUtils.showDeleteConfirm(FilterListFragment.this);
                }
            }

            @Override
            public void onFilterDuplicate(int position) {
                SavedFilter item = adapter.getItem(position);
                if (item != null) {
                    // An empty property array selects every column, giving the full stored row, or
                    // null if the filter no longer exists.
                    SearchFilter filter = SQLite.select(new IProperty[0])
                            .from(SearchFilter.class)
                            .where(FilterColumns.id.eq(item.getId()))
                            .querySingle();

                    if (filter != null) {
                        PromoUtils.publishListing(getActivity(), filter);
                    }
                }
            }
        });
        return adapter;
    }

    /**
     * Runs off the calling thread, and onFiltersLoaded receives the cursor. The subquery is
     * correlated on F.id: a filter with five articles, two seen and one of the other three
     * trashed, gets a count of 2. The filter with the highest id comes first.
     */
    private void loadFilters() {
        // filters with the count of their unseen, not trashed articles
        SQLite.select(
                FilterColumns.id.withTable(NameAlias.builder("F").build()),
                FilterColumns.keyword,
                FilterColumns.domainIndex,
                FilterColumns.categoryIndex,
                FilterColumns.subcategoryIndex,
                FilterColumns.typeIndex,
                FilterColumns.priceFrom,
                FilterColumns.priceTo,
                FilterColumns.locality,
                FilterColumns.radius,
                FilterColumns.color,
                FilterColumns.activated,
                PropertyFactory.from(SQLite.selectCountOf().from(Item.class).as("A")
                                .where(AdColumns.seenColumn.eq(false))
                                .and(AdColumns.trashedColumn.eq(false))
                                .and(AdColumns.filterIdColumn.withTable(NameAlias.builder("A").build())
                                        .eq(FilterColumns.id.withTable(NameAlias.builder("F").build()))))
                        .as(SavedSearchColumns.notSeenCountColumn.toString()))
                .from(SearchFilter.class).as("F")
                .orderBy(FilterColumns.id, false)
                .async()
                .queryResultCallback(this::onFiltersLoaded)
                .execute();

    }

    void onFiltersLoaded(QueryTransaction transaction, CursorResult result) {

        // Maps rows to SavedFilter by column name, including the notSeenCount alias, and closes
        // the cursor.
        List<SavedFilter> items = result.toCustomListClose(SavedFilter.class);
        adapter.setItems(items);

        int count = items != null ? items.size() : 0;
        updateEmptyView(count);
    }

    private void updateEmptyView(int count) {
        mEmptyTextView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * These handlers only reload; because loadFilters is asynchronous, the posting thread just
     * starts the query.
     */
    @Subscribe
    public void onFilterInserted(ItemChangedEvent ev) {
        loadFilters();
    }

    @Subscribe
    public void onFilterUpdated(FilterUpdatedEvent ev) {
        loadFilters();
    }

    @Subscribe
    public void onFilterDeleted(FilterDeletedEvent ev) {
        loadFilters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshArticlesSuccess(ArticlesRefreshEvent ev) {
        loadFilters();
    }


    @Subscribe
    public void onRefreshSeenArticle(ArticleSeenChangedEvent ev) {
        loadFilters();
    }

    @Subscribe
    public void onRefreshArticles(ArticlesChangedEvent ev) {
        loadFilters();
    }

    @Override
    public void onActionSelected(int position) {

    }

    @Override
    public void onPositiveClick(int actionId) {
        // -1 means no delete is pending; resetting it makes a repeated confirmation do nothing.
        if (pendingFilterId != -1) {
            PromoUtils.removeItem(pendingFilterId);
            pendingFilterId = -1;
        }
    }

    @Override
    public void onNegativeClick(int actionId) {
    }

    @Override
    public void onNeutralClick(int actionId) {
    }

}
