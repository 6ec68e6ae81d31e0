/*
 * Builds the form for creating or editing one saved search filter and writes the result to the
 * database. The spinner listeners push picked positions into a FormState. FormState then calls
 * back through the Listener methods here to refill adapters, move spinner selections and enable
 * the subcategory and type pickers, so the spinners mirror the state rather than own it. The form
 * starts from a saved bundle, from a draft loaded asynchronously by id, or from defaults plus
 * intent extras, and loadFilter chooses among these at the end of onCreate. Saving copies the
 * widgets back into FormState, inserts a new SearchFilter or updates the loaded one, posts an
 * EventBus event and finishes.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.adapter.ColorPickerAdapter;
import sk.zalrotra.bazosagent.adapter.SpinnerTextAdapter;
import sk.zalrotra.bazosagent.adapter.SuggestionAdapter;
import sk.zalrotra.bazosagent.events.ArticlesChangedEvent;
import sk.zalrotra.bazosagent.events.FilterUpdatedEvent;
import sk.zalrotra.bazosagent.events.ItemChangedEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.DomainRegistry;
import sk.zalrotra.bazosagent.model.FilterColumns;
import sk.zalrotra.bazosagent.model.FormState;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.net.ArticleClient;
import sk.zalrotra.bazosagent.promo.ActivityHelper;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazosagent.promo.AuthCleaner;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazosagent.views.BlacklistChipsEditText;
import sk.zalrotra.bazoscore.adapter.BazosUrlAdapter;
import sk.zalrotra.bazoscore.adapter.LocalitySuggestionAdapter;
import sk.zalrotra.bazoscore.showcase.ShowcaseBuilder;
import sk.zalrotra.bazoscore.highlight.ToolbarViewTarget;
import sk.zalrotra.bazoscore.model.Category;
import sk.zalrotra.bazoscore.model.Domain;
import sk.zalrotra.bazoscore.model.LocalitySuggestion;
import sk.zalrotra.bazoscore.model.Subcategory;
import sk.zalrotra.bazoscore.model.Suggestion;
import sk.zalrotra.bazoscore.model.Type;
import sk.zalrotra.bazoscore.ui.HelpDialog;
import sk.zalrotra.bazoscore.ui.ToolbarActivity;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.Log2;
import sk.zalrotra.bazoscore.util.ItemSelectionListener;
import sk.zalrotra.bazoscore.util.LocationHelper;
import sk.zalrotra.bazoscore.util.PhoneFormatWatcher;
import sk.zalrotra.bazoscore.util.SnackbarHelper;
import sk.zalrotra.bazoscore.util.SpacingDecoration;
import sk.zalrotra.bazoscore.util.ThemeUtils;
import sk.zalrotra.bazoscore.view.BToolbar;

/**
 * The HelpDialog callbacks answer the article dialog opened by saveOrConfirm. The LocationHelper
 * callbacks drive the current-location button and the locality field.
 */
public class NewFilterActivity extends ToolbarActivity implements
        FormState.Listener, HelpDialog.DialogCallback, LocationHelper.LocationCallbacks {
    @BindView(R.id.rootView)
    View mRootView;
    @BindView(R.id.domainSpinner)
    Spinner mDomainSpinner;
    @BindView(R.id.categorySpinner)
    Spinner mCategorySpinner;
    @BindView(R.id.subcategorySpinner)
    Spinner mSubcategorySpinner;
    @BindView(R.id.typeSpinner)
    Spinner mTypeSpinner;
    @BindView(R.id.keywordEditText)
    AutoCompleteTextView mKeywordEditText;
    @BindView(R.id.priceFromEditText)
    EditText mPriceFromEditText;
    @BindView(R.id.priceToEditText)
    EditText mPriceToEditText;
    @BindView(R.id.imageSpinner)
    Spinner mImagesOnlySpinner;
    @BindView(R.id.localityEditText)
    AutoCompleteTextView mLocalityEditText;
    @BindView(R.id.radiusEditText)
    EditText mRadiusEditText;
    @BindView(R.id.currentLocationProgressBar)
    ProgressBar mCurrentLocProgressBar;
    @BindView(R.id.currentLocationImageView)
    ImageView mCurrentLocImageView;
    @BindView(R.id.blacklistEditText)
    BlacklistChipsEditText mBlacklistEditText;
    @BindView(R.id.colorRecyclerView)
    RecyclerView mColorRecyclerView;
    /**
     * Null until loadFilter sets it. For a draft that happens only when the database query
     * returns, which is why onSaveInstanceState, onSaveClicked and both suggestion fetchers check
     * for null.
     */
    private FormState formState;
    private BazosUrlAdapter categoryAdapter;
    private BazosUrlAdapter subcategoryAdapter;
    private BazosUrlAdapter typeAdapter;
    private ColorPickerAdapter colorAdapter;
    /**
     * The stored filter being edited. Null means saving inserts a new row; non-null means saving
     * updates this row. It is set by onFilterLoaded (to null if the draft id matched nothing) and
     * by insertFilter.
     */
    private SearchFilter filter;
    private LocationHelper locationHelper;
    private PhoneFormatWatcher priceFromWatcher;
    private PhoneFormatWatcher priceToWatcher;
    /**
     * -1 marks a new filter; any other value is a SearchFilter id to load.
     */
    private int draftId = -1;
    private SnackbarHelper messageHelper;
    private ShowcaseBuilder showcase;
    /**
     * Limits the need-online message from fetchSuggestions to one showing per activity instance.
     */
    private boolean offlineToastShown;

    /**
     * Opens an empty form: no draft id and not started from a widget.
     */
    public static void start(Activity activity) {
        launch(activity, -1, false);
    }

    /**
     * Starts the form only when ActivityHelper allows it. The "draft_id" and "frw" extras are read
     * back in onCreate and insertFilter.
     */
    public static void launch(Activity activity, int draftId, boolean createdFromWidget) {
        if (ActivityHelper.getInstance().canStart(activity)) {
            activity.startActivity(new Intent(activity, NewFilterActivity.class)
                    .putExtra("draft_id", draftId)
                    .putExtra("frw", createdFromWidget)
            );
        }
    }

    @Override
    public void setupToolbar(BToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(draftId != -1 ? getString(R.string.edit_filter) : getString(R.string.new_filter));
        toolbar.inflateMenu(R.menu.menu_newfilter);
        toolbar.setNavigationIcon(R.drawable.ic_cross);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initToolbar below, because setupToolbar picks the edit or new title
        // from draftId.
        draftId = getIntent().getIntExtra("draft_id", -1);
        setContentView(R.layout.activity_newfilter);
        ButterKnife.bind(this);
        initToolbar();

        final Domain[] domains = DomainRegistry.INSTANCE.getDomains();
        // The first domain and its first category seed the adapters, price watchers and location
        // helper before any state is applied. The registry must therefore return at least one
        // domain, and that domain at least one category.
        Domain defaultDomain = domains[0];
        Category defaultCategory = defaultDomain.getCategories()[0];

        locationHelper = new LocationHelper(this);
        locationHelper.setDomain(defaultDomain.getSearchPath());
        locationHelper.setupLocationButton(ButterKnife.findById(this, R.id.currentLocationContainer), mCurrentLocImageView);

        BazosUrlAdapter domainAdapter = new BazosUrlAdapter(this, domains);
        mDomainSpinner.setAdapter(domainAdapter);
        // Each spinner forwards a picked position to formState, and FormState's callbacks then
        // reload the dependent adapters and selections. The same listener object is registered
        // both for item selection and for touch.
        final ItemSelectionListener domainSpinnerListener = new ItemSelectionListener() {
            @Override
            public void onItemPicked(int position) {
                formState.setDomain(position);
            }
        };
        mDomainSpinner.setOnItemSelectedListener(domainSpinnerListener);
        mDomainSpinner.setOnTouchListener(domainSpinnerListener);

        categoryAdapter = new BazosUrlAdapter(this, defaultDomain.getCategories());
        mCategorySpinner.setAdapter(categoryAdapter);
        final ItemSelectionListener categorySpinnerListener = new ItemSelectionListener() {
            @Override
            public void onItemPicked(int position) {
                formState.setCategory(position);
            }
        };
        mCategorySpinner.setOnItemSelectedListener(categorySpinnerListener);
        mCategorySpinner.setOnTouchListener(categorySpinnerListener);

        subcategoryAdapter = new BazosUrlAdapter(this, defaultCategory.getSubcategories());
        mSubcategorySpinner.setAdapter(subcategoryAdapter);
        final ItemSelectionListener subcategorySpinnerListener = new ItemSelectionListener() {
            @Override
            public void onItemPicked(int position) {
                formState.setSubcategory(position);
            }
        };
        mSubcategorySpinner.setOnItemSelectedListener(subcategorySpinnerListener);
        mSubcategorySpinner.setOnTouchListener(subcategorySpinnerListener);

        typeAdapter = new BazosUrlAdapter(this, defaultCategory.getTypes());
        mTypeSpinner.setAdapter(typeAdapter);
        final ItemSelectionListener typeSpinnerListener = new ItemSelectionListener() {
            @Override
            public void onItemPicked(int position) {
                formState.setType(position);
            }
        };
        mTypeSpinner.setOnItemSelectedListener(typeSpinnerListener);
        mTypeSpinner.setOnTouchListener(typeSpinnerListener);

        // Position 0 is imageless and position 1 is image only. This matches the value
        // onItemPicked sends to setOnlyWithPhotoFlag and the flag that populateViews passes back
        // to setSelection.
        SpinnerTextAdapter textAdapter = new SpinnerTextAdapter(this, new String[]{
                getString(R.string.imageless),
                getString(R.string.image_only)
        });
        mImagesOnlySpinner.setAdapter(textAdapter);
        final ItemSelectionListener imageSpinnerListener = new ItemSelectionListener() {
            @Override
            public void onItemPicked(int position) {
                formState.setOnlyWithPhotoFlag(position);
            }
        };
        mImagesOnlySpinner.setOnItemSelectedListener(imageSpinnerListener);
        mImagesOnlySpinner.setOnTouchListener(imageSpinnerListener);

        SuggestionAdapter keywordAdapter = new SuggestionAdapter(this);
        keywordAdapter.setSuggestionProvider(this::fetchSuggestions);
        mKeywordEditText.setAdapter(keywordAdapter);
        mKeywordEditText.setOnItemClickListener(this::onKeywordSelected);

        LocalitySuggestionAdapter localityAdapter = new LocalitySuggestionAdapter(this, this::fetchLocalitySuggestions);
        mLocalityEditText.setAdapter(localityAdapter);
        // The lambda captures localityAdapter, so the clicked position is resolved against that
        // adapter's items.
        mLocalityEditText.setOnItemClickListener((adapterView, view, position, id) ->
                onLocalitySelected(localityAdapter, adapterView, view, position, id));

        // The price prefix starts from the default domain. onDomainSelected replaces it when another
        // domain is applied.
        priceFromWatcher = new PhoneFormatWatcher(mPriceFromEditText, defaultDomain.getDisplayName());
        mPriceFromEditText.addTextChangedListener(priceFromWatcher);
        priceToWatcher = new PhoneFormatWatcher(mPriceToEditText, defaultDomain.getDisplayName());
        mPriceToEditText.addTextChangedListener(priceToWatcher);

        // The radius field gets the same watcher with a fixed "km" argument, and collectFormState
        // stores only the digits from it.
        PhoneFormatWatcher radiusWatcher = new PhoneFormatWatcher(mRadiusEditText, "km");
        mRadiusEditText.addTextChangedListener(radiusWatcher);

        mBlacklistEditText.refresh();

        mColorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mColorRecyclerView.addItemDecoration(new SpacingDecoration(true, (int) ThemeUtils.dpToPx(getResources(), 8f), 0, 0));
        mColorRecyclerView.setHasFixedSize(true);
        colorAdapter = new ColorPickerAdapter(this);
        mColorRecyclerView.setAdapter(colorAdapter);

        findViewById(R.id.helpFilterButton).setOnClickListener(this::onHelpClicked);

        // Restores the location helper's own state. The form fields come back separately under
        // "form_state" in loadFilter.
        if (savedInstanceState != null) {
            locationHelper.restoreState(savedInstanceState);
        }
        messageHelper = new SnackbarHelper(mRootView);
        // Runs last, after every adapter and watcher exists, because applying a state calls
        // populateViews and onDomainSelected, and those use them.
        loadFilter(savedInstanceState, draftId);
        initShowcase();
    }

    /**
     * Closes the keyboard and drops focus once a keyword suggestion is tapped. The chosen text is
     * read later by collectFormState.
     */
    void onKeywordSelected(AdapterView<?> adapterView, View view, int position, long id) {
        AppUtils.hideKeyboard(this);
        mKeywordEditText.clearFocus();
    }

    /**
     * Remembers the picked suggestion so that resolveLocality can store its text, then moves focus
     * to the radius field.
     */
    void onLocalitySelected(LocalitySuggestionAdapter adapter, AdapterView<?> adapterView, View view, int position, long id) {
        locationHelper.setSuggestion((LocalitySuggestion) adapter.getItem(position));
        mRadiusEditText.requestFocus();
    }

    /**
     * Shows the filter help with a cancel label and a null second label.
     */
    void onHelpClicked(View view) {
        HelpDialog.newInstance(
                getString(R.string.help_filter_title),
                getString(R.string.help_filter_content),
                getString(android.R.string.cancel),
                null
        ).show(getSupportFragmentManager(), "help_dialog");
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        // Only the save action is handled; every other item returns false.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_save:
                onSaveClicked();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // While a draft query is still running, formState is null. Nothing is collected then, and
        // null is written under "form_state".
        super.onSaveInstanceState(outState);
        locationHelper.saveState(outState);
        if (formState != null) {
            collectFormState();
        }
        outState.putParcelable("form_state", formState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageHelper.resume();
    }

    @Override
    protected void onStart() {
        // registerBus here is paired with release in onStop.
        super.onStart();
        locationHelper.registerBus();
        Analytics.trackScreen(this, "New filter");
    }

    @Override
    protected void onPause() {
        // Pairs with messageHelper.resume in onResume.
        super.onPause();
        messageHelper.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationHelper.release();
    }

    @Override
    protected void onDestroy() {
        // Tears down the showcase overlay from initShowcase and any messages still pending in
        // messageHelper.
        super.onDestroy();
        ShowcaseBuilder.dismiss(showcase);
        messageHelper.cancelPending();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to locationHelper, the only consumer of activity results here.
        locationHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the save-button showcase after 500 ms when ShowcaseBuilder.shouldShow allows the
     * "form_save" key. The builder is kept so that onBackPressed and onDestroy can dismiss it.
     */
    protected void initShowcase() {
        if (ShowcaseBuilder.shouldShow(this, "form_save")) {
            showcase = new ShowcaseBuilder(this, "form_save")
                    .setTarget(new ToolbarViewTarget(toolbar, R.id.action_save))
                    .setTitle(R.string.showcase_formsave_title)
                    .setText(R.string.showcase_formsave_text)
                    .setText(R.string.showcase_formsave_text)
                    .showDelayed(500);
        }
    }

    @Override
    public void onNeutralClick(int which) {
    }

    @Override
    public void showProgress() {
        mCurrentLocProgressBar.setVisibility(View.VISIBLE);
        mCurrentLocImageView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        mCurrentLocProgressBar.setVisibility(View.GONE);
        mCurrentLocImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddress(String address) {
        // Fills the locality field with the reported address and moves focus on to the radius
        // field.
        mLocalityEditText.setText(address);
        mRadiusEditText.requestFocus();
    }

    @Override
    public void onCategoriesLoaded(Category[] categories) {
        // Replaces the list in place and notifies the adapter, so the spinner keeps the same
        // adapter. The subcategory and type callbacks below work the same way.
        categoryAdapter.setItems(categories);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubcategoriesLoaded(Subcategory[] subcategories) {
        subcategoryAdapter.setItems(subcategories);
        subcategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTypesLoaded(Type[] types) {
        typeAdapter.setItems(types);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDomainSelected(FormState state, int domainIndex) {
        // Locality, radius and both prices are tied to the previous domain's search path and
        // display name. Switching domain therefore clears them along with the remembered locality
        // suggestion, and the price watchers take the new display name. When state is being
        // applied, populateViews runs after this and refills the cleared fields.
        mDomainSpinner.setSelection(domainIndex, false);
        Domain domain = state.getDomain();
        locationHelper.setDomain(domain.getSearchPath());
        priceFromWatcher.updatePrefix(domain.getDisplayName());
        priceToWatcher.updatePrefix(domain.getDisplayName());
        locationHelper.setSuggestion(null);
        mLocalityEditText.setText(null);
        mRadiusEditText.setText(null);
        mPriceFromEditText.setText(null);
        mPriceToEditText.setText(null);
    }

    @Override
    public void onCategorySelected(int categoryIndex) {
        // setSelection with false moves the spinner to FormState's index without animation; the
        // other selection callbacks do the same.
        mCategorySpinner.setSelection(categoryIndex, false);
    }

    @Override
    public void onSubcategorySelected(int subcategoryIndex) {
        mSubcategorySpinner.setSelection(subcategoryIndex, false);
    }

    @Override
    public void onTypeSelected(int typeIndex) {
        mTypeSpinner.setSelection(typeIndex, false);
    }

    @Override
    public void onSubcategoriesEnabled(boolean enabled) {
        mSubcategorySpinner.setEnabled(enabled);
    }

    @Override
    public void onTypesEnabled(boolean enabled) {
        mTypeSpinner.setEnabled(enabled);
    }

    private void loadFilter(final Bundle savedInstanceState, int draftId) {
        // A new filter (-1) is resolved synchronously. A draft id queries its SearchFilter in a
        // DBFlow async transaction and continues in onFilterLoaded, so formState stays null until
        // then.
        if (draftId == -1) {
            restoreFormState(savedInstanceState);
        } else {
            com.raizlabs.android.dbflow.sql.language.SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
                    .from(SearchFilter.class)
                    .where(FilterColumns.id.eq(draftId))
                    .async()
                    .querySingleResultCallback((transaction, result) -> onFilterLoaded(savedInstanceState, transaction, result))
                    .execute();
        }
    }

    /**
     * A saved bundle wins over the stored draft: its form state is restored and the database row
     * is not applied, so unsaved edits survive recreation. The row is still kept in filter, so
     * saving updates it. A null result leaves filter null, and saving then inserts a new row.
     * invalidateMenu refreshes the toolbar once loading has finished.
     */
    void onFilterLoaded(Bundle savedInstanceState, com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction transaction, SearchFilter result) {
        boolean appliedFromState = restoreFormState(savedInstanceState);
        if (appliedFromState || result == null) {
            // no need to apply filter to form state
        } else {
            applyFilter(result);
        }
        this.filter = result;
        toolbar.invalidateMenu();
    }

    /**
     * Builds a filter from intent extras and applies it. The lookups are nested: the category is
     * searched in the matched domain, and the subcategory and type in the matched category. A
     * missing or unmatched value keeps the local index at 0 for the later lookups and leaves that
     * field of the filter unset. For example, if domain "a" matches domains[2] and category "b"
     * matches that domain's categories[4], then subcategory 7 is searched only in categories[4].
     */
    private void prefillFromIntent(Intent intent) {
        SearchFilter filter = new SearchFilter();

        int domainIndex = 0;
        Domain[] domains = DomainRegistry.INSTANCE.getDomains();
        String domain = intent.getStringExtra("domain");
        if (!TextUtils.isEmpty(domain)) {
            for (int i = 0; i < domains.length; i++) {
                if (domains[i].getSearchPath().equals(domain)) {
                    domainIndex = i;
                    filter.setDomainIndex(i);
                    break;
                }
            }
        }

        int categoryIndex = 0;
        String category = intent.getStringExtra("category");
        Category[] categories = domains[domainIndex].getCategories();
        if (!TextUtils.isEmpty(category)) {
            for (int i = 0; i < categories.length; i++) {
                if (categories[i].getSlug().equals(category)) {
                    categoryIndex = i;
                    filter.setCategoryIndex(i);
                    break;
                }
            }
        }

        // Subcategories match on getSortOrder and types on getId, not on array position. The
        // default of -1, used when the extra is absent, skips the search.
        int subcategory = intent.getIntExtra("subcategory", -1);
        if (subcategory >= 0) {
            Subcategory[] subcategories = categories[categoryIndex].getSubcategories();
            for (int i = 0; i < subcategories.length; i++) {
                if (subcategories[i].getSortOrder() == subcategory) {
                    filter.setSubcategoryIndex(i);
                    break;
                }
            }
        }

        int type = intent.getIntExtra("type", -1);
        if (type >= 0) {
            Type[] types = categories[categoryIndex].getTypes();
            for (int i = 0; i < types.length; i++) {
                if (types[i].getId() == type) {
                    filter.setTypeIndex(i);
                    break;
                }
            }
        }

        // Empty text extras are skipped, so only values that are present reach the filter.
        String keyword = intent.getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            filter.setKeyword(keyword);
        }

        String priceFrom = intent.getStringExtra("price_from");
        if (!TextUtils.isEmpty(priceFrom)) {
            filter.setPriceFrom(priceFrom);
        }

        String priceTo = intent.getStringExtra("price_to");
        if (!TextUtils.isEmpty(priceTo)) {
            filter.setPriceTo(priceTo);
        }

        String locality = intent.getStringExtra("locality");
        if (!TextUtils.isEmpty(locality)) {
            filter.setLocality(locality);
        }

        String radius = intent.getStringExtra("radius");
        if (!TextUtils.isEmpty(radius)) {
            filter.setRadius(radius);
        }

        // Loads the prefilled filter into formState and writes the text fields from it.
        applyFilter(filter);
    }

    private boolean restoreFormState(Bundle savedInstanceState) {
        // A bundle without "form_state", saved while a draft query was pending, counts as a fresh
        // start.
        boolean restored = savedInstanceState != null && savedInstanceState.getParcelable("form_state") != null;
        if (restored) {
            formState = savedInstanceState.getParcelable("form_state");
            // The unparcelled FormState gets this activity as its listener again before the
            // selections are replayed, because its callbacks are what move the spinners and reload
            // the adapters.
            if (formState != null) {
                formState.setListener(this);
                reapplySelections();
            }
        } else {
            formState = new FormState();
            formState.setListener(this);

            // With no saved state, a "cz" country code starts the form on domain index 1 instead
            // of 0.
            if ("cz".equals(AuthCleaner.getCountryCode(this))) {
                formState.setDomain(1);
            }

            Intent intent = getIntent();
            // Extras are read only for the ACTION_NEW_FILTER action; other launches keep the
            // defaults set above.
            if ("sk.zalrotra.bazosagent.ACTION_NEW_FILTER".equals(intent.getAction())) {
                prefillFromIntent(intent);
            }
            restored = false;
        }
        return restored;
    }

    /**
     * populateViews runs after loadFrom so the text fields, chips, color and photo spinner show
     * the loaded values.
     */
    private void applyFilter(SearchFilter filter) {
        this.formState.loadFrom(filter);
        populateViews();
    }

    /**
     * Replays the saved indexes through the setters, so FormState's callbacks reload the adapters
     * and spinner positions for the restored state. All four indexes are read first, so each
     * setter receives the saved value whatever the earlier setters change. populateViews comes
     * last because onDomainSelected clears the locality, radius and price fields.
     */
    private void reapplySelections() {
        int domainIndex = formState.getDomainIndex();
        int categoryIndex = formState.getCategoryIndex();
        int subcategoryIndex = formState.getSubcategoryIndex();
        int typeIndex = formState.getTypeIndex();
        formState.setDomain(domainIndex);
        formState.setCategory(categoryIndex);
        formState.setSubcategory(subcategoryIndex);
        formState.setType(typeIndex);
        populateViews();
    }

    /**
     * Does nothing until formState exists, for example while a draft is still loading.
     */
    private void onSaveClicked() {
        if (formState != null) {
            collectFormState();
            saveOrConfirm();
        }
    }

    /**
     * A stored filter with no articles is updated directly. One with articles (for example, a
     * count of 3) opens a yes/no dialog with request code 1, and the answer arrives in
     * onPositiveClick or onNegativeClick. The count query runs synchronously on the calling
     * thread.
     */
    private void saveOrConfirm() {
        if (filter == null) {
            insertFilter();
        } else {
            long articleCount = com.raizlabs.android.dbflow.sql.language.SQLite.selectCountOf()
                    .from(Item.class)
                    .where(AdColumns.filterIdColumn.eq(filter.getId()))
                    .count();
            if (articleCount <= 0) {
                updateFilter();
            } else {
                HelpDialog.newInstance(
                        null,
                        getString(R.string.filter_delete_its_articles),
                        getString(android.R.string.yes),
                        getString(android.R.string.no),
                        1,
                        false
                ).show(getSupportFragmentManager(), "edit_trash_dialog");
            }
        }
    }

    /**
     * Creates a new SearchFilter from formState and saves it. Launches from a widget or from an
     * ACTION_NEW_FILTER intent also call AuthCleaner.clear, and only the intent launch shows the
     * toast. The event's second argument is true unless the form was started from a widget.
     */
    private void insertFilter() {
        filter = new SearchFilter();
        formState.saveTo(filter);
        // The event below is built after filter.save(), so it carries getId() as it stands after that
        // call.
        filter.save();
        Intent intent = getIntent();
        boolean createdFromWidget = intent.getBooleanExtra("frw", false);
        boolean createdFromUrl = "sk.zalrotra.bazosagent.ACTION_NEW_FILTER".equals(intent.getAction());
        org.greenrobot.eventbus.EventBus.getDefault().post(new ItemChangedEvent(filter.getId(), !createdFromWidget));
        if (createdFromWidget || createdFromUrl) {
            AuthCleaner.clear(this, true);
            if (createdFromUrl) {
                Toast.makeText(this, R.string.filter_added_to_ba, Toast.LENGTH_LONG).show();
            }
        }
        Log2.debug("Filter inserted");
        finish();
    }

    /**
     * Writes formState into the already stored filter, saves it, posts FilterUpdatedEvent and
     * closes the form. filter must be non-null here; saveOrConfirm's else branch and the dialog it
     * opens reach this only in that case.
     */
    protected void updateFilter() {
        formState.saveTo(filter);
        filter.save();
        org.greenrobot.eventbus.EventBus.getDefault().post(new FilterUpdatedEvent(filter.getId(), true));
        Log2.debug("Filter updated");
        finish();
    }

    /**
     * Copies formState into the text fields, blacklist chips, color picker and photo spinner. The
     * domain, category, subcategory and type spinners are set by FormState callbacks, not here.
     */
    private void populateViews() {
        mKeywordEditText.setText(formState.getQuery());
        mPriceFromEditText.setText(formState.getPriceFrom());
        mPriceToEditText.setText(formState.getPriceTo());
        mLocalityEditText.setText(formState.getLocality());
        mRadiusEditText.setText(formState.getRadius());
        mBlacklistEditText.setChips(formState.getBlacklist());
        mBlacklistEditText.refresh();
        colorAdapter.setColor(formState.getColor());
        mImagesOnlySpinner.setSelection(formState.getOnlyWithPhotoFlag(), false);
    }

    /**
     * The reverse of populateViews. Price and radius pass through PhoneFormatWatcher.digitsOnly
     * before they are stored, and locality goes through resolveLocality. submitInput runs before
     * getChips, so input still in the blacklist field is part of the chips read next.
     */
    private void collectFormState() {
        formState.setQuery(mKeywordEditText.getText().toString());
        formState.setPriceFrom(PhoneFormatWatcher.digitsOnly(mPriceFromEditText.getText().toString()));
        formState.setPriceTo(PhoneFormatWatcher.digitsOnly(mPriceToEditText.getText().toString()));
        formState.setLocality(resolveLocality());
        formState.setRadius(PhoneFormatWatcher.digitsOnly(mRadiusEditText.getText().toString()));
        mBlacklistEditText.submitInput();
        formState.setBlacklist(mBlacklistEditText.getChips());
        formState.setColor(colorAdapter.getColor());
    }

    @Override
    public void onBackPressed() {
        // If a showcase was dismissed, back stops there and the form stays open.
        if (!ShowcaseBuilder.dismiss(showcase)) {
            super.onBackPressed();
        }
    }

    /**
     * Stores the picked suggestion's text while the field still equals that suggestion's detail.
     * After any edit, or when no suggestion is remembered, the typed text is stored as is.
     */
    private String resolveLocality() {
        String typedLocality = mLocalityEditText.getText().toString();
        LocalitySuggestion currentSuggestion = locationHelper.getSuggestion();
        return (currentSuggestion != null && typedLocality.equals(currentSuggestion.getDetail())) ?
                currentSuggestion.getText() :
                typedLocality;
    }

    /**
     * Returns null for an empty query, before formState exists, or when the request throws, in
     * which case the exception is logged. The current domain's search path scopes the results.
     */
    ArrayList<LocalitySuggestion> fetchLocalitySuggestions(String query) {
        ArrayList<LocalitySuggestion> localities = null;
        if (!TextUtils.isEmpty(query) && formState != null) {
            try {
                localities = ArticleClient
                        .getInstance()
                        .fetchLocalitySuggestions(query, formState.getDomain().getSearchPath());
            } catch (Exception e) {
                Log2.exception(e);
            }
        }
        return localities;
    }

    /**
     * Behaves like fetchLocalitySuggestions, except that an IOException also shows the need-online
     * message, at most once per activity instance.
     */
    ArrayList<Suggestion> fetchSuggestions(String query) {
        ArrayList<Suggestion> suggestions = null;
        if (!TextUtils.isEmpty(query) && formState != null) {
            try {
                suggestions = ArticleClient.getInstance().fetchSuggestions(
                        query, formState.getDomain().getSearchPath()
                );
            } catch (IOException e) {
                Log2.exception(e);
                if (!offlineToastShown) {
                    messageHelper.showPlain(getString(R.string.toast_autocomplete_need_online));
                    offlineToastShown = true;
                }
            } catch (Exception e) {
                Log2.exception(e);
            }
        }
        return suggestions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The location helper sees the permission result before super does.
        locationHelper.handlePermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPositiveClick(int which) {
        // Both answers to the article dialog save the filter. Yes also deletes the filter's unwatched
        // articles that have no messages and posts ArticlesChangedEvent before updating.
        if (which == 1) {
            // The guard only skips the deletion and event; the update below runs in either case.
            if (filter != null) {
                PromoUtils.deleteFilterArticles(filter.getId());
                org.greenrobot.eventbus.EventBus.getDefault().post(new ArticlesChangedEvent());
            }
            updateFilter();
        }
    }

    @Override
    public void onNegativeClick(int which) {
        // No keeps the articles and only updates the filter.
        if (which == 1) {
            updateFilter();
        }
    }
}
