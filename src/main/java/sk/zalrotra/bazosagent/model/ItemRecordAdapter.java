/*
 * Builds CachedItem objects from query results for DBFlow. As a QueryModelAdapter it only creates
 * instances and loads them from a cursor; it has no insert, update or key methods. loadItem reads
 * 14 named columns. Four of them, mColor, mMessageCount, mMessagedLastAt and mMessagesInvisible,
 * are not in the Article table that ArticleAdapter creates, so they get values only when the query
 * behind the cursor supplies them.
 */
package sk.zalrotra.bazosagent.model;

import android.database.Cursor;

public final class ItemRecordAdapter extends com.raizlabs.android.dbflow.structure.QueryModelAdapter {
    @Override
    public com.raizlabs.android.dbflow.structure.Model newInstance() {
        return createItem();
    }

    @Override
    public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
        loadItem(cursor, (CachedItem) model);
    }

    /**
     * The holder argument is not used. Only the database is passed to the superclass.
     */
    public ItemRecordAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<CachedItem> getModelClass() {
        return CachedItem.class;
    }

    /**
     * Each column is looked up by name on every call, so the cursor's column order does not
     * matter. A column that is missing or NULL gives the field null, 0 or false, and every field
     * is overwritten either way.
     */
    public final void loadItem(Cursor cursor, CachedItem cachedItem) {
        int columnIndex = cursor.getColumnIndex("mId");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            cachedItem.rowId = cursor.getInt(columnIndex);
        } else {
            cachedItem.rowId = 0;
        }
        int columnIndex2 = cursor.getColumnIndex("mTitle");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            cachedItem.title = cursor.getString(columnIndex2);
        } else {
            cachedItem.title = null;
        }
        int columnIndex3 = cursor.getColumnIndex("mPrice");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            cachedItem.price = cursor.getString(columnIndex3);
        } else {
            cachedItem.price = null;
        }
        int columnIndex4 = cursor.getColumnIndex("mTimestamp");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            cachedItem.timestampMillis = cursor.getLong(columnIndex4);
        } else {
            cachedItem.timestampMillis = 0;
        }
        // Only the value 1 reads as true; any other stored number, such as 2, gives false.
        // mWatched and mMessagesInvisible follow the same rule.
        int columnIndex5 = cursor.getColumnIndex("mSeen");
        if (columnIndex5 != -1 && !cursor.isNull(columnIndex5)) {
            cachedItem.seen = cursor.getInt(columnIndex5) == 1;
        } else {
            cachedItem.seen = false;
        }
        int columnIndex6 = cursor.getColumnIndex("mWatched");
        if (columnIndex6 != -1 && !cursor.isNull(columnIndex6)) {
            cachedItem.watched = cursor.getInt(columnIndex6) == 1;
        } else {
            cachedItem.watched = false;
        }
        int columnIndex7 = cursor.getColumnIndex("mImageUrl");
        if (columnIndex7 != -1 && !cursor.isNull(columnIndex7)) {
            cachedItem.imageUrl = cursor.getString(columnIndex7);
        } else {
            cachedItem.imageUrl = null;
        }
        int columnIndex8 = cursor.getColumnIndex("mType");
        if (columnIndex8 != -1 && !cursor.isNull(columnIndex8)) {
            cachedItem.typeCode = cursor.getInt(columnIndex8);
        } else {
            cachedItem.typeCode = 0;
        }
        int columnIndex9 = cursor.getColumnIndex("mLocalityCondensed");
        if (columnIndex9 != -1 && !cursor.isNull(columnIndex9)) {
            cachedItem.localityCondensed = cursor.getString(columnIndex9);
        } else {
            cachedItem.localityCondensed = null;
        }
        int columnIndex10 = cursor.getColumnIndex("mTrashedAt");
        if (columnIndex10 != -1 && !cursor.isNull(columnIndex10)) {
            cachedItem.trashedAtMillis = cursor.getLong(columnIndex10);
        } else {
            cachedItem.trashedAtMillis = 0;
        }
        // A cursor drawn from the Article table alone has no mColor column, so color stays 0. The
        // same holds for the two message fields that follow.
        int columnIndex11 = cursor.getColumnIndex("mColor");
        if (columnIndex11 != -1 && !cursor.isNull(columnIndex11)) {
            cachedItem.color = cursor.getInt(columnIndex11);
        } else {
            cachedItem.color = 0;
        }
        int columnIndex12 = cursor.getColumnIndex("mMessageCount");
        if (columnIndex12 != -1 && !cursor.isNull(columnIndex12)) {
            cachedItem.messageCount = cursor.getInt(columnIndex12);
        } else {
            cachedItem.messageCount = 0;
        }
        int columnIndex13 = cursor.getColumnIndex("mMessagedLastAt");
        if (columnIndex13 != -1 && !cursor.isNull(columnIndex13)) {
            cachedItem.messagedLastAtMillis = cursor.getLong(columnIndex13);
        } else {
            cachedItem.messagedLastAtMillis = 0;
        }
        int columnIndex14 = cursor.getColumnIndex("mMessagesInvisible");
        if (columnIndex14 != -1 && !cursor.isNull(columnIndex14)) {
            cachedItem.messagesInvisible = cursor.getInt(columnIndex14) == 1;
        } else {
            cachedItem.messagesInvisible = false;
        }
    }

    public final CachedItem createItem() {
        return new CachedItem();
    }
}
