/*
 * Base for article screens. It sets the subclass layout, binds views, registers on EventBus for
 * the activity's lifetime, creates a result helper and a snackbar helper on the root view, and
 * turns list refresh results into snackbar messages. Order matters in onCreate: setContentView
 * must come before ButterKnife.bind so rootView exists, and the snackbar helper is built after
 * binding because it wraps mRootView.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.events.ArticlesRefreshEvent;
import sk.zalrotra.bazosagent.events.RefreshArticlesErrorEvent;
import sk.zalrotra.bazosagent.promo.ActivityHelper;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazoscore.ui.ToolbarActivity;
import sk.zalrotra.bazoscore.util.SnackbarHelper;

public abstract class BaseArticleActivity extends ToolbarActivity {

    protected SnackbarHelper contentHelper;
    protected ActivityHelper activityHelper;

    /**
     * Filled by ButterKnife during bind; it anchors the snackbars.
     */
    @BindView(R.id.rootView)
    protected CoordinatorLayout mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());

        ButterKnife.bind(this);

        // register bus
        EventBus.getDefault().register(this);

        // result handler
        activityHelper = ActivityHelper.create((Context) this);

        contentHelper = new SnackbarHelper(mRootView);
        contentHelper.resume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in onCreate, so the bus stops delivering to a
        // destroyed screen.
        super.onDestroy();

        // bus
        EventBus.getDefault().unregister(this);

        // result handler
        activityHelper.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result helper gets the first chance; the superclass sees the result only if the
        // helper did not handle it.
        if (!activityHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onListScrolled(int offset) {

    }

    public SnackbarHelper getContentHelper() {
        return contentHelper;
    }

    protected abstract int getLayoutResId();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshArticlesSuccess(ArticlesRefreshEvent event) {
        // show message
        if (event.count <= 0) {
            contentHelper.showPlain(getString(R.string.toast_no_new_articles));
        } else {
            String message = getResources().getQuantityString(R.plurals.notif_articles_found, event.count, event.count);
            contentHelper.showPlain(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshArticlesError(RefreshArticlesErrorEvent event) {
        final String message;
        // Codes 0 and 1 share a mapped message, 2 offers a create action that opens
        // NewFilterActivity, and 3 shows a plain message; any other code shows nothing.
        switch (event.errorCode) {
            case 0:
            case 1:
                message = getString(PromoUtils.getErrorStringRes(event));
                contentHelper.show(message);
                break;

            case 2:
                message = getString(R.string.toast_atleast_1_filter);
                contentHelper.showWithAction(message, getString(R.string.create), this::openNewFilter);

                break;
            case 3:
                message = getString(R.string.toast_atleast_1_active);
                contentHelper.show(message);

                break;
        }
    }

    void openNewFilter() {
        NewFilterActivity.start(this);
    }
}
