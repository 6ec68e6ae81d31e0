package sk.zalrotra.bazosagent.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Maps Item onto the Article table. Several Item fields are kept in columns with other names, for
 * example regionId in mType and sold in mTrashed. toContentValues, bindToStatement and loadArticle
 * must all use the same field-to-column pairs, or data lands in the wrong field on reload.
 */
public final class ArticleAdapter extends com.raizlabs.android.dbflow.g.h {
    @Override
    public com.raizlabs.android.dbflow.f.b.e a(com.raizlabs.android.dbflow.g.g model) {
        return buildPrimaryCondition((Item) model);
    }

    @Override
    public com.raizlabs.android.dbflow.g.g a() {
        return newArticle();
    }

    @Override
    public void a(ContentValues contentValues, com.raizlabs.android.dbflow.g.g model) {
        toContentValuesWithId(contentValues, (Item) model);
    }

    @Override
    public void a(Cursor cursor, com.raizlabs.android.dbflow.g.g model) {
        loadArticle(cursor, (Item) model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.g.b.f statement, com.raizlabs.android.dbflow.g.g model, int i) {
        bindToStatement(statement, (Item) model, i);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.g.g model, Number number) {
        assignId((Item) model, number);
    }

    @Override
    public boolean a(com.raizlabs.android.dbflow.g.g model, com.raizlabs.android.dbflow.g.b.g wrapper) {
        return exists((Item) model, wrapper);
    }

    public ArticleAdapter(com.raizlabs.android.dbflow.config.d realm, com.raizlabs.android.dbflow.config.c_2 database) {
        super(database);
    }

    /**
     * Narrows the number to an int before storing it in rowId.
     */
    public final void assignId(Item item, Number number) {
        item.rowId = number.intValue();
    }

    /**
     * mId is left out, so an insert built from these values gets its key from AUTOINCREMENT.
     * Nullable fields are written as explicit NULLs, which clears old column values on update
     * instead of skipping them.
     */
    public final void toContentValues(ContentValues contentValues, Item item) {
        if (item.mTitle != null) {
            contentValues.put(AdColumns.titleColumn.d(), item.mTitle);
        } else {
            contentValues.putNull(AdColumns.titleColumn.d());
        }
        if (item.mDesc != null) {
            contentValues.put(AdColumns.descColumn.d(), item.mDesc);
        } else {
            contentValues.putNull(AdColumns.descColumn.d());
        }
        if (item.mUrl != null) {
            contentValues.put(AdColumns.urlColumn.d(), item.mUrl);
        } else {
            contentValues.putNull(AdColumns.urlColumn.d());
        }
        if (item.mSeller != null) {
            contentValues.put(AdColumns.sellerColumn.d(), item.mSeller);
        } else {
            contentValues.putNull(AdColumns.sellerColumn.d());
        }
        if (item.mPrice != null) {
            contentValues.put(AdColumns.priceColumn.d(), item.mPrice);
        } else {
            contentValues.putNull(AdColumns.priceColumn.d());
        }
        if (item.mLocality != null) {
            contentValues.put(AdColumns.localityColumn.d(), item.mLocality);
        } else {
            contentValues.putNull(AdColumns.localityColumn.d());
        }
        if (item.mPhoneNumber != null) {
            contentValues.put(AdColumns.phoneNumberColumn.d(), item.mPhoneNumber);
        } else {
            contentValues.putNull(AdColumns.phoneNumberColumn.d());
        }
        // Floats are boxed so ContentValues stores them as REAL, matching mLat and mLong.
        contentValues.put(AdColumns.latColumn.d(), Float.valueOf(item.mLat));
        contentValues.put(AdColumns.longColumn.d(), Float.valueOf(item.mLong));
        if (item.mBazosId != null) {
            contentValues.put(AdColumns.bazosIdColumn.d(), item.mBazosId);
        } else {
            contentValues.putNull(AdColumns.bazosIdColumn.d());
        }
        contentValues.put(AdColumns.typeColumn.d(), Integer.valueOf(item.regionId));
        if (item.token != null) {
            contentValues.put(AdColumns.imageUrlColumn.d(), item.token);
        } else {
            contentValues.putNull(AdColumns.imageUrlColumn.d());
        }
        if (item.altText != null) {
            contentValues.put(AdColumns.localityCondensedColumn.d(), item.altText);
        } else {
            contentValues.putNull(AdColumns.localityCondensedColumn.d());
        }
        contentValues.put(AdColumns.timestampColumn.d(), Long.valueOf(item.createdMillis));
        contentValues.put(AdColumns.imageCountColumn.d(), Integer.valueOf(item.stateCode));
        if (item.sourceUrl != null) {
            contentValues.put(AdColumns.videoIdColumn.d(), item.sourceUrl);
        } else {
            contentValues.putNull(AdColumns.videoIdColumn.d());
        }
        Integer integer;
        // The converter is looked up from FlowManager for every call. The Boolean is stored in
        // whatever integer form that converter returns.
        if (item.favorite != null) {
            integer = (Integer) FlowManager.e(Boolean.class).b(item.favorite);
        } else {
            integer = null;
        }
        // a missing value is stored as 1
        if (integer != null) {
            contentValues.put(AdColumns.hasFormColumn.d(), integer);
        } else {
            contentValues.put(AdColumns.hasFormColumn.d(), Integer.valueOf(1));
        }
        if (item.countryCode != null) {
            contentValues.put(AdColumns.domainColumn.d(), item.countryCode);
        } else {
            contentValues.putNull(AdColumns.domainColumn.d());
        }
        // Booleans are written as 1 or 0 because loadArticle treats only 1 as true.
        contentValues.put(AdColumns.trashedColumn.d(), Integer.valueOf(item.sold ? 1 : 0));
        contentValues.put(AdColumns.trashedAtColumn.d(), Long.valueOf(item.soldAtMillis));
        contentValues.put(AdColumns.trashedByColumn.d(), Integer.valueOf(item.expiryDays));
        contentValues.put(AdColumns.seenColumn.d(), Integer.valueOf(item.archived ? 1 : 0));
        contentValues.put(AdColumns.watchedColumn.d(), Integer.valueOf(item.reserved ? 1 : 0));
        contentValues.put(AdColumns.watchedAtColumn.d(), Long.valueOf(item.reservedAtMillis));
        contentValues.put(AdColumns.filterIdColumn.d(), Integer.valueOf(item.rating));
    }

    /**
     * Use this when the row's key must be written too. With rowId 0 it writes mId = 0 instead of
     * letting SQLite choose the key.
     */
    public final void toContentValuesWithId(ContentValues contentValues, Item item) {
        contentValues.put(AdColumns.idColumn.d(), Integer.valueOf(item.rowId));
        toContentValues(contentValues, item);
    }

    @Override
    public final Class<Item> h() {
        return Item.class;
    }

    /**
     * Parameters are bound at i+1 to i+25, in the column order of the INSERT text in f(); mId is
     * not bound. For example, with i = 0 mTitle is parameter 1 and mFilterId_mId is parameter 25.
     * Adding or moving a column means changing f() and these offsets together.
     */
    public final void bindToStatement(com.raizlabs.android.dbflow.g.b.f statement, Item item, int i) {
        if (item.mTitle != null) {
            statement.a(i + 1, item.mTitle);
        } else {
            // Binds SQL NULL at this position, mirroring putNull in toContentValues.
            statement.a(i + 1);
        }
        if (item.mDesc != null) {
            statement.a(i + 2, item.mDesc);
        } else {
            statement.a(i + 2);
        }
        if (item.mUrl != null) {
            statement.a(i + 3, item.mUrl);
        } else {
            statement.a(i + 3);
        }
        if (item.mSeller != null) {
            statement.a(i + 4, item.mSeller);
        } else {
            statement.a(i + 4);
        }
        if (item.mPrice != null) {
            statement.a(i + 5, item.mPrice);
        } else {
            statement.a(i + 5);
        }
        if (item.mLocality != null) {
            statement.a(i + 6, item.mLocality);
        } else {
            statement.a(i + 6);
        }
        if (item.mPhoneNumber != null) {
            statement.a(i + 7, item.mPhoneNumber);
        } else {
            statement.a(i + 7);
        }
        // Widened to double because REAL parameters are bound as doubles.
        statement.a(i + 8, (double) item.mLat);
        statement.a(i + 9, (double) item.mLong);
        if (item.mBazosId != null) {
            statement.a(i + 10, item.mBazosId);
        } else {
            statement.a(i + 10);
        }
        statement.a(i + 11, (long) item.regionId);
        if (item.token != null) {
            statement.a(i + 12, item.token);
        } else {
            statement.a(i + 12);
        }
        if (item.altText != null) {
            statement.a(i + 13, item.altText);
        } else {
            statement.a(i + 13);
        }
        statement.a(i + 14, item.createdMillis);
        statement.a(i + 15, (long) item.stateCode);
        if (item.sourceUrl != null) {
            statement.a(i + 16, item.sourceUrl);
        } else {
            statement.a(i + 16);
        }
        Integer integer;
        if (item.favorite != null) {
            integer = (Integer) FlowManager.e(Boolean.class).b(item.favorite);
        } else {
            integer = null;
        }
        // Keeps the same default of 1 as toContentValues, so rows behave the same whether saved by
        // statement or by ContentValues.
        if (integer != null) {
            statement.a(i + 17, (long) integer.intValue());
        } else {
            statement.a(i + 17, 1L);
        }
        if (item.countryCode != null) {
            statement.a(i + 18, item.countryCode);
        } else {
            statement.a(i + 18);
        }
        // Stored as 1 or 0, matching the read in loadArticle.
        statement.a(i + 19, item.sold ? 1L : 0L);
        statement.a(i + 20, item.soldAtMillis);
        statement.a(i + 21, (long) item.expiryDays);
        statement.a(i + 22, item.archived ? 1L : 0L);
        statement.a(i + 23, item.reserved ? 1L : 0L);
        statement.a(i + 24, item.reservedAtMillis);
        statement.a(i + 25, (long) item.rating);
    }

    @Override
    public final com.raizlabs.android.dbflow.f.b.a.a_2 a(String str) {
        return AdColumns.getProperty(str);
    }

    @Override
    public final String f() {
        // 25 columns and 25 placeholders, without mId. These must stay in step with
        // bindToStatement.
        return "INSERT INTO `Article`(`mTitle`,`mDesc`,`mUrl`,`mSeller`,`mPrice`,`mLocality`,`mPhoneNumber`,`mLat`,`mLong`,`mBazosId`,`mType`,`mImageUrl`,`mLocalityCondensed`,`mTimestamp`,`mImageCount`,`mVideoId`,`mHasForm`,`mDomain`,`mTrashed`,`mTrashedAt`,`mTrashedBy`,`mSeen`,`mWatched`,`mWatchedAt`,`mFilterId_mId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String b() {
        return "`Article`";
    }

    /**
     * Each field is set only when its column is present and not NULL. Otherwise it falls back to
     * 0, 0.0f, null or false. Fields read from renamed columns get the same defaults.
     */
    public final void loadArticle(Cursor cursor, Item item) {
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
            item.regionId = cursor.getInt(columnIndex12);
        } else {
            item.regionId = 0;
        }
        int columnIndex13 = cursor.getColumnIndex("mImageUrl");
        if (columnIndex13 != -1 && !cursor.isNull(columnIndex13)) {
            item.token = cursor.getString(columnIndex13);
        } else {
            item.token = null;
        }
        int columnIndex14 = cursor.getColumnIndex("mLocalityCondensed");
        if (columnIndex14 != -1 && !cursor.isNull(columnIndex14)) {
            item.altText = cursor.getString(columnIndex14);
        } else {
            item.altText = null;
        }
        int columnIndex15 = cursor.getColumnIndex("mTimestamp");
        if (columnIndex15 != -1 && !cursor.isNull(columnIndex15)) {
            item.createdMillis = cursor.getLong(columnIndex15);
        } else {
            item.createdMillis = 0;
        }
        int columnIndex16 = cursor.getColumnIndex("mImageCount");
        if (columnIndex16 != -1 && !cursor.isNull(columnIndex16)) {
            item.stateCode = cursor.getInt(columnIndex16);
        } else {
            item.stateCode = 0;
        }
        int columnIndex17 = cursor.getColumnIndex("mVideoId");
        if (columnIndex17 != -1 && !cursor.isNull(columnIndex17)) {
            item.sourceUrl = cursor.getString(columnIndex17);
        } else {
            item.sourceUrl = null;
        }
        int columnIndex18 = cursor.getColumnIndex("mHasForm");
        if (columnIndex18 != -1 && !cursor.isNull(columnIndex18)) {
            // favorite becomes null only when mHasForm is NULL. Both write paths here always store
            // a value, so rows saved through this adapter do not read back as null.
            item.favorite = (Boolean) FlowManager.e(Boolean.class).a(cursor.getInt(columnIndex18));
        } else {
            item.favorite = null;
        }
        int columnIndex19 = cursor.getColumnIndex("mDomain");
        if (columnIndex19 != -1 && !cursor.isNull(columnIndex19)) {
            item.countryCode = cursor.getString(columnIndex19);
        } else {
            item.countryCode = null;
        }
        int columnIndex20 = cursor.getColumnIndex("mTrashed");
        if (columnIndex20 != -1 && !cursor.isNull(columnIndex20)) {
            // Only the exact value 1 counts as true. Any other integer reads as false.
            item.sold = cursor.getInt(columnIndex20) == 1;
        } else {
            item.sold = false;
        }
        int columnIndex21 = cursor.getColumnIndex("mTrashedAt");
        if (columnIndex21 != -1 && !cursor.isNull(columnIndex21)) {
            item.soldAtMillis = cursor.getLong(columnIndex21);
        } else {
            item.soldAtMillis = 0;
        }
        int columnIndex22 = cursor.getColumnIndex("mTrashedBy");
        if (columnIndex22 != -1 && !cursor.isNull(columnIndex22)) {
            item.expiryDays = cursor.getInt(columnIndex22);
        } else {
            item.expiryDays = 0;
        }
        int columnIndex23 = cursor.getColumnIndex("mSeen");
        if (columnIndex23 != -1 && !cursor.isNull(columnIndex23)) {
            item.archived = cursor.getInt(columnIndex23) == 1;
        } else {
            item.archived = false;
        }
        int columnIndex24 = cursor.getColumnIndex("mWatched");
        if (columnIndex24 != -1 && !cursor.isNull(columnIndex24)) {
            item.reserved = cursor.getInt(columnIndex24) == 1;
        } else {
            item.reserved = false;
        }
        int columnIndex25 = cursor.getColumnIndex("mWatchedAt");
        if (columnIndex25 != -1 && !cursor.isNull(columnIndex25)) {
            item.reservedAtMillis = cursor.getLong(columnIndex25);
        } else {
            item.reservedAtMillis = 0;
        }
        int columnIndex26 = cursor.getColumnIndex("mFilterId_mId");
        if (columnIndex26 != -1 && !cursor.isNull(columnIndex26)) {
            item.rating = cursor.getInt(columnIndex26);
        } else {
            item.rating = 0;
        }
    }

    @Override
    public final String e() {
        // mUrl is UNIQUE ON CONFLICT FAIL, so inserting a second row with the same URL makes the
        // statement fail. SQLite still allows several rows whose mUrl is NULL.
        return "CREATE TABLE IF NOT EXISTS `Article`(`mId` INTEGER PRIMARY KEY AUTOINCREMENT,`mTitle` TEXT,`mDesc` TEXT,`mUrl` TEXT UNIQUE ON CONFLICT FAIL,`mSeller` TEXT,`mPrice` TEXT,`mLocality` TEXT,`mPhoneNumber` TEXT,`mLat` REAL,`mLong` REAL,`mBazosId` TEXT,`mType` INTEGER,`mImageUrl` TEXT,`mLocalityCondensed` TEXT,`mTimestamp` INTEGER,`mImageCount` INTEGER,`mVideoId` TEXT,`mHasForm` INTEGER,`mDomain` TEXT,`mTrashed` INTEGER,`mTrashedAt` INTEGER,`mTrashedBy` INTEGER,`mSeen` INTEGER,`mWatched` INTEGER,`mWatchedAt` INTEGER,`mFilterId_mId` INTEGER);";
    }

    /**
     * An Item with rowId 0 or below is treated as unsaved and returns false without querying.
     * Otherwise it counts rows whose mId matches.
     */
    public final boolean exists(Item item, com.raizlabs.android.dbflow.g.b.g wrapper) {
        boolean z = false;
        if (item.rowId > 0) {
            if (new com.raizlabs.android.dbflow.f.b.r(com.raizlabs.android.dbflow.f.b.m.a(new com.raizlabs.android.dbflow.f.b.a.c_2[0]))
                    .a(Item.class).a(buildPrimaryCondition(item)).b(wrapper) > 0) {
                z = true;
            }
        }
        return z;
    }

    /**
     * The primary condition matches on mId alone, so updates and deletes through it affect the row
     * with that key. With rowId 0 it matches no AUTOINCREMENT row.
     */
    public final com.raizlabs.android.dbflow.f.b.e buildPrimaryCondition(Item item) {
        com.raizlabs.android.dbflow.f.b.e condition = com.raizlabs.android.dbflow.f.b.e.i();
        condition.a(AdColumns.idColumn.a(item.rowId));
        return condition;
    }

    public final Item newArticle() {
        return new Item();
    }
}
