/*
 * Connects Item objects to the Article table for the DBFlow ORM. DBFlow calls the overridden
 * ModelAdapter methods, and each one casts the Model to Item and forwards to a typed helper below.
 * A save goes either through ContentValues, built by toContentValuesWithId, or through the
 * precompiled INSERT text, whose 25 placeholders bindToStatement fills. After an insert, the
 * generated key comes back through updateAutoIncrement. A load goes through loadArticle, which
 * looks columns up by name. The single-column key condition from buildPrimaryCondition serves both
 * getPrimaryConditionClause and exists.
 */
package sk.zalrotra.bazosagent.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Maps Item onto the Article table. Each Item field is kept in the column for what it holds, for
 * example typeCode in mType and trashed in mTrashed. toContentValues, bindToStatement and loadArticle
 * must all use the same field-to-column pairs, or data lands in the wrong field on reload.
 */
public final class ArticleAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
    /**
     * DBFlow uses this clause to find the stored row for an Item; it matches on the id column
     * alone, so two Items with equal rowId address the same row.
     */
    @Override
    public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
        return buildPrimaryCondition((Item) model);
    }

    /**
     * Returns a blank Item whose fields keep their Java defaults until loadFromCursor fills them.
     */
    @Override
    public com.raizlabs.android.dbflow.structure.Model newInstance() {
        return newArticle();
    }

    /**
     * Uses the variant that includes the id column, so the ContentValues carry the Item's current
     * rowId along with all 25 data columns.
     */
    @Override
    public void bindToContentValues(ContentValues contentValues, com.raizlabs.android.dbflow.structure.Model model) {
        toContentValuesWithId(contentValues, (Item) model);
    }

    @Override
    public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
        loadArticle(cursor, (Item) model);
    }

    /**
     * The offset i is passed straight through; with i = 0 the title goes to parameter 1.
     */
    @Override
    public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, com.raizlabs.android.dbflow.structure.Model model, int i) {
        bindToStatement(statement, (Item) model, i);
    }

    /**
     * Called with the key the database generated for a new row, so the in-memory Item learns its
     * id right after insertion.
     */
    @Override
    public void updateAutoIncrement(com.raizlabs.android.dbflow.structure.Model model, Number number) {
        assignId((Item) model, number);
    }

    /**
     * Delegates to the typed overload, which skips the query for items that have no positive id.
     */
    @Override
    public boolean exists(com.raizlabs.android.dbflow.structure.Model model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return exists((Item) model, wrapper);
    }

    /**
     * The holder argument is not used; only the database definition reaches the superclass.
     */
    public ArticleAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition database) {
        super(database);
    }

    /**
     * The key arrives as a Number and is narrowed with intValue() to fit the int rowId field.
     */
    public final void assignId(Item item, Number number) {
        item.rowId = number.intValue();
    }

    /**
     * Leaves out the id column so that callers can let SQLite assign it. Every other column gets
     * an entry, and a null string becomes an explicit NULL rather than a missing key, so an update
     * built from these values clears that column instead of leaving it unchanged.
     */
    public final void toContentValues(ContentValues contentValues, Item item) {
        if (item.mTitle != null) {
            contentValues.put(AdColumns.titleColumn.getCursorKey(), item.mTitle);
        } else {
            contentValues.putNull(AdColumns.titleColumn.getCursorKey());
        }
        if (item.mDesc != null) {
            contentValues.put(AdColumns.descColumn.getCursorKey(), item.mDesc);
        } else {
            contentValues.putNull(AdColumns.descColumn.getCursorKey());
        }
        if (item.mUrl != null) {
            contentValues.put(AdColumns.urlColumn.getCursorKey(), item.mUrl);
        } else {
            contentValues.putNull(AdColumns.urlColumn.getCursorKey());
        }
        if (item.mSeller != null) {
            contentValues.put(AdColumns.sellerColumn.getCursorKey(), item.mSeller);
        } else {
            contentValues.putNull(AdColumns.sellerColumn.getCursorKey());
        }
        if (item.mPrice != null) {
            contentValues.put(AdColumns.priceColumn.getCursorKey(), item.mPrice);
        } else {
            contentValues.putNull(AdColumns.priceColumn.getCursorKey());
        }
        if (item.mLocality != null) {
            contentValues.put(AdColumns.localityColumn.getCursorKey(), item.mLocality);
        } else {
            contentValues.putNull(AdColumns.localityColumn.getCursorKey());
        }
        if (item.mPhoneNumber != null) {
            contentValues.put(AdColumns.phoneNumberColumn.getCursorKey(), item.mPhoneNumber);
        } else {
            contentValues.putNull(AdColumns.phoneNumberColumn.getCursorKey());
        }
        // Latitude and longitude are boxed as Float for ContentValues; the REAL columns hold them,
        // and loadArticle reads them back with getFloat.
        contentValues.put(AdColumns.latColumn.getCursorKey(), Float.valueOf(item.mLat));
        contentValues.put(AdColumns.longColumn.getCursorKey(), Float.valueOf(item.mLong));
        if (item.mBazosId != null) {
            contentValues.put(AdColumns.bazosIdColumn.getCursorKey(), item.mBazosId);
        } else {
            contentValues.putNull(AdColumns.bazosIdColumn.getCursorKey());
        }
        contentValues.put(AdColumns.typeColumn.getCursorKey(), Integer.valueOf(item.typeCode));
        if (item.imageUrl != null) {
            contentValues.put(AdColumns.imageUrlColumn.getCursorKey(), item.imageUrl);
        } else {
            contentValues.putNull(AdColumns.imageUrlColumn.getCursorKey());
        }
        if (item.localityCondensed != null) {
            contentValues.put(AdColumns.localityCondensedColumn.getCursorKey(), item.localityCondensed);
        } else {
            contentValues.putNull(AdColumns.localityCondensedColumn.getCursorKey());
        }
        // createdMillis is stored in the timestamp column, which loadArticle reads back from
        // mTimestamp.
        contentValues.put(AdColumns.timestampColumn.getCursorKey(), Long.valueOf(item.createdMillis));
        contentValues.put(AdColumns.imageCountColumn.getCursorKey(), Integer.valueOf(item.imageCount));
        if (item.videoId != null) {
            contentValues.put(AdColumns.videoIdColumn.getCursorKey(), item.videoId);
        } else {
            contentValues.putNull(AdColumns.videoIdColumn.getCursorKey());
        }
        // The Boolean type converter registered with FlowManager produces the stored form, and the
        // cast requires that converter to return an Integer.
        Integer integer;
        if (item.hasForm != null) {
            integer = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(item.hasForm);
        } else {
            integer = null;
        }
        // a missing value is stored as 1
        if (integer != null) {
            contentValues.put(AdColumns.hasFormColumn.getCursorKey(), integer);
        } else {
            contentValues.put(AdColumns.hasFormColumn.getCursorKey(), Integer.valueOf(1));
        }
        if (item.countryCode != null) {
            contentValues.put(AdColumns.domainColumn.getCursorKey(), item.countryCode);
        } else {
            contentValues.putNull(AdColumns.domainColumn.getCursorKey());
        }
        // Booleans are written as 1 or 0; loadArticle treats only 1 as true, so these two values
        // round-trip.
        contentValues.put(AdColumns.trashedColumn.getCursorKey(), Integer.valueOf(item.trashed ? 1 : 0));
        contentValues.put(AdColumns.trashedAtColumn.getCursorKey(), Long.valueOf(item.trashedAtMillis));
        contentValues.put(AdColumns.trashedByColumn.getCursorKey(), Integer.valueOf(item.trashedBy));
        contentValues.put(AdColumns.seenColumn.getCursorKey(), Integer.valueOf(item.seen ? 1 : 0));
        contentValues.put(AdColumns.watchedColumn.getCursorKey(), Integer.valueOf(item.watched ? 1 : 0));
        contentValues.put(AdColumns.watchedAtColumn.getCursorKey(), Long.valueOf(item.watchedAtMillis));
        contentValues.put(AdColumns.filterIdColumn.getCursorKey(), Integer.valueOf(item.filterId));
    }

    /**
     * Differs from toContentValues only by the id entry, which is put first and then followed by
     * the same 25 columns.
     */
    public final void toContentValuesWithId(ContentValues contentValues, Item item) {
        contentValues.put(AdColumns.idColumn.getCursorKey(), Integer.valueOf(item.rowId));
        toContentValues(contentValues, item);
    }

    @Override
    public final Class<Item> getModelClass() {
        return Item.class;
    }

    /**
     * Parameters are bound at i+1 to i+25, in the column order of the INSERT text in getInsertStatementQuery(); mId is
     * not bound. For example, with i = 0 mTitle is parameter 1 and mFilterId_mId is parameter 25.
     * Adding or moving a column means changing getInsertStatementQuery() and these offsets together.
     */
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Item item, int i) {
        if (item.mTitle != null) {
            statement.bindString(i + 1, item.mTitle);
        } else {
            statement.bindNull(i + 1);
        }
        if (item.mDesc != null) {
            statement.bindString(i + 2, item.mDesc);
        } else {
            statement.bindNull(i + 2);
        }
        if (item.mUrl != null) {
            statement.bindString(i + 3, item.mUrl);
        } else {
            statement.bindNull(i + 3);
        }
        if (item.mSeller != null) {
            statement.bindString(i + 4, item.mSeller);
        } else {
            statement.bindNull(i + 4);
        }
        if (item.mPrice != null) {
            statement.bindString(i + 5, item.mPrice);
        } else {
            statement.bindNull(i + 5);
        }
        if (item.mLocality != null) {
            statement.bindString(i + 6, item.mLocality);
        } else {
            statement.bindNull(i + 6);
        }
        if (item.mPhoneNumber != null) {
            statement.bindString(i + 7, item.mPhoneNumber);
        } else {
            statement.bindNull(i + 7);
        }
        // The float fields are widened to double for bindDouble; the REAL column stores them at
        // that precision.
        statement.bindDouble(i + 8, (double) item.mLat);
        statement.bindDouble(i + 9, (double) item.mLong);
        if (item.mBazosId != null) {
            statement.bindString(i + 10, item.mBazosId);
        } else {
            statement.bindNull(i + 10);
        }
        statement.bindLong(i + 11, (long) item.typeCode);
        if (item.imageUrl != null) {
            statement.bindString(i + 12, item.imageUrl);
        } else {
            statement.bindNull(i + 12);
        }
        if (item.localityCondensed != null) {
            statement.bindString(i + 13, item.localityCondensed);
        } else {
            statement.bindNull(i + 13);
        }
        // createdMillis and the other millisecond fields are bound as long without conversion,
        // matching the INTEGER columns.
        statement.bindLong(i + 14, item.createdMillis);
        statement.bindLong(i + 15, (long) item.imageCount);
        if (item.videoId != null) {
            statement.bindString(i + 16, item.videoId);
        } else {
            statement.bindNull(i + 16);
        }
        Integer integer;
        if (item.hasForm != null) {
            integer = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(item.hasForm);
        } else {
            integer = null;
        }
        // A null hasForm binds 1, the same value toContentValues stores, so both write paths give
        // the same row for the same Item.
        if (integer != null) {
            statement.bindLong(i + 17, (long) integer.intValue());
        } else {
            statement.bindLong(i + 17, 1L);
        }
        if (item.countryCode != null) {
            statement.bindString(i + 18, item.countryCode);
        } else {
            statement.bindNull(i + 18);
        }
        statement.bindLong(i + 19, item.trashed ? 1L : 0L);
        statement.bindLong(i + 20, item.trashedAtMillis);
        statement.bindLong(i + 21, (long) item.trashedBy);
        statement.bindLong(i + 22, item.seen ? 1L : 0L);
        statement.bindLong(i + 23, item.watched ? 1L : 0L);
        statement.bindLong(i + 24, item.watchedAtMillis);
        statement.bindLong(i + 25, (long) item.filterId);
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String str) {
        return AdColumns.getProperty(str);
    }

    @Override
    public final String getInsertStatementQuery() {
        // mId is absent from the column list, so SQLite assigns it through AUTOINCREMENT. The 25
        // question marks must stay in step with the parameter numbers used in bindToStatement.
        return "INSERT INTO `Article`(`mTitle`,`mDesc`,`mUrl`,`mSeller`,`mPrice`,`mLocality`,`mPhoneNumber`,`mLat`,`mLong`,`mBazosId`,`mType`,`mImageUrl`,`mLocalityCondensed`,`mTimestamp`,`mImageCount`,`mVideoId`,`mHasForm`,`mDomain`,`mTrashed`,`mTrashedAt`,`mTrashedBy`,`mSeen`,`mWatched`,`mWatchedAt`,`mFilterId_mId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`Article`";
    }

    /**
     * Every field is assigned on each call, including those whose column is not in the cursor. A
     * cursor that selects only some columns therefore resets the remaining fields to null, 0, 0.0f
     * or false instead of leaving earlier values in place.
     */
    public final void loadArticle(Cursor cursor, Item item) {
        // A missing or NULL mId leaves rowId at 0, which makes exists report false without
        // querying.
        int columnIndex = cursor.getColumnIndex("mId");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            item.rowId = cursor.getInt(columnIndex);
        } else {
            item.rowId = 0;
        }
        int columnIndex2 = cursor.getColumnIndex("mTitle");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            item.mTitle = cursor.getString(columnIndex2);
        } else {
            item.mTitle = null;
        }
        int columnIndex3 = cursor.getColumnIndex("mDesc");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            item.mDesc = cursor.getString(columnIndex3);
        } else {
            item.mDesc = null;
        }
        int columnIndex4 = cursor.getColumnIndex("mUrl");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            item.mUrl = cursor.getString(columnIndex4);
        } else {
            item.mUrl = null;
        }
        int columnIndex5 = cursor.getColumnIndex("mSeller");
        if (columnIndex5 != -1 && !cursor.isNull(columnIndex5)) {
            item.mSeller = cursor.getString(columnIndex5);
        } else {
            item.mSeller = null;
        }
        int columnIndex6 = cursor.getColumnIndex("mPrice");
        if (columnIndex6 != -1 && !cursor.isNull(columnIndex6)) {
            item.mPrice = cursor.getString(columnIndex6);
        } else {
            item.mPrice = null;
        }
        int columnIndex7 = cursor.getColumnIndex("mLocality");
        if (columnIndex7 != -1 && !cursor.isNull(columnIndex7)) {
            item.mLocality = cursor.getString(columnIndex7);
        } else {
            item.mLocality = null;
        }
        int columnIndex8 = cursor.getColumnIndex("mPhoneNumber");
        if (columnIndex8 != -1 && !cursor.isNull(columnIndex8)) {
            item.mPhoneNumber = cursor.getString(columnIndex8);
        } else {
            item.mPhoneNumber = null;
        }
        int columnIndex9 = cursor.getColumnIndex("mLat");
        // getFloat reads the REAL column, so a value stored from a float comes back equal to it.
        if (columnIndex9 != -1 && !cursor.isNull(columnIndex9)) {
            item.mLat = cursor.getFloat(columnIndex9);
        } else {
            item.mLat = 0.0f;
        }
        int columnIndex10 = cursor.getColumnIndex("mLong");
        if (columnIndex10 != -1 && !cursor.isNull(columnIndex10)) {
            item.mLong = cursor.getFloat(columnIndex10);
        } else {
            item.mLong = 0.0f;
        }
        int columnIndex11 = cursor.getColumnIndex("mBazosId");
        if (columnIndex11 != -1 && !cursor.isNull(columnIndex11)) {
            item.mBazosId = cursor.getString(columnIndex11);
        } else {
            item.mBazosId = null;
        }
        int columnIndex12 = cursor.getColumnIndex("mType");
        if (columnIndex12 != -1 && !cursor.isNull(columnIndex12)) {
            item.typeCode = cursor.getInt(columnIndex12);
        } else {
            item.typeCode = 0;
        }
        int columnIndex13 = cursor.getColumnIndex("mImageUrl");
        if (columnIndex13 != -1 && !cursor.isNull(columnIndex13)) {
            item.imageUrl = cursor.getString(columnIndex13);
        } else {
            item.imageUrl = null;
        }
        int columnIndex14 = cursor.getColumnIndex("mLocalityCondensed");
        if (columnIndex14 != -1 && !cursor.isNull(columnIndex14)) {
            item.localityCondensed = cursor.getString(columnIndex14);
        } else {
            item.localityCondensed = null;
        }
        int columnIndex15 = cursor.getColumnIndex("mTimestamp");
        if (columnIndex15 != -1 && !cursor.isNull(columnIndex15)) {
            item.createdMillis = cursor.getLong(columnIndex15);
        } else {
            item.createdMillis = 0;
        }
        int columnIndex16 = cursor.getColumnIndex("mImageCount");
        if (columnIndex16 != -1 && !cursor.isNull(columnIndex16)) {
            item.imageCount = cursor.getInt(columnIndex16);
        } else {
            item.imageCount = 0;
        }
        int columnIndex17 = cursor.getColumnIndex("mVideoId");
        if (columnIndex17 != -1 && !cursor.isNull(columnIndex17)) {
            item.videoId = cursor.getString(columnIndex17);
        } else {
            item.videoId = null;
        }
        int columnIndex18 = cursor.getColumnIndex("mHasForm");
        if (columnIndex18 != -1 && !cursor.isNull(columnIndex18)) {
            // hasForm becomes null only when mHasForm is NULL. Both write paths here always store
            // a value, so rows saved through this adapter do not read back as null.
            item.hasForm = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(columnIndex18));
        } else {
            item.hasForm = null;
        }
        int columnIndex19 = cursor.getColumnIndex("mDomain");
        if (columnIndex19 != -1 && !cursor.isNull(columnIndex19)) {
            item.countryCode = cursor.getString(columnIndex19);
        } else {
            item.countryCode = null;
        }
        int columnIndex20 = cursor.getColumnIndex("mTrashed");
        if (columnIndex20 != -1 && !cursor.isNull(columnIndex20)) {
            // Only the exact value 1 counts as trashed; a stored 2 or -1 reads back as false. The
            // same rule applies to mSeen and mWatched.
            item.trashed = cursor.getInt(columnIndex20) == 1;
        } else {
            item.trashed = false;
        }
        int columnIndex21 = cursor.getColumnIndex("mTrashedAt");
        if (columnIndex21 != -1 && !cursor.isNull(columnIndex21)) {
            item.trashedAtMillis = cursor.getLong(columnIndex21);
        } else {
            item.trashedAtMillis = 0;
        }
        int columnIndex22 = cursor.getColumnIndex("mTrashedBy");
        // A missing or NULL mTrashedBy becomes 0, a code that ItemStatusXml.getTrashReason sends
        // to its default message.
        if (columnIndex22 != -1 && !cursor.isNull(columnIndex22)) {
            item.trashedBy = cursor.getInt(columnIndex22);
        } else {
            item.trashedBy = 0;
        }
        int columnIndex23 = cursor.getColumnIndex("mSeen");
        if (columnIndex23 != -1 && !cursor.isNull(columnIndex23)) {
            item.seen = cursor.getInt(columnIndex23) == 1;
        } else {
            item.seen = false;
        }
        int columnIndex24 = cursor.getColumnIndex("mWatched");
        if (columnIndex24 != -1 && !cursor.isNull(columnIndex24)) {
            item.watched = cursor.getInt(columnIndex24) == 1;
        } else {
            item.watched = false;
        }
        int columnIndex25 = cursor.getColumnIndex("mWatchedAt");
        if (columnIndex25 != -1 && !cursor.isNull(columnIndex25)) {
            item.watchedAtMillis = cursor.getLong(columnIndex25);
        } else {
            item.watchedAtMillis = 0;
        }
        int columnIndex26 = cursor.getColumnIndex("mFilterId_mId");
        if (columnIndex26 != -1 && !cursor.isNull(columnIndex26)) {
            item.filterId = cursor.getInt(columnIndex26);
        } else {
            item.filterId = 0;
        }
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an already present Article table untouched, so this text has no
        // effect on the columns of an existing database. Because mUrl is UNIQUE ON CONFLICT FAIL,
        // inserting a second row with the same non-null URL fails that statement. SQLite still
        // allows several rows whose mUrl is NULL.
        return "CREATE TABLE IF NOT EXISTS `Article`(`mId` INTEGER PRIMARY KEY AUTOINCREMENT,`mTitle` TEXT,`mDesc` TEXT,`mUrl` TEXT UNIQUE ON CONFLICT FAIL,`mSeller` TEXT,`mPrice` TEXT,`mLocality` TEXT,`mPhoneNumber` TEXT,`mLat` REAL,`mLong` REAL,`mBazosId` TEXT,`mType` INTEGER,`mImageUrl` TEXT,`mLocalityCondensed` TEXT,`mTimestamp` INTEGER,`mImageCount` INTEGER,`mVideoId` TEXT,`mHasForm` INTEGER,`mDomain` TEXT,`mTrashed` INTEGER,`mTrashedAt` INTEGER,`mTrashedBy` INTEGER,`mSeen` INTEGER,`mWatched` INTEGER,`mWatchedAt` INTEGER,`mFilterId_mId` INTEGER);";
    }

    public final boolean exists(Item item, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        boolean z = false;
        // Items that were never saved, or that were loaded without an mId, have rowId 0 and are
        // reported as absent with no database access.
        if (item.rowId > 0) {
            // Counts rows that match the key condition; any count above zero means the row exists.
            if (new com.raizlabs.android.dbflow.sql.language.Select(com.raizlabs.android.dbflow.sql.language.Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]))
                    .from(Item.class).where(buildPrimaryCondition(item)).count(wrapper) > 0) {
                z = true;
            }
        }
        return z;
    }

    public final com.raizlabs.android.dbflow.sql.language.ConditionGroup buildPrimaryCondition(Item item) {
        // Builds a fresh group on each call, so callers may add to the returned clause without
        // affecting other calls.
        com.raizlabs.android.dbflow.sql.language.ConditionGroup condition = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
        condition.and(AdColumns.idColumn.eq(item.rowId));
        return condition;
    }

    public final Item newArticle() {
        return new Item();
    }
}
