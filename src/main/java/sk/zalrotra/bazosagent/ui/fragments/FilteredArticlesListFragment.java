/*
 * Shows the untrashed articles of one filter, whose id comes from the "filter_id" argument, under
 * a collapsible header holding the filter's chips, its status text and an activation switch. Once
 * the header is laid out it is measured. Scrolling then slides it up by at most translationRange,
 * fading the toolbar, divider and toggle and shrinking the header toward its collapsed height.
 * Refreshes run only while the filter is activated. Toggling the switch saves the filter and posts
 * FilterUpdatedEvent, which this fragment handles by reloading and rebinding the filter.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.adapter.FilterAdapter;
import sk.zalrotra.bazosagent.events.ArticlesDeletedEvent;
import sk.zalrotra.bazosagent.events.FilterUpdatedEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.CachedItem;
import sk.zalrotra.bazosagent.model.FilterColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazosagent.ui.activities.NewFilterActivity;
import sk.zalrotra.bazosagent.views.FilterChipsView;
import sk.zalrotra.bazoscore.ui.HelpDialog;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.ThemeUtils;
import sk.zalrotra.bazoscore.view.BToolbar;

/**
 * Filtered articles list
 */
public class FilteredArticlesListFragment extends RefreshableArticleListFragment implements HelpDialog.DialogCallback {

    /**
     * These views are assigned by FilteredArticlesListFragment_ViewBinding and can be used only
     * after the view has been created.
     */
    @BindView(R.id.statusTextView)
    TextView mStatusTextView;
    @BindView(R.id.switchView)
    SwitchCompat mSwitchView;
    @BindView(R.id.chipsView)
    FilterChipsView mChipsView;
    @BindView(R.id.toggleContainer)
    View mToggleContainer;
    @BindView(R.id.toolbarContainer)
    View mToolbarContainer;
    @BindView(R.id.divider)
    View mDivider;

    /**
     * Stays null until loadFilter finds a matching row, which is why the menu, toggle, refresh and
     * delete paths check it first.
     */
    private SearchFilter filter;
    private boolean firstStatusUpdate = true;
    /**
     * How far, in pixels, the header can slide up; it is also the divisor for the collapse
     * fraction.
     */
    private int translationRange;
    /**
     * Both heights stay 0 until the first global layout pass after bindFilter measures the header.
     */
    private int toolbarExpandedHeight;
    private int toolbarCollapsedHeight;
    /**
     * Distance in pixels that the toggle moves up when the header is fully collapsed.
     */
    private float toggleHeight;
    private float actionBarHeight;
    private int filterId;
    /**
     * Set when the filter criteria change, so the next measurement restores the full header.
     */
    private boolean pendingToolbarReset;

    /**
     * Stores the id in the arguments, where onCreate reads it back.
     */
    public static FilteredArticlesListFragment newInstance(int filterId) {
        final Bundle args = new Bundle(1);
        args.putInt("filter_id", filterId);

        final FilteredArticlesListFragment fragment = new FilteredArticlesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupToolbar(BToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(R.string.filter);

        toolbar.inflateMenu(R.menu.menu_articles_filtered);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing argument gives -1, which trashAll treats as having no filter restriction.
        filterId = getArguments().getInt("filter_id", -1);

        // translationRange is actionBarHeight less 8dp, e.g. 112 - 16 = 96 px where 8dp converts to 16
        // px; it caps how far the header slides up
        actionBarHeight = ThemeUtils.getActionBarHeight(getActivity());
        translationRange = (int) (actionBarHeight - ThemeUtils.dpToPx(getResources(), 8));
        // Read once here and used as the toggle's full slide distance in applyToolbarTranslation.
        toggleHeight = getResources().getDimensionPixelSize(R.dimen.toggleContainerHeight);
    }

    @Override
    protected int getTopOffset(Resources resources) {
        return 0;
    }

    @Override
    protected int getBottomOffset(Resources resources) {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mChipsView.setOnClickListener(FilteredArticlesSecondaryClickListener.newInstance(this));
        mToggleContainer.setOnClickListener(FilteredArticlesPrimaryClickListener.newInstance(this));

        // loadFilter runs after the views are bound because bindFilter writes into them.
        loadFilter();
    }

    void onChipsClick(View view) {
        editFilter();
    }

    void onToggleClick(View view) {
        toggleFilter();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Unhandled ids return false, so the menu event can be handled elsewhere.
        boolean result = true;

        switch (item.getItemId()) {

            case R.id.action_refresh:
                if (filter != null) {
                    // Skipped while the filter is unloaded; the override of refreshArticles also
                    // requires the filter to be activated.
                    refreshArticles(false, filterId);
                }
                break;

            case R.id.action_trash_all:
                trashAll(filterId);
                break;

            case R.id.action_edit:
                editFilter();
                break;

            case R.id.action_delete:
                PromoUtils.showDeleteConfirm(this);
                break;

            case R.id.action_duplicate:
                // The activity is finished only when publishListing returns true.
                if (filter != null && PromoUtils.publishListing(getActivity(), filter)) {
                    getActivity().finish();
                }
                break;

            default:
                result = false;
                break;
        }

        return result;
    }

    private void editFilter() {
        NewFilterActivity.launch(getActivity(), filterId, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Shortcut articles list");
    }

    @Override
    protected void refreshArticles(boolean showIndicator, int filterId) {
        // An inactive or unloaded filter never starts the refresh service.
        if (filter != null && filter.isActivated()) {
            super.refreshArticles(showIndicator, filterId);
        } else {
            // in case there is an indefinite progressBar
            // coming from previous state
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    protected Where<Item> customizeQuery(From<Item> source) {
        // Limits the list to this filter's untrashed articles.
        return source
                .where(AdColumns.filterIdColumn.eq(filterId))
                .and(AdColumns.trashedColumn.eq(false));
    }

    private void loadFilter() {
        final SearchFilter filter = SQLite.select()
                .from(SearchFilter.class)
                .where(FilterColumns.id.eq(filterId))
                .querySingle();

        // If no row matches, the previous filter and its bound views are kept.
        if (filter != null) {
            this.filter = filter;
            bindFilter(filter);
        }
    }

    private void toggleFilter() {
        if (filter != null) {
            // The new state is saved before the event is posted, so subscribers that reload the
            // filter read the new value.
            filter.setActivated(!filter.isActivated());
            filter.save();

            org.greenrobot.eventbus.EventBus.getDefault().post(new FilterUpdatedEvent(filter.getId()));
        }
    }

    private void bindFilter(SearchFilter filter) {
        // Each call adds a new one-shot layout listener, so the header is measured again after
        // every rebind.
        mChipsView.setFilter(filter);
        FilterAdapter.tintSwitch(getActivity(), mSwitchView, filter.getColorValue());

        updateStatus();

        // measure the header once it is laid out
        mToolbarContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so it runs once per bind and not on every
                // later layout pass.
                mToolbarContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                toolbarExpandedHeight = mToolbarContainer.getHeight();
                // collapsed header no longer shows the toggle
                toolbarCollapsedHeight = toolbarExpandedHeight - mToggleContainer.getHeight();
                // Top padding the size of the header keeps the empty text below it.
                mEmptyTextView.setPadding(0, toolbarExpandedHeight, 0, 0);

                // The decoration is removed and added again only when setFirstOffset reports a
                // change, which makes the list apply the new top offset.
                if (itemDecoration.setFirstOffset(toolbarExpandedHeight)) {
                    mRecyclerView.removeItemDecoration(itemDecoration);
                    mRecyclerView.addItemDecoration(itemDecoration);
                }

                // The spinner starts at 80% of the header height and rests 64dp lower; for
                // example, a 300 px header gives a start of 240 px.
                final int baseCircleSize = (int) (toolbarExpandedHeight * 0.8f);
                mSwipeRefreshLayout.setProgressViewOffset(false, baseCircleSize,
                        (int) (baseCircleSize + ThemeUtils.dpToPx(getResources(), 64)));

                // reset header offset when it was collapsed and
                // filter has been updated
                if (pendingToolbarReset) {
                    pendingToolbarReset = false;
                    // stop sticking to hardcoded dimension when view size has changed
                    mToolbarContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mToolbarContainer.requestLayout();

                    // Returns the header to a translation of 0, which also restores full alpha and
                    // the expanded height.
                    resetToolbarTranslation();
                }
            }
        });
    }

    private void resetToolbarTranslation() {
        if (mToolbarContainer.getTranslationY() != 0) {
            applyToolbarTranslation(0);
        }
    }

    /**
     * Needs a non-null filter; articleCount is cast to int for the plural lookup.
     */
    private void updateStatus() {
        if (filter.isActivated()) {
            mStatusTextView.setText(AppUtils.joinWithBullets(getString(R.string.filter_activated),
                    getResources().getQuantityString(R.plurals.articles_not_seen, (int) articleCount, (int) articleCount)));
            mStatusTextView.setTextColor(filter.getColorValue());
            mSwitchView.setChecked(true);

            // skip the switch animation on the first update
            if (firstStatusUpdate) {
                firstStatusUpdate = false;
                mSwitchView.jumpDrawablesToCurrentState();
            }
        } else {
            mStatusTextView.setText(R.string.filter_disabled);
            mStatusTextView.setTextColor(ThemeUtils.getColor(getActivity(), R.color.gray_500));
            mSwitchView.setChecked(false);
        }
    }

    @Override
    protected void updateArticleCount() {
        super.updateArticleCount();

        // The status text shows articleCount, so it is rebuilt after each recount.
        if (filter != null) {
            // filter status contains article count
            updateStatus();
        }
    }

    @Override
    protected Where<Item> applyBaseFilter(From<Item> source) {
        // Narrows the base unseen count to this filter, so the status shows only this filter's
        // unseen articles.
        return super.applyBaseFilter(source).and(AdColumns.filterIdColumn.eq(filterId));
    }

    @Override
    public void onBackClicked() {
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_articles_filtered;
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.textview_no_shortcut;
    }

    @Override
    protected void showArticles(List<CachedItem> results) {
        super.showArticles(results);

        // Recounting after each result set keeps the status text in step with the list.
        updateArticleCount();
    }

    @Subscribe
    public void onFilterUpdated(FilterUpdatedEvent event) {
        // Handles every FilterUpdatedEvent, whatever its filter id, by reloading the filter for
        // this fragment's own filterId.
        loadFilter();

        // let the header wrap its new content
        if (event.criteriaChanged) {
            pendingToolbarReset = true;
            // Clearing the fixed height set by applyToolbarTranslation lets the header take its
            // new content height before it is measured again.
            mToolbarContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mToolbarContainer.requestLayout();
        }
    }

    @Subscribe
    public void onDeletedArticlesAfterEditEvent(ArticlesDeletedEvent event) {
        // intentionally ignored
    }

    @Override
    protected void onHeaderScroll(int scrollY) {
        // The new offset is clamped to the range [-translationRange, 0]; for example, -50 plus a
        // scroll of 80 with a range of 96 gives -96.
        applyToolbarTranslation(AppUtils.clamp(mToolbarContainer.getTranslationY() + scrollY, -translationRange, 0));
    }

    private void applyToolbarTranslation(float translationY) {
        mToolbarContainer.setTranslationY(translationY);

        // Example: a translationY of -48 with a range of 96 gives a fraction of 0.5, so alpha is
        // 0.5, the height is halfway between 300 and 204, which is 252, and the toggle moves up by
        // half of toggleHeight.
        final float fraction = AppUtils.clamp(-translationY / translationRange, 0f, 1f);
        final float alpha = AppUtils.lerp(1f, 0f, fraction);

        final int height = (int) AppUtils.lerp(toolbarExpandedHeight, toolbarCollapsedHeight, fraction);
        final float toggleOffset = AppUtils.lerp(0, -toggleHeight, fraction);

        mDivider.setAlpha(alpha);
        toolbar.setAlpha(alpha);
        mToggleContainer.setAlpha(alpha);
        mToggleContainer.setTranslationY(toggleOffset);

        // disable toggle when hidden
        mToggleContainer.setClickable(fraction < 1.0f);

        // A layout is requested only when the height actually changes, not on every scroll step.
        if (mToolbarContainer.getLayoutParams().height != height) {
            mToolbarContainer.getLayoutParams().height = height;
            mToolbarContainer.requestLayout();
        }
    }

    @Override
    protected float getHeaderOffset() {
        return mToolbarContainer.getTranslationY();
    }

    @Override
    public float getHeaderHeight() {
        // Returns the slide range, not the measured header height.
        return translationRange;
    }

    @Override
    public float getMaxScrollDistance() {
        return actionBarHeight;
    }

    @Override
    public void onRefresh() {
        refreshArticles(true, filterId);
    }

    @Override
    public void onPositiveClick(int leftButtonId) {
        if (filter != null) {
            PromoUtils.removeItem(filter.getId());
            getActivity().finish();
        }
    }

    /**
     * Cancelling the dialog needs no action.
     */
    @Override
    public void onNegativeClick(int buttonId) {
    }

    @Override
    public void onNeutralClick(int rightButtonId) {

    }
}
