/*
 * Runs the five-tab main screen. A ViewPager is fed by the static tabs table, and a TabLayout is
 * linked to it, so each page change swaps the toolbar title and menu, logs a screen to Analytics
 * and brings the toolbar back into view. List fragments report scroll distances through
 * onListScrolled, which slides the toolbar container up by at most its height and fades the
 * toolbar. Cleanup events from the event bus spin the cleanup menu icon and end with a summary
 * toast. Purchase events rebuild the menu so the upgrades item is removed or badged, and a teaser
 * view is inflated from a stub only when the registry has a current teaser.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.events.ArticlesRefreshEvent;
import sk.zalrotra.bazosagent.events.CleanupFinishedEvent;
import sk.zalrotra.bazosagent.events.CleanupStartedEvent;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazosagent.promo.ArticleSyncHelper;
import sk.zalrotra.bazosagent.promo.AuthCleaner;
import sk.zalrotra.bazosagent.promo.PremiumTeaser;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazosagent.promo.TeaserRegistry;
import sk.zalrotra.bazosagent.ui.fragments.AllArticlesFragment;
import sk.zalrotra.bazosagent.ui.fragments.BaseListFragment;
import sk.zalrotra.bazosagent.ui.fragments.FilterListFragment;
import sk.zalrotra.bazosagent.ui.fragments.RepliedArticlesListFragment;
import sk.zalrotra.bazosagent.ui.fragments.TrashedArticlesListFragment;
import sk.zalrotra.bazosagent.ui.fragments.UpgradeDialogFragment;
import sk.zalrotra.bazosagent.ui.fragments.WatchedArticlesFragment;
import sk.zalrotra.bazosagent.ui.fragments.WhatsNewDialogFragment;
import sk.zalrotra.bazoscore.records.GuideFinishedEvent;
import sk.zalrotra.bazoscore.records.PurchaseUpdatedEvent;
import sk.zalrotra.bazoscore.teaser.Teaser;
import sk.zalrotra.bazoscore.util.BadgeDrawable;
import sk.zalrotra.bazoscore.util.ThemeUtils;
import sk.zalrotra.bazoscore.view.BToolbar;
import sk.zalrotra.bazoscore.view.TeaserView;

public class MainActivity extends BaseArticleActivity {

    /**
     * One page of the pager: the toolbar title and menu resources, the tab icon, and the screen
     * label sent to Analytics, with each subclass supplying a new fragment for its page.
     */
    private abstract static class TabSpec {
        private final int titleRes;
        private final int menuRes;
        private final int iconRes;
        private final String label;

        TabSpec(int titleRes, int menuRes, int iconRes, String label) {
            this.titleRes = titleRes;
            this.menuRes = menuRes;
            this.iconRes = iconRes;
            this.label = label;
        }

        abstract Fragment createFragment();
    }

    public interface MenuActionListener {
        void onActionSelected(int actionId);
    }

    /**
     * Array order fixes page positions. Index 0 is the home page that back navigation returns to,
     * and index 4 is the trash page that onPageSelected checks to restart the cleanup spinner. The
     * length also sizes the adapter's fragment cache and its page count.
     */
    private static final TabSpec[] tabs = { //
            new TabSpec(R.string.app_name, R.menu.menu_articles_all, R.drawable.ic_list, "All articles list") {

                @Override
                public Fragment createFragment() {
                    return new AllArticlesFragment();
                }
            }, new TabSpec(R.string.title_activity_filter, R.menu.menu_filters, R.drawable.ic_filters, "Filters list") {

                @Override
                public Fragment createFragment() {
                    return new FilterListFragment();
                }
            }, new TabSpec(R.string.title_activity_watched, R.menu.menu_articles_watched, R.drawable.ic_watched, "Watched articles list") {

                @Override
                public Fragment createFragment() {
                    return new WatchedArticlesFragment();
                }
            }, new TabSpec(R.string.title_activity_replied, R.menu.menu_articles_replied, R.drawable.ic_contacted, "Replied articles list") {

                @Override
                public Fragment createFragment() {
                    return new RepliedArticlesListFragment();
                }
            }, new TabSpec(R.string.title_activity_trash, R.menu.menu_articles_trash, R.drawable.ic_trashed, "Trash articles list") {

                @Override
                public Fragment createFragment() {
                    return new TrashedArticlesListFragment();
                }
            } };

    /**
     * Shared by all instances, created on the first createCleanupAnimator call and reused after
     * that.
     */
    private static android.support.v4.view.animation.FastOutSlowInInterpolator interpolator;

    /**
     * Static so isActivityResumed can be asked without an instance; it is true between onResume
     * and onPause.
     */
    private static boolean resumed;

    /**
     * Read by the animator's repeat listener, which stops the spin at the end of the current turn,
     * and by onPageSelected, which restarts or cancels it as pages change.
     */
    private boolean cleanupRunning;

    private ObjectAnimator cleanupAnimator;

    private SharedPreferences sharedPreferences;

    /**
     * Action bar height from the theme: the lowest allowed toolbar translation, taken as negative,
     * and the divisor for the fade in applyToolbarOffset.
     */
    private float toolbarHeight;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private TabPagerAdapter pagerAdapter;

    /**
     * Stays null unless setupTeaser inflates the stub, so every use checks for null first.
     */
    @Nullable
    @BindView(R.id.teaserView)
    TeaserView mTeaserView;

    @BindView(R.id.toolbarContainer)
    View mToolbarContainer;

    /**
     * Attached again on every configureToolbar call, because the menu is rebuilt for each page.
     */
    private BadgeDrawable upgradeBadge;

    @Override
    public void setupToolbar(BToolbar toolbar) {
        super.setupToolbar(toolbar);
        // Top-level screen, so no navigation icon; the toolbar starts with tab 0's title and menu.
        toolbar.setNavigationIcon(null);
        TabSpec spec = tabs[0];
        configureToolbar(spec.titleRes, spec.menuRes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.getColor(this, R.color.gray_200)));
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        initToolbar();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // A null bundle means a fresh launch rather than a recreation, so cleaning runs once per
        // launch and not on rotation.
        if (savedInstanceState == null) {
            AuthCleaner.clean(this);
        }

        // The what's-new check runs only when the guide is already completed, so the dialog never
        // appears on top of a first-run guide.
        if (!AuthCleaner.isGuideCompleted(this)) {
            showGuide();
        } else {
            // should autoshow?
            if (WhatsNewDialogFragment.checkAndUpdateVersion(sharedPreferences)) {
                WhatsNewDialogFragment.newInstance().show(getSupportFragmentManager(), "wn_dialog");
            }
        }

        // Also called again from onRefreshArticlesSuccess whenever a refresh brings new articles.
        ArticleSyncHelper.sync(this, sharedPreferences);

        pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                TabSpec spec = tabs[position];
                configureToolbar(spec.titleRes, spec.menuRes);
                Analytics.trackScreen(MainActivity.this, spec.label);

                // getFragment returns null until the page's fragment has been instantiated; the
                // toolbar is only brought back when one exists.
                Fragment f = pagerAdapter.getFragment(position);
                if (f != null) {
                    showToolbar();
                }

                // cleanupRunning stays true across page changes. Landing on position 4 builds and
                // starts a new spinner against the menu configureToolbar just inflated, and
                // leaving it cancels the running animator, so going back to the trash page starts
                // the spin again.
                if (cleanupRunning) {
                    if (position == 4) {
                        setCleanupSpinning(true);
                    } else if (cleanupAnimator != null && cleanupAnimator.isRunning()) {
                        cleanupAnimator.cancel();
                    }
                }
            }
        });

        TabLayout tabLayout = ButterKnife.findById(this, R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Passes the event to the fragment at the position from tab.getPosition(); nothing happens
                // if that page has no instantiated fragment.
                BaseListFragment frag = MainActivity.this.pagerAdapter.getFragment(tab.getPosition());
                if (frag != null) {
                    frag.scrollToTop();
                }
            }
        });

        final ColorStateList tabIconColors;
        // The theme-aware getColorStateList overload exists only from API 23; older versions use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tabIconColors = getResources().getColorStateList(R.color.tab_selector, getTheme());
        } else {
            tabIconColors = getResources().getColorStateList(R.color.tab_selector);
        }

        // setupWithViewPager creates tabs in adapter order, so tab i matches tabs[i].
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            setTabIcon(tab, tabIconColors, tabs[i].iconRes);
        }

        findViewById(R.id.fab).setOnClickListener(this::onFabClick);

        // Must run before any scroll callback, because applyToolbarOffset divides by this height.
        measureToolbarHeight();
        setupTeaser(savedInstanceState);
        // The first page is logged directly here, next to the page-change listener's own logging.
        Analytics.trackScreen(this, tabs[0].label);
    }

    void onFabClick(View fab) {
        NewFilterActivity.start(this);
    }

    private void showToolbar() {
        // Animates from the current offset back to 0 over 150 ms through applyToolbarOffset, so
        // the fade follows the slide; nothing starts if the toolbar is already at 0.
        final float currentT = mToolbarContainer.getTranslationY();
        final float targetT = 0.0f;

        if (currentT != targetT) {
            ValueAnimator animator = ValueAnimator.ofFloat(currentT, targetT);
            animator.addUpdateListener(this::onToolbarAnimationUpdate);
            animator.setDuration(150);
            animator.start();
        }
    }

    void onToolbarAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        applyToolbarOffset(animatedValue);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Old items are cleared before inflating so menus from earlier pages don't pile up, and the
     * badge is attached afterwards because it needs the newly inflated upgrades item.
     */
    private void configureToolbar(int titleRes, int menuRes) {
        toolbar.setTitle(titleRes);
        final Menu menu = toolbar.getMenu();
        if (menu != null && menu.size() > 0) {
            menu.clear();
        }
        toolbar.inflateMenu(menuRes);

        initUpgradeBadge(toolbar);
    }

    private void setTabIcon(TabLayout.Tab tab, ColorStateList stateList, int rid) {
        // Wrapped with DrawableCompat so the tab_selector tint list applies on older platform
        // versions, giving selected and unselected tabs their colors.
        Drawable icon = ThemeUtils.getMutableDrawable(this, rid);
        icon = android.support.v4.graphics.drawable.DrawableCompat.wrap(icon);

        android.support.v4.graphics.drawable.DrawableCompat.setTintList(icon, stateList);
        tab.setIcon(icon);
    }

    private void measureToolbarHeight() {
        toolbarHeight = ThemeUtils.getActionBarHeight(this);
    }

    /**
     * Disabling only clears the flag, and the animator stops itself at its next repeat after
     * finishing the current 900 ms turn. Enabling always builds a new animator, which is null when
     * the cleanup icon is not in the current menu, so nothing spins until such a menu is shown.
     */
    public void setCleanupSpinning(boolean enabled) {
        if (!enabled) {
            cleanupRunning = false;
            return;
        } else {
            cleanupRunning = true;
            cleanupAnimator = createCleanupAnimator();
            if (cleanupAnimator != null) {
                cleanupAnimator.start();
            }
        }
    }

    /**
     * Returns null when the toolbar's current menu has no cleanup item view.
     */
    private ObjectAnimator createCleanupAnimator() {
        View iconView = toolbar.findViewById(R.id.menu_cleanup);
        if (iconView == null) {
            return null;
        }
        ObjectAnimator anim;
        if (interpolator == null) {
            interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
        }
        anim = ObjectAnimator.ofFloat(iconView, View.ROTATION, 0, 360.0f);
        anim.setDuration(900);
        anim.setInterpolator(interpolator);
        // Repeats without end; only the repeat listener or onPageSelected cancel it.
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (!cleanupRunning) {
                    animation.cancel();
                }
            }
        });
        return anim;
    }

    private void showGuide() {
        startActivity(new Intent(this, GuideActivity.class));
    }

    @Override
    public void onListScrolled(int offset) {
        // Example with toolbarHeight 56: at -20, an offset of 30 gives 10, which is clamped to 0
        // (fully shown), and an offset of -50 gives -70, which is clamped to -56 (fully hidden).
        final float newETranslation = mToolbarContainer.getTranslationY() + offset;
        // calculate new value - tracker translation can't be lower than negative toolbarHeight nor higher than zero
        final float newTranslation = PromoUtils.clamp(newETranslation, -toolbarHeight, 0);
        applyToolbarOffset(newTranslation);
    }

    private void applyToolbarOffset(final float newTranslation) {
        mToolbarContainer.setTranslationY(newTranslation);
        // scale runs from 0 at rest to 1 when fully hidden and is the fraction passed to lerp
        // between alpha 1 and 0. For example, -28 of 56 gives 0.5.
        final float scale = -newTranslation / toolbarHeight;
        float alpha = PromoUtils.clamp(scale, 0, 1);
        toolbar.setAlpha(PromoUtils.lerp(1, 0, alpha));
    }

    public float getToolbarHeight() {
        return toolbarHeight;
    }

    /**
     * Values between -toolbarHeight and 0
     */
    public float getToolbarTranslation() {
        return mToolbarContainer.getTranslationY();
    }

    /**
     * On recreation, a teaser that was shown before appears at once, while one that was not yet
     * shown animates in, as it does on a fresh start.
     */
    private void setupTeaser(Bundle savedInstanceState) {
        TeaserRegistry teaserRegistry = TeaserRegistry.getInstance(this);
        Teaser teaser = teaserRegistry.getCurrentTeaser();

        if (teaser != null) {
            ViewStub stub = (ViewStub) findViewById(R.id.teaserViewStub);
            stub.inflate();

            mTeaserView = ButterKnife.findById(this, R.id.teaserView);
            mTeaserView.bind(this, teaser);

            if (savedInstanceState != null) {
                if (savedInstanceState.getBoolean("teaser_shown")) {
                    mTeaserView.showImmediately();
                } else {
                    mTeaserView.showAnimated();
                }
            } else {
                mTeaserView.showAnimated();
            }
        }
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        // Upgrades, about and settings are handled here; any other id goes to the current page's
        // fragment, cast to MenuActionListener. Every item returns true.
        switch (item.getItemId()) {
        case R.id.menu_upgrades:
            UpgradeDialogFragment.show(getFragmentManager());
            break;

        case R.id.menu_about:
            startActivity(new Intent(this, AboutActivity.class));
            break;

        case R.id.menu_settings:
            startActivity(new Intent(this, SettingsActivity.class));
            break;

        default:
            MenuActionListener l = (MenuActionListener) pagerAdapter.getFragment(mViewPager.getCurrentItem());
            if (l != null) {
                l.onActionSelected(item.getItemId());
            }
        }
        return true;
    }

    /**
     * Invalidates the menu right after attaching the badge, so the premium check in
     * onMenuInvalidated applies to the new menu.
     */
    protected void initUpgradeBadge(BToolbar toolbar) {
        upgradeBadge = BadgeDrawable.attachToMenuItem(toolbar, getUpgradesMenuId());
        toolbar.invalidateMenu();
    }

    @Override
    public void onMenuInvalidated(Menu menu) {
        // Without activityHelper the menu is left alone. Premium users lose the upgrades item;
        // otherwise the badge is shown, since shouldShowUpgrades is true whenever the user is not
        // premium.
        if (activityHelper != null) {
            if (activityHelper.isPremium()) {
                if (menu.findItem(getUpgradesMenuId()) != null) {
                    menu.removeItem(getUpgradesMenuId());
                }
            } else {
                // set badge visibility (if upgrade badge exists)
                if (upgradeBadge != null) {
                    upgradeBadge.setBadgeVisible(shouldShowUpgrades());
                }
            }
        }

        super.onMenuInvalidated(menu);
    }

    private int getUpgradesMenuId() {
        return R.id.menu_upgrades;
    }

    private boolean shouldShowUpgrades() {
        return !activityHelper.isPremium();
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.resumed = false;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: the teaser may consume it first, then any page but the
        // first returns to page 0, and only page 0 leaves the activity.
        if (mTeaserView != null && mTeaserView.handleBackPressed()) {
            return;
        }

        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTeaserView != null) {
            // Read back by setupTeaser under the same key when the activity is recreated.
            outState.putBoolean("teaser_shown", mTeaserView.isShown());
        }
    }

    // ///////
    // static
    // ///////
    public static boolean isActivityResumed() {
        return resumed;
    }

    // /////////////////////
    // events
    // /////////////////////
    @Override
    public void onRefreshArticlesSuccess(ArticlesRefreshEvent e) {
        super.onRefreshArticlesSuccess(e);
        if (e.hasNewArticles) {
            ArticleSyncHelper.sync(this, sharedPreferences);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanupStarted(CleanupStartedEvent event) {
        setCleanupSpinning(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanupFinished(CleanupFinishedEvent event) {
        setCleanupSpinning(false);

        // Each count is passed twice: once to pick the plural form and once as the format
        // argument. When both counts are positive, the toast joins two lines.
        if (event.trashedCount == 0 && event.deletedCount == 0) {
            // nothing trashed or deleted
            contentHelper.showToast(getString(R.string.trash_article_up_to_date));
        } else if (event.trashedCount > 0 && event.deletedCount > 0) {
            // articles trashed and deleted
            String message = getResources().getQuantityString(R.plurals.toast_cleanup_articles_trashed, event.trashedCount, event.trashedCount) + '\n'
                    + getResources().getQuantityString(R.plurals.toast_cleanup_articles_deleted, event.deletedCount, event.deletedCount);
            contentHelper.showToast(message);
        } else if (event.trashedCount > 0) {
            // only trashed
            contentHelper.showToast(getResources().getQuantityString(R.plurals.toast_cleanup_articles_trashed, event.trashedCount, event.trashedCount));
        } else if (event.deletedCount > 0) {
            // only deleted
            contentHelper.showToast(getResources().getQuantityString(R.plurals.toast_cleanup_articles_deleted, event.deletedCount, event.deletedCount));
        }
    }

    @Subscribe
    public void onGuideFinished(GuideFinishedEvent event) {
        // When the guide finishes, the user goes straight into creating a filter.
        NewFilterActivity.launch(this, -1, true);
    }

    @Subscribe
    public void onIabInventoryChanged(PurchaseUpdatedEvent event) {
        if (toolbar != null) {
            // Menu invalidation lets onMenuInvalidated remove the upgrades item or update its
            // badge for the new purchase state.
            toolbar.invalidateMenu();
        }
        if (activityHelper.isPremium()) {
            // Only a premium teaser is dismissed once the user is premium; other teasers stay.
            if (mTeaserView != null && mTeaserView.getTeaser() instanceof PremiumTeaser) {
                mTeaserView.dismiss();
            }
        }
    }

    /**
     * Keeps the instantiated fragment of each position so the activity can reach it for
     * reselection, menu actions and toolbar reveal.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        private BaseListFragment[] fragments = new BaseListFragment[tabs.length];

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The FragmentManager asks for this only when it has no fragment for the position.
            return tabs[position].createFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the FragmentManager restored without calling getItem, so
            // recording it here keeps the cache right after recreation.
            BaseListFragment f = (BaseListFragment) super.instantiateItem(container, position);
            fragments[position] = f;
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The slot is cleared so getFragment returns null for pages whose fragment has been
            // destroyed.
            fragments[position] = null;
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        BaseListFragment getFragment(int position) {
            return fragments[position];
        }
    }
}
