/*
 * Holds one shared DBFlow property object per column of the Item table, each bound to Item.class
 * and a column name, for building typed queries. getProperty maps a column name back to its
 * property. It quotes the name with backticks if needed, then switches on the quoted form. A name
 * that matches none of the cases throws IllegalArgumentException.
 */
package sk.zalrotra.bazosagent.model;

public final class AdColumns {
    public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter adProvider = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {
    };

    /**
     * The column name given to each property must equal, letter for letter, the text inside the
     * backticks of its case label in getProperty, or the lookup there cannot find it.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty idColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(Item.class, "mId");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> titleColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mTitle");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> descColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mDesc");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> urlColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mUrl");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> sellerColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mSeller");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> priceColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mPrice");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> localityColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mLocality");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> phoneNumberColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mPhoneNumber");
    /**
     * Latitude and longitude are FloatProperty, so queries compare them as floating-point values
     * rather than as text.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.FloatProperty latColumn = new com.raizlabs.android.dbflow.sql.language.property.FloatProperty(Item.class, "mLat");
    public static final com.raizlabs.android.dbflow.sql.language.property.FloatProperty longColumn = new com.raizlabs.android.dbflow.sql.language.property.FloatProperty(Item.class, "mLong");
    /**
     * Like the other text fields, bazosIdColumn is a Property<String>, so comparisons against it
     * are string comparisons.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> bazosIdColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mBazosId");
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty typeColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(Item.class, "mType");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> imageUrlColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mImageUrl");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> localityCondensedColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mLocalityCondensed");
    /**
     * Timestamp, trashedAt and watchedAt are LongProperty, which gives them the full 64-bit range
     * of a long.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty timestampColumn = new com.raizlabs.android.dbflow.sql.language.property.LongProperty(Item.class, "mTimestamp");
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty imageCountColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(Item.class, "mImageCount");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> videoIdColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mVideoId");
    /**
     * Flag columns such as hasForm, trashed, seen and watched use the generic Property<Boolean>
     * rather than a numeric property type.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> hasFormColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mHasForm");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> domainColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mDomain");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> trashedColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mTrashed");
    public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty trashedAtColumn = new com.raizlabs.android.dbflow.sql.language.property.LongProperty(Item.class, "mTrashedAt");
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty trashedByColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(Item.class, "mTrashedBy");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> seenColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mSeen");
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> watchedColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<>(Item.class, "mWatched");
    public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty watchedAtColumn = new com.raizlabs.android.dbflow.sql.language.property.LongProperty(Item.class, "mWatchedAt");
    /**
     * The name contains an underscore, and getProperty matches it only as the whole string
     * "mFilterId_mId", never as its separate parts.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty filterIdColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(Item.class, "mFilterId_mId");
    /**
     * Resolves a column name of this table to its shared property instance, so callers get the
     * same object that the static fields hold rather than a new one.
     */
    public static com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String columnName) {
        // column names are matched in their quoted form
        columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
        // String switch matching is exact and case-sensitive, so "mtitle" or "mTitle " falls
        // through to the default.
        switch (columnName) {
            case "`mId`":
                return idColumn;
            case "`mTitle`":
                return titleColumn;
            case "`mDesc`":
                return descColumn;
            case "`mUrl`":
                return urlColumn;
            case "`mSeller`":
                return sellerColumn;
            case "`mPrice`":
                return priceColumn;
            case "`mLocality`":
                return localityColumn;
            case "`mPhoneNumber`":
                return phoneNumberColumn;
            case "`mLat`":
                return latColumn;
            case "`mLong`":
                return longColumn;
            case "`mBazosId`":
                return bazosIdColumn;
            case "`mType`":
                return typeColumn;
            case "`mImageUrl`":
                return imageUrlColumn;
            case "`mLocalityCondensed`":
                return localityCondensedColumn;
            case "`mTimestamp`":
                return timestampColumn;
            case "`mImageCount`":
                return imageCountColumn;
            case "`mVideoId`":
                return videoIdColumn;
            case "`mHasForm`":
                return hasFormColumn;
            case "`mDomain`":
                return domainColumn;
            case "`mTrashed`":
                return trashedColumn;
            case "`mTrashedAt`":
                return trashedAtColumn;
            case "`mTrashedBy`":
                return trashedByColumn;
            case "`mSeen`":
                return seenColumn;
            case "`mWatched`":
                return watchedColumn;
            case "`mWatchedAt`":
                return watchedAtColumn;
            case "`mFilterId_mId`":
                return filterIdColumn;
            default:
                // Reached for any misspelled name or any name from another table; the exception is
                // thrown instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
