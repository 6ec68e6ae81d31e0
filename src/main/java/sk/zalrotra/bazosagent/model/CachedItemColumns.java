package sk.zalrotra.bazosagent.model;

import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.a.e;
import com.raizlabs.android.dbflow.f.b.a.f;

/**
 * Column handles for CachedItem queries. The string is the column name used in SQL, not the Java
 * field name.
 */
public final class CachedItemColumns {
    /**
     * The column class follows the field type: d for int columns, e for long columns, f<T> for the
     * rest.
     */
    public static final d ID =
            new d(CachedItem.class, "mId");
    public static final f<String> TITLE =
            new f<>(CachedItem.class, "mTitle");
    public static final f<String> PRICE =
            new f<>(CachedItem.class, "mPrice");
    public static final e TIMESTAMP =
            new e(CachedItem.class, "mTimestamp");
    public static final f<Boolean> SEEN =
            new f<>(CachedItem.class, "mSeen");
    public static final f<Boolean> WATCHED =
            new f<>(CachedItem.class, "mWatched");
    public static final f<String> IMAGE_URL =
            new f<>(CachedItem.class, "mImageUrl");
    public static final d TYPE =
            new d(CachedItem.class, "mType");
    public static final f<String> LOCALITY_CONDENSED =
            new f<>(CachedItem.class, "mLocalityCondensed");
    public static final e TRASHED_AT =
            new e(CachedItem.class, "mTrashedAt");
    public static final d COLOR =
            new d(CachedItem.class, "mColor");
    public static final d MESSAGE_COUNT =
            new d(CachedItem.class, "mMessageCount");
    public static final e MESSAGED_LAST_AT =
            new e(CachedItem.class, "mMessagedLastAt");
    public static final f<Boolean> MESSAGES_INVISIBLE =
            new f<>(CachedItem.class, "mMessagesInvisible");
}
