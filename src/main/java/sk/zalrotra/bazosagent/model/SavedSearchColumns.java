/*
 * Declares one typed DBFlow property per column of the SavedFilter table, for use in queries
 * against that table. The thirteen columns are the same ones SavedSearchAdapter.loadFromCursor
 * reads, from mId to mNotSeenCount. Unlike AdColumns, there is no name-to-property lookup here, so
 * callers reference the fields directly. A renamed column must change here and in the adapter's
 * getColumnIndex strings together.
 */
package sk.zalrotra.bazosagent.model;

public final class SavedSearchColumns {

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty idColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(SavedFilter.class, "mId");

    /**
     * The four index columns hold array positions as ints, not the slugs or ids that a search URL
     * sends.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty domainIndexColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(SavedFilter.class, "mDomainIndex");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty categoryIndexColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(SavedFilter.class, "mCategoryIndex");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty subcategoryIndexColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(SavedFilter.class, "mSubcategoryIndex");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty typeIndexColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(SavedFilter.class, "mTypeIndex");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> keywordColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SavedFilter.class, "mKeyword");

    /**
     * Prices and radius are stored as text, so comparisons on these properties are string
     * comparisons, not numeric ones.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> priceFromColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SavedFilter.class, "mPriceFrom");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> priceToColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SavedFilter.class, "mPriceTo");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> localityColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SavedFilter.class, "mLocality");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> radiusColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SavedFilter.class, "mRadius");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty colorColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(SavedFilter.class, "mColor");

    /**
     * Declared as Property<Boolean>, while the adapter reads the stored value as an int and treats
     * 1 as true.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> activatedColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(SavedFilter.class, "mActivated");

    /**
     * Int column that the adapter defaults to 0 when it is missing or NULL.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty notSeenCountColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(SavedFilter.class, "mNotSeenCount");
}
