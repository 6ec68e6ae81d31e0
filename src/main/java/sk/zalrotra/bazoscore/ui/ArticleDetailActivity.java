/*
 * Displays one article on a scrolling detail screen with a fading toolbar, a bottom bar that
 * slides away while scrolling down, a loading spinner and an error view with retry. Subclasses
 * load the article and hand it to bindArticle, which fills the views, loads the image with Glide,
 * cross-fades the content in and then adjusts the scroll padding. Subclasses also supply the menu
 * resource and retryLoad. Scroll-driven toolbar state is saved in onSaveInstanceState and restored
 * in onCreate together with the breadcrumbs. Text selections get a show-on-map action, and back
 * first closes a showcase or the search bar.
 */
package sk.zalrotra.bazoscore.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.model.Article;
import sk.zalrotra.bazoscore.showcase.ShowcaseBuilder;
import sk.zalrotra.bazoscore.highlight.ViewTarget;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.IntentHelper;
import sk.zalrotra.bazoscore.util.SearchBar;
import sk.zalrotra.bazoscore.util.ThemeUtils;
import sk.zalrotra.bazoscore.util.UrlPatterns;
import sk.zalrotra.bazoscore.util.ViewTransitions;
import sk.zalrotra.bazoscore.view.BToolbar;
import sk.zalrotra.bazoscore.view.ObservableScrollView;

/**
 * Shows details of a single {@link Article}.
 */
public abstract class ArticleDetailActivity extends ToolbarActivity {

    protected View rootView;
    protected View loadingSpinner;
    protected View errorView;
    protected ObservableScrollView scrollView;

    protected ImageView fakeUpButton;
    protected TextView titleTextView;
    protected TextView fakeTitleTextView;
    protected TextView descTextView;
    /**
     * Made visible once the content scrolls down past scrollRange and hidden when it scrolls back
     * above it. Its visibility survives recreation through the saved bundle.
     */
    private View fakeTitleContainer;
    protected TextView filterLabelTextView;
    protected TextView fakeFilterLabelTextView;

    protected View toolbarProgress;

    /**
     * Read by openMap, openInBrowser and showSearchBar; each of them does nothing while it is
     * null.
     */
    protected Article article;
    /**
     * Category path text taken from the "breadcrumbs" intent extra or from saved state;
     * buildBreadcrumbs combines it with the TOP label.
     */
    protected String breadcrumbs;

    /**
     * Restored from the "finder_showing" key; no method in this class reads it after that.
     */
    protected boolean finderShowing;
    /**
     * Remembers whether the fake title is shown, so the scroll callback changes its visibility
     * only when it crosses scrollRange and not on every scroll event.
     */
    private boolean toolbarBgVisible;
    /**
     * True between the start and end of a bottom bar animation; while it is set, new slide
     * requests are dropped.
     */
    private boolean animating;

    private ShowcaseBuilder showcase;
    private SearchBar searchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // draw the layout behind the status bar
        if (AppUtils.isSdkAtLeast21()) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        initToolbar();
        // initViews must run before the restore block below, which sets the visibility of
        // fakeTitleContainer. Setting the toolbar alpha needs initToolbar to have run.
        initViews();

        Intent intent = getIntent();
        // On recreation the saved bundle wins, and the intent extra is read only on first
        // creation.
        if(savedInstanceState != null) {
            breadcrumbs = savedInstanceState.getString("breadcrumbs");
            finderShowing = savedInstanceState.getBoolean("finder_showing");
            // Restored directly because the scroll callback fires only on new scrolls, not for the
            // position the scroll view comes back to.
            toolbar.setAlpha(savedInstanceState.getFloat("toolbar_alpha"));
            toolbarBgVisible = savedInstanceState.getBoolean("tooltbar_bg_vis");
            fakeTitleContainer.setVisibility(savedInstanceState.getInt("fake_title_vis"));
        } else {
            breadcrumbs = intent.getStringExtra("breadcrumbs");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any showcase that startShowcase left open when the activity is destroyed.
        ShowcaseBuilder.dismiss(showcase);
    }

    private void initViews() {
        Resources res = getResources();
        // scrollRange is how far the content scrolls before the image has passed under the status
        // bar area. Example: an image 300px high and a status bar 24px high give a scrollRange of
        // 276.
        final float scrollRange = res.getDimension(R.dimen.articleDetailImageHeight) - res.getDimension(R.dimen.statusBarHeight);

        final View bottomBar = findViewById(R.id.bottomBar);
        fakeTitleContainer = findViewById(R.id.fakeTitleContainer);
        filterLabelTextView = (TextView) findViewById(R.id.filterLabelTextView);
        fakeFilterLabelTextView = (TextView) findViewById(R.id.fakeFilterLabelTextView);

        // Fade the toolbar and slide the bottom bar when scrolling
        rootView = findViewById(R.id.root);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        scrollView.setCallbacks(new ObservableScrollView.ScrollCallbacks() {
            @Override
            public void onScrolled(int scrollY, int lastScrollY) {
                // Alpha falls linearly with scroll position. With scrollRange 276, scrollY 0 gives
                // 1, scrollY 138 gives 0.5 and scrollY 276 gives 0.
                toolbar.setAlpha(1 - scrollY * (1 / scrollRange));
                // Because each branch checks the direction, the fake title appears only on a
                // downward pass beyond scrollRange and disappears only on an upward pass below it.
                if(scrollY > lastScrollY) {
                    // scrolling down
                    if(scrollY > scrollRange && !toolbarBgVisible) {
                        fakeTitleContainer.setVisibility(View.VISIBLE);
                        toolbarBgVisible = true;
                    }
                } else {
                    // scrolling up
                    if(scrollY < scrollRange && toolbarBgVisible) {
                        fakeTitleContainer.setVisibility(View.INVISIBLE);
                        toolbarBgVisible = false;
                    }
                }
            }

            @Override
            public void onScrolledDown() {
                if (!animating) {
                    // Translating by the bar's own height moves it fully off screen.
                    // animatorListener sets animating at the start and clears it at the end.
                    bottomBar.animate().translationY(bottomBar.getHeight()).setDuration(200).setListener(animatorListener);
                }
            }

            @Override
            public void onScrolledUp() {
                if (!animating) {
                    bottomBar.animate().translationY(0).setDuration(200).setListener(animatorListener);
                }
            }
        });

        loadingSpinner = findViewById(R.id.loading_spinner);
        errorView = findViewById(R.id.errorView);
        errorView.findViewById(R.id.errorActionTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry link inside the error view hands reloading to the subclass.
                retryLoad();
            }
        });

        fakeUpButton = (ImageView) findViewById(R.id.fakeUpButton);
        fakeUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fake up button simply finishes the activity; bindArticle hides it once
                // content is bound.
                finish();
            }
        });

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        fakeTitleTextView = (TextView) findViewById(R.id.fakeTitleTextView);
        descTextView = (TextView) findViewById(R.id.descTextView);

        // Custom action mode for map selections
        titleTextView.setCustomSelectionActionModeCallback(new MapSelectionCallback(titleTextView));
        fakeTitleTextView.setCustomSelectionActionModeCallback(new MapSelectionCallback(fakeTitleTextView));
        descTextView.setCustomSelectionActionModeCallback(new MapSelectionCallback(descTextView));
    }


    private void showSelectionOnMap(ActionMode mode, TextView v) {
        // These defaults cover the whole text and are used when the view is not focused.
        int selStart = 0;
        int selEnd = v.getText().length();

        if (v.isFocused()) {
            final int start = v.getSelectionStart();
            final int end = v.getSelectionEnd();

            // Validate selection range
            selStart = Math.max(0, Math.min(start, end));
            selEnd = Math.max(0, Math.max(start, end));
        }

        // Example: start 10 and end 4 give subSequence(4, 10). An empty selection gives an empty
        // string, and no map query is opened.
        String copyText = v.getText().subSequence(selStart, selEnd).toString();
        if (!TextUtils.isEmpty(copyText)) {
            IntentHelper.openMapQuery(ArticleDetailActivity.this, copyText);
        }

        // The action mode is finished whether or not a map query was opened.
        mode.finish();
    }

    /**
     * Shared by both bottom bar animations; the animating flag it keeps gates onScrolledDown and
     * onScrolledUp.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }
    };

    @Override
    public void setupToolbar(BToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setMenuResId(getMenuResId());
        // The progress view is found inside the toolbar's own views after the menu resource has
        // been set.
        toolbarProgress = toolbar.findViewById(R.id.toolbarProgressBar);
    }

    protected abstract int getMenuResId();

    /**
     * Does nothing for a null article and uses the parameter, not the field. It fills the text
     * views, attaches click handlers, loads the image, swaps the spinner for the content and then
     * schedules the padding check.
     */
    protected void bindArticle(final Article article, boolean animate) {
        if(article != null) {
            TextView priceTextView = (TextView) findViewById(R.id.priceTextView);
            TextView localityTextView = (TextView) findViewById(R.id.localityTextView);
            TextView sellerTextView = (TextView) findViewById(R.id.sellerTextView);
            TextView timestampTextView = (TextView) findViewById(R.id.timestampTextView);
            TextView typeTextView = (TextView) findViewById(R.id.typeTextView);
            final ImageView imageView = (ImageView) findViewById(R.id.imageView);

            fakeUpButton.setVisibility(View.GONE);
            fakeTitleTextView.setText(article.getTitle());
            titleTextView.setText(article.getTitle());
            bindFilterLabel(article);
            // The size is chosen from the price string before the text is set: more than six
            // characters gives 28sp, otherwise 36sp.
            setPriceTextSize(priceTextView, article.getPrice());
            priceTextView.setText(article.getPrice());
            timestampTextView.setText(article.getTimestamp());
            descTextView.setText(article.getDescription());
            localityTextView.setText(article.getLocality());
            localityTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMap();
                }
            });
            typeTextView.setText(article.getTypeLabel(this));
            sellerTextView.setText(article.getSeller());

            // The seller click handler is attached only when there is seller text.
            if (!TextUtils.isEmpty(article.getSeller())) {
                sellerTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSellerPage(article);
                    }
                });
            }

            // The image is loaded and made clickable when there is a URL with at least one image,
            // or when there is a video id, which openGallery passes on too.
            if ((!TextUtils.isEmpty(article.getImageUrl()) && article.getImageCount() > 0) || !TextUtils.isEmpty(article.getVideoId())) {
                // DiskCacheStrategy.ALL tells Glide to keep both the original and the transformed
                // image on disk. The placeholder shows while loading and the error drawable shows
                // if loading fails.
                com.bumptech.glide.Glide.with(this)
                        .load(article.getImageUrl())
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder_error)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openGallery(article);
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.placeholder_no_image);
            }

            // When animate is false, the menu is invalidated from the Runnable handed to
            // crossFadeAnimated instead of straight away.
            if (animate) {
                ViewTransitions.crossFadeAnimated(findViewById(R.id.contentContainer), loadingSpinner, true, null);
                toolbar.invalidateMenu();
            } else {
                ViewTransitions.crossFadeAnimated(findViewById(R.id.contentContainer), loadingSpinner, false, new Runnable() {
                    @Override
                    public void run() {
                        toolbar.invalidateMenu();
                    }
                });
            }

            // Scroll fix has to run after the layout fully loads
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Posting to the handler lets the content be measured first, since
                    // adjustScrollPadding reads the child's height.
                    adjustScrollPadding();
                }
            });
        }
    }

    protected void bindFilterLabel(Article article) {
        // An empty or null label hides both label views; otherwise both get the same text.
        String filterText = buildBreadcrumbs(article);
        if(TextUtils.isEmpty(filterText)) {
            filterLabelTextView.setVisibility(View.GONE);
            fakeFilterLabelTextView.setVisibility(View.GONE);
        } else {
            filterLabelTextView.setText(filterText);
            fakeFilterLabelTextView.setText(filterText);
        }
    }

    protected void startShowcase() {
        // The "detail_actions" showcase is keyed so that ShowcaseBuilder.shouldShow can gate it.
        // It appears after 500 ms.
        if(ShowcaseBuilder.shouldShow(this, "detail_actions")) {
            showcase = new ShowcaseBuilder(this, "detail_actions")
                    .setTarget(new ViewTarget(findViewById(R.id.actionImageView1)))
                    .setTitle(R.string.showcase_detailactions_title)
                    .setText(R.string.showcase_detailactions_text)
                    .setListener(new ShowcaseBuilder.ShowcaseListener() {
                        @Override
                        public void onDismissed() {
                            // follow up with the gallery showcase
                            if(ShowcaseBuilder.shouldShow(ArticleDetailActivity.this, "gallery")) {
                                // Replacing the field means onDestroy and onBackPressed now act on
                                // the gallery showcase.
                                showcase = new ShowcaseBuilder(ArticleDetailActivity.this, "gallery")
                                        .setTarget(new ViewTarget(findViewById(R.id.imageView)))
                                        .setTitle(R.string.showcase_gallery_title)
                                        .setText(R.string.showcase_gallery_text)
                                        .show();
                            }
                        }
                    })
                    .showDelayed(500);
        }
    }

    protected String buildBreadcrumbs(Article article) {
        String filterText = null;
        // Cases: top with breadcrumbs gives joinWithBullets("TOP", breadcrumbs); top alone gives
        // "TOP"; breadcrumbs alone gives the breadcrumbs; neither gives null, which hides the
        // labels.
        if(article.isTop() && !TextUtils.isEmpty(breadcrumbs)) {
            filterText = AppUtils.joinWithBullets("TOP", breadcrumbs);
        } else if(article.isTop()) {
            filterText = "TOP";
        } else if(!TextUtils.isEmpty(breadcrumbs)) {
            filterText = breadcrumbs;
        }
        return filterText;
    }

    protected void openGallery(Article article) {
        // Hands the article's fields to GalleryActivity as intent extras.
        GalleryActivity.start(this,
                article.getTitle(),
                article.getPrice(),
                article.getLocality(),
                article.getImageUrl(),
                article.getImageCount(),
                article.getVideoId());
    }

    protected abstract void retryLoad();

    /**
     * If the content is shorter than the screen but taller than the screen minus the action bar,
     * adds bottom padding of the action bar height.
     */
    private void adjustScrollPadding() {
        // Example with a display 1920px high and an action bar 168px high: content 1800px high
        // gets 168px of bottom padding, while 1700 or 2000 does not. The display height is used,
        // not the root view's height.
        int actionBarHeight = ThemeUtils.getActionBarHeight(this);
        int scrollContentHeight = scrollView.getChildAt(0).getHeight();
        int rootHeight = getResources().getDisplayMetrics().heightPixels;

        if (rootHeight > scrollContentHeight && scrollContentHeight > rootHeight -  actionBarHeight) {
            // setPadding also sets left, top and right to 0.
            scrollView.getChildAt(0).setPadding(0, 0, 0, actionBarHeight);
        }
    }

    private void setPriceTextSize(TextView priceTextView, String priceText) {
        if (priceText.length() > 6) {
            // setTextSize(float) takes sp units.
            priceTextView.setTextSize(28);
        } else {
            priceTextView.setTextSize(36);
        }
    }

    protected void openSellerPage(Article article) {
        IntentHelper.openCustomTab(ArticleDetailActivity.this, article.getSellerUrl());
    }

    protected void openMap() {
        if(article != null && !TextUtils.isEmpty(article.getMapUrl())) {
            // The three parsed values are passed to openMap in array order. A null result falls
            // back to opening the raw URL.
            String coords[] = UrlPatterns.parseCoordinates(article.getMapUrl());
            if (coords != null) {
                IntentHelper.openMap(
                        ArticleDetailActivity.this,
                        coords[0],
                        coords[1],
                        coords[2],
                        article.getTitle());
            } else {
                // coordinates can't be parsed so open the url itself
                IntentHelper.openUrl(this, article.getMapUrl());
            }
        }
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        int menuId = item.getItemId();
        // menu_view and menu_find are handled here and return true. Any other id goes to
        // ToolbarActivity, whose onMenuItemClicked returns false.
        if(menuId == R.id.menu_view) {
            openInBrowser();
        } else if(menuId == R.id.menu_find) {
            showSearchBar(false);
        } else {
            return super.onMenuItemClicked(item);
        }
        return true;
    }

    protected void openInBrowser() {
        if(article != null) {
            IntentHelper.openUrlChooser(this, article.getUrl());
        }
    }

    protected void showSearchBar(boolean immediate) {
        // The one-argument form shows the bar without running a search.
        showSearchBar(immediate, false);
    }

    protected void showSearchBar(boolean immediate, boolean searchNow) {
        // Needs a searchable article and both views. The SearchBar is created once and reused on
        // later calls.
        if(article!= null && article.isSearchable() && scrollView != null && descTextView != null) {
            if(searchHelper == null) {
                BToolbar finderBar = (BToolbar) findViewById(R.id.searchBarContainer);
                searchHelper = new SearchBar(this, scrollView, finderBar, descTextView);
            }
            searchHelper.show(immediate);

            if(searchNow) {
                // searchNow runs a search for the current text right after the bar is shown.
                searchHelper.searchCurrentText();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("breadcrumbs", breadcrumbs);
        // The saved state comes from the helper, not from the finderShowing field.
        outState.putBoolean("finder_showing", searchHelper != null && searchHelper.isShown());
        // The fallbacks (alpha 1 and VISIBLE) cover the case where the views were never set up.
        outState.putFloat("toolbar_alpha", toolbar != null ? toolbar.getAlpha() : 1.0f);
        outState.putBoolean("tooltbar_bg_vis", toolbarBgVisible);
        outState.putInt("fake_title_vis",
                fakeTitleContainer != null ? fakeTitleContainer.getVisibility() : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // back first closes the showcase or the search bar, if shown
        if(!ShowcaseBuilder.dismiss(showcase)
                && !SearchBar.hideIfShown(searchHelper)) {
            super.onBackPressed();
        }
    }

    /**
     * Custom selection context menu for map selections.
     */
    private class MapSelectionCallback implements ActionMode.Callback {

        /**
         * The view whose selection the map action reads.
         */
        private final TextView textView;
        public MapSelectionCallback(TextView textView) {
            this.textView = textView;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Adds the map item to the text selection menu.
            menu.add(Menu.NONE, R.id.menu_show_on_map, Menu.NONE, R.string.action_show_on_map);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if(item.getItemId() == R.id.menu_show_on_map) {
                // Returning true consumes the click. showSelectionOnMap finishes the action mode
                // itself.
                showSelectionOnMap(mode, textView);
                return true;
            }
            // Other items return false, so the framework handles them itself.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {}
    }
}
