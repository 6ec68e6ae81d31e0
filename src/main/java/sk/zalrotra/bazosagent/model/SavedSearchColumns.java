package sk.zalrotra.bazosagent.model;

/**
 * Descriptors for SavedFilter's stored fields. Each name string must equal the one
 * SavedSearchAdapter reads from the cursor, or that field silently loads its default.
 */
public final class SavedSearchColumns {

    public static final com.raizlabs.android.dbflow.f.b.a.d idColumn = new com.raizlabs.android.dbflow.f.b.a.d(SavedFilter.class, "mId");

    public static final com.raizlabs.android.dbflow.f.b.a.d domainIndexColumn = new com.raizlabs.android.dbflow.f.b.a.d(SavedFilter.class, "mDomainIndex");

    public static final com.raizlabs.android.dbflow.f.b.a.d categoryIndexColumn = new com.raizlabs.android.dbflow.f.b.a.d(SavedFilter.class, "mCategoryIndex");

    public static final com.raizlabs.android.dbflow.f.b.a.d subcategoryIndexColumn = new com.raizlabs.android.dbflow.f.b.a.d(SavedFilter.class, "mSubcategoryIndex");

    public static final com.raizlabs.android.dbflow.f.b.a.d typeIndexColumn = new com.raizlabs.android.dbflow.f.b.a.d(SavedFilter.class, "mTypeIndex");

    public static final com.raizlabs.android.dbflow.f.b.a.f<String> keywordColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(SavedFilter.class, "mKeyword");

    public static final com.raizlabs.android.dbflow.f.b.a.f<String> priceFromColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(SavedFilter.class, "mPriceFrom");

    public static final com.raizlabs.android.dbflow.f.b.a.f<String> priceToColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(SavedFilter.class, "mPriceTo");

    public static final com.raizlabs.android.dbflow.f.b.a.f<String> localityColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(SavedFilter.class, "mLocality");

    public static final com.raizlabs.android.dbflow.f.b.a.f<String> radiusColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(SavedFilter.class, "mRadius");

    /**
     * The stored name is mColor, which the adapter reads into model.color.
     */
    public static final com.raizlabs.android.dbflow.f.b.a.d colorColumn = new com.raizlabs.android.dbflow.f.b.a.d(SavedFilter.class, "mColor");

    /**
     * Declared as Boolean, but the adapter reads the stored value as an int where 1 means true.
     */
    public static final com.raizlabs.android.dbflow.f.b.a.f<Boolean> activatedColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(SavedFilter.class, "mActivated");

    public static final com.raizlabs.android.dbflow.f.b.a.d notSeenCountColumn = new com.raizlabs.android.dbflow.f.b.a.d(SavedFilter.class, "mNotSeenCount");
}
