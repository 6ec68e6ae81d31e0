/*
 * Sets up a vertical RecyclerView list under a collapsing toolbar that MainActivity owns.
 * onViewCreated binds the views, installs the subclass adapter, adds spacing with room for the
 * toolbar above and below the last item, and attaches a scroll listener. Scroll distances go to
 * MainActivity to move the header, and when scrolling stops, a half-hidden header is snapped fully
 * open or shut by scrolling the list. Header size and position are read from MainActivity, so the
 * scroll and snap paths need that activity as host.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;
import sk.zalrotra.bazoscore.ui.ToolbarFragment;
import sk.zalrotra.bazoscore.util.SpacingDecoration;
import sk.zalrotra.bazoscore.util.ThemeUtils;

public abstract class BaseListFragment extends ToolbarFragment {

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    protected SpacingDecoration itemDecoration;

    private boolean ignoreNextScroll;
    private Unbinder binder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first, because every later step uses mRecyclerView.
        binder = ButterKnife.bind(this, view);

        Resources res = getResources();
        // The adapter is installed before getBottomOffset runs, since a subclass may read its
        // adapter there.
        mRecyclerView.setAdapter(getListAdapter());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        int topOffset = getTopOffset(res);
        int lastOffset = getBottomOffset(res);
        // Items sit 12dp apart; the first item clears the toolbar plus 48dp, and the last item
        // gets the bottom offset.
        itemDecoration = new SpacingDecoration(false, (int) ThemeUtils.dpToPx(res, 12.0F), topOffset, lastOffset);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a fragment marked visible to the user drives the shared header.
                if (getUserVisibleHint()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        snapHeader();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // the first callback after setup is skipped
                if (ignoreNextScroll) {
                    ignoreNextScroll = false;
                    return;
                }
                if (getUserVisibleHint()) {
                    // Sign flipped: scrolling the content up by 30px passes -30 to the header.
                    onHeaderScroll(-dy);
                }
            }
        });
        // Set after the listener is added; the first onScrolled that follows clears it and returns
        // without moving the header.
        ignoreNextScroll = true;
    }

    protected int getTopOffset(Resources res) {
        return (int) (ThemeUtils.getActionBarHeight(getActivity()) + ThemeUtils.dpToPx(res, 48.0F));
    }

    protected int getBottomOffset(Resources res) {
        return (int) ThemeUtils.dpToPx(res, 76.0F);
    }

    protected abstract RecyclerView.Adapter getListAdapter();

    public void scrollToTop() {
        mRecyclerView.smoothScrollToPosition(0);
    }


    /**
     * Acts only when the header is partly hidden. With a 56px header translated by -40,
     * toolbarOffset is 40, which is at least half of 56, so snapHeaderDown scrolls 56 + (-40) =
     * 16px and the header hides fully. At -10, the offset 10 is under 28, so snapHeaderUp scrolls
     * -10px and the header shows fully.
     */
    private void snapHeader() {
        if (mRecyclerView != null) {
            // The translation is zero or negative, so negating it gives how far the header is
            // pushed up.
            float toolbarOffset = -getHeaderOffset();
            float toolbarHeight = getHeaderHeight();
            if (toolbarOffset > 0 && toolbarOffset < toolbarHeight) {
                float target = getMaxScrollDistance();
                if (toolbarOffset >= target / 2) {
                    snapHeaderDown();
                }
                else {
                    snapHeaderUp();
                }
            }
        }
    }

    protected void onHeaderScroll(int dy) {
        ((MainActivity) getActivity()).onListScrolled(dy);
    }

    protected float getHeaderHeight() {
        return ((MainActivity) getActivity()).getToolbarHeight();
    }

    protected float getHeaderOffset() {
        return ((MainActivity) getActivity()).getToolbarTranslation();
    }

    /**
     * Subclasses may override this to move the halfway point that snapHeader uses.
     */
    protected float getMaxScrollDistance() {
        return getHeaderHeight();
    }


    public void snapHeaderUp() {
        int distance = (int) getHeaderOffset();
        mRecyclerView.smoothScrollBy(0, distance);
    }

    private void snapHeaderDown() {
        int distance = (int) (getHeaderHeight() + getHeaderOffset());
        mRecyclerView.smoothScrollBy(0, distance);
    }
}
