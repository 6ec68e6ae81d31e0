package sk.zalrotra.bazosagent.model;

/**
 * One static descriptor per stored field of Item, bound by the field's name string. The strings
 * are not checked against Item when compiling, so renaming a field there means editing both the
 * constructor argument here and its case label below.
 */
public final class AdColumns {
    /**
     * Empty anonymous subclass; it adds no behaviour of its own.
     */
    public static final com.raizlabs.android.dbflow.e.a_2.a_3 adProvider = new com.raizlabs.android.dbflow.e.a_2.a_3() {
    };

    public static final com.raizlabs.android.dbflow.f.b.a.d idColumn = new com.raizlabs.android.dbflow.f.b.a.d(Item.class, "mId");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> titleColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mTitle");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> descColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mDesc");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> urlColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mUrl");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> sellerColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mSeller");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> priceColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mPrice");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> localityColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mLocality");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> phoneNumberColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mPhoneNumber");
    public static final com.raizlabs.android.dbflow.f.b.a.b_2 latColumn = new com.raizlabs.android.dbflow.f.b.a.b_2(Item.class, "mLat");
    public static final com.raizlabs.android.dbflow.f.b.a.b_2 longColumn = new com.raizlabs.android.dbflow.f.b.a.b_2(Item.class, "mLong");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> bazosIdColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mBazosId");
    public static final com.raizlabs.android.dbflow.f.b.a.d typeColumn = new com.raizlabs.android.dbflow.f.b.a.d(Item.class, "mType");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> imageUrlColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mImageUrl");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> localityCondensedColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mLocalityCondensed");
    public static final com.raizlabs.android.dbflow.f.b.a.e timestampColumn = new com.raizlabs.android.dbflow.f.b.a.e(Item.class, "mTimestamp");
    public static final com.raizlabs.android.dbflow.f.b.a.d imageCountColumn = new com.raizlabs.android.dbflow.f.b.a.d(Item.class, "mImageCount");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> videoIdColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mVideoId");
    public static final com.raizlabs.android.dbflow.f.b.a.f<Boolean> hasFormColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mHasForm");
    public static final com.raizlabs.android.dbflow.f.b.a.f<String> domainColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mDomain");
    public static final com.raizlabs.android.dbflow.f.b.a.f<Boolean> trashedColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mTrashed");
    public static final com.raizlabs.android.dbflow.f.b.a.e trashedAtColumn = new com.raizlabs.android.dbflow.f.b.a.e(Item.class, "mTrashedAt");
    public static final com.raizlabs.android.dbflow.f.b.a.d trashedByColumn = new com.raizlabs.android.dbflow.f.b.a.d(Item.class, "mTrashedBy");
    public static final com.raizlabs.android.dbflow.f.b.a.f<Boolean> seenColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mSeen");
    public static final com.raizlabs.android.dbflow.f.b.a.f<Boolean> watchedColumn = new com.raizlabs.android.dbflow.f.b.a.f<>(Item.class, "mWatched");
    public static final com.raizlabs.android.dbflow.f.b.a.e watchedAtColumn = new com.raizlabs.android.dbflow.f.b.a.e(Item.class, "mWatchedAt");
    /**
     * Lookups must use the full stored name "mFilterId_mId", not "mFilterId".
     */
    public static final com.raizlabs.android.dbflow.f.b.a.d filterIdColumn = new com.raizlabs.android.dbflow.f.b.a.d(Item.class, "mFilterId_mId");
    /**
     * Returns the shared static descriptor for one column of this table, so callers get the same
     * object every time. Matching is case-sensitive, since a String switch compares with equals.
     */
    public static com.raizlabs.android.dbflow.f.b.a.a_2 getProperty(String columnName) {
        // column names are matched in their quoted form
        columnName = com.raizlabs.android.dbflow.f.c_2.b(columnName);
        switch (columnName) {
            // Each label is a constructor name wrapped in backticks. A case added without the
            // backticks is never reached.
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
                // Any name outside these 26 ends here, including a valid column of another table.
                // It never returns null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
