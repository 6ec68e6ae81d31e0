/*
 * Declares typed DBFlow column handles tied to CachedItem, one per column, so queries can select,
 * filter and order on them through constants instead of raw column strings.
 */
package sk.zalrotra.bazosagent.model;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The string passed to each constructor, not a Java field name, is what DBFlow writes into the
 * SQL, so it has to match the column name in the table or query result.
 */
public final class CachedItemColumns {
    /**
     * The column class follows the field type: IntProperty for int columns, LongProperty for long columns, Property<T> for the
     * rest.
     */
    public static final IntProperty ID =
            new IntProperty(CachedItem.class, "mId");
    public static final Property<String> TITLE =
            new Property<>(CachedItem.class, "mTitle");
    public static final Property<String> PRICE =
            new Property<>(CachedItem.class, "mPrice");
    public static final LongProperty TIMESTAMP =
            new LongProperty(CachedItem.class, "mTimestamp");
    public static final Property<Boolean> SEEN =
            new Property<>(CachedItem.class, "mSeen");
    public static final Property<Boolean> WATCHED =
            new Property<>(CachedItem.class, "mWatched");
    public static final Property<String> IMAGE_URL =
            new Property<>(CachedItem.class, "mImageUrl");
    public static final IntProperty TYPE =
            new IntProperty(CachedItem.class, "mType");
    public static final Property<String> LOCALITY_CONDENSED =
            new Property<>(CachedItem.class, "mLocalityCondensed");
    /**
     * Like TIMESTAMP and MESSAGED_LAST_AT this is a long column, so range conditions on it take
     * long millisecond values.
     */
    public static final LongProperty TRASHED_AT =
            new LongProperty(CachedItem.class, "mTrashedAt");
    public static final IntProperty COLOR =
            new IntProperty(CachedItem.class, "mColor");
    public static final IntProperty MESSAGE_COUNT =
            new IntProperty(CachedItem.class, "mMessageCount");
    public static final LongProperty MESSAGED_LAST_AT =
            new LongProperty(CachedItem.class, "mMessagedLastAt");
    public static final Property<Boolean> MESSAGES_INVISIBLE =
            new Property<>(CachedItem.class, "mMessagesInvisible");
}
