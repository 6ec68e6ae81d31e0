/*
 * Copies the data of a legacy SQLite database into DBFlow-managed tables and can rebuild the
 * articles table in place. LegacyDatabaseMigration opens articles.db directly, reads its tables in
 * a fixed order, and carries old row ids forward through in-memory maps so that articles find
 * their migrated filter and messages find their migrated article. Articles are collected in memory
 * first, filled in from a separate details table, and only then saved. RebuildArticlesMigration
 * reads every Item row, drops and recreates the table from the model adapter's schema, and saves
 * the rows back.
 */
package sk.zalrotra.bazosagent.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.QuickAnswer;
import sk.zalrotra.bazosagent.model.DomainRegistry;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.promo.AuthCleaner;
import sk.zalrotra.bazosagent.util.StringArrays;
import sk.zalrotra.bazoscore.model.Category;
import sk.zalrotra.bazoscore.model.Domain;
import sk.zalrotra.bazoscore.model.Subcategory;
import sk.zalrotra.bazoscore.model.Type;
import sk.zalrotra.bazoscore.util.CityCodes;
import sk.zalrotra.bazoscore.util.FileUtils;
import sk.zalrotra.bazoscore.util.Log2;
import sk.zalrotra.bazoscore.util.UrlPatterns;

/**
 * Holds the DBFlow migration classes for the app database; each nested class is used independently
 * through its migrate method.
 */
public class DatabaseMigrations {

    /**
     * Runs once against the new database; if the legacy file is missing it returns at once and
     * changes nothing else except the auto-sync reset in the finally block.
     */
    public static class LegacyDatabaseMigration extends com.raizlabs.android.dbflow.sql.migration.BaseMigration {

        @Override
        public void migrate(DatabaseWrapper database) {
            Context context = null;
            SQLiteDatabase legacyDb = null;
            // One outer try covers all six steps, so any exception in any step abandons the
            // remaining steps and skips deleting the legacy file. Rows saved before the failure
            // stay as they are.
            try {
                context = FlowManager.getContext();
                // The legacy file is looked up in the app's standard database directory under a
                // fixed name.
                File dbFile = context.getDatabasePath("articles.db");
                if (!dbFile.exists()) {
                    Log2.error("Legacy database not found!");
                    return;
                }
                Toast.makeText(context, R.string.migrating_database, Toast.LENGTH_SHORT).show();
                // Opened read-write because the file is closed and deleted at the end.
                legacyDb = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                        SQLiteDatabase.OPEN_READWRITE);
                Cursor cursor = null;
                // Step 1: Migrate quick answers
                try {
                    // Each quick-answer row becomes one QuickAnswer holding only its message text;
                    // no id mapping is kept, since nothing else refers to these rows.
                    cursor = legacyDb.query("quick_answers", null, null, null, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            QuickAnswer answer = new QuickAnswer();
                            answer.setContent(cursor.getString(cursor.getColumnIndex("message")));
                            answer.save(database);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Step 2: Migrate filters to new filters
                cursor = null;
                // Maps each legacy filter _id to the id of its saved SearchFilter; Step 3 uses it
                // to decide which articles survive and where they belong.
                Map<Integer, Integer> filterToFilterIdMap = new HashMap<>();
                try {
                    cursor = legacyDb.query("filters", null, null, null, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            SearchFilter filter = new SearchFilter();
                            String domainValue = cursor.getString(cursor.getColumnIndex("domain_value"));
                            String categoryValue = cursor.getString(cursor.getColumnIndex("cathegory_value"));
                            String subcategoryValue = cursor.getString(cursor.getColumnIndex("subcathegory_value"));
                            String typeValue = cursor.getString(cursor.getColumnIndex("type_value"));
                            // The legacy filter stored text values, but SearchFilter stores
                            // positions in the domain registry, so each value is turned into an
                            // array index. A value that is empty or matches nothing falls back to
                            // index 0. For example, if domain_value equals
                            // domains[2].getSearchPath(), domainIndex becomes 2, and categories
                            // are then searched only within that domain.
                            Domain[] domains = DomainRegistry.INSTANCE.getDomains();
                            int domainIndex = 0;
                            if (!TextUtils.isEmpty(domainValue)) {
                                for (int i = 0; i < domains.length; i++) {
                                    if (domains[i].getSearchPath().equals(domainValue)) {
                                        domainIndex = i;
                                        break;
                                    }
                                }
                            }
                            // Categories are taken from the chosen domain, so a category slug that
                            // exists only under another domain also falls back to index 0. An
                            // empty domains array would throw here and abort the whole migration.
                            Category[] categories = domains[domainIndex].getCategories();
                            int categoryIndex = 0;
                            if (!TextUtils.isEmpty(categoryValue)) {
                                for (int i = 0; i < categories.length; i++) {
                                    if (categories[i].getSlug().equals(categoryValue)) {
                                        categoryIndex = i;
                                        break;
                                    }
                                }
                            }
                            // Subcategories are matched by the text form of their sort order, so a
                            // stored "3" selects the subcategory whose getSortOrder() is 3.
                            Subcategory[] subcategories = categories[categoryIndex].getSubcategories();
                            int subcategoryIndex = 0;
                            if (!TextUtils.isEmpty(subcategoryValue)) {
                                for (int i = 0; i < subcategories.length; i++) {
                                    if (String.valueOf(subcategories[i].getSortOrder()).equals(subcategoryValue)) {
                                        subcategoryIndex = i;
                                        break;
                                    }
                                }
                            }
                            // Types come from the category, not the subcategory, and are matched
                            // by the text form of their id.
                            Type[] types = categories[categoryIndex].getTypes();
                            int typeIndex = 0;
                            if (!TextUtils.isEmpty(typeValue)) {
                                for (int i = 0; i < types.length; i++) {
                                    if (String.valueOf(types[i].getId()).equals(typeValue)) {
                                        typeIndex = i;
                                        break;
                                    }
                                }
                            }
                            filter.setDomainIndex(domainIndex);
                            filter.setCategoryIndex(categoryIndex);
                            filter.setSubcategoryIndex(subcategoryIndex);
                            filter.setTypeIndex(typeIndex);
                            // The column names below are read exactly as they appear in the legacy
                            // schema; getColumnIndex must find each of them or reading fails.
                            filter.setKeyword(cursor.getString(cursor.getColumnIndex("keyword_value")));
                            filter.setPriceFrom(cursor.getString(cursor.getColumnIndex("price_from_value")));
                            filter.setPriceTo(cursor.getString(cursor.getColumnIndex("prite_to_value")));
                            filter.setLocality(cursor.getString(cursor.getColumnIndex("psc_value")));
                            filter.setRadius(cursor.getString(cursor.getColumnIndex("radius_value")));
                            String[] ids = StringArrays.parse(cursor.getString(cursor.getColumnIndex("blacklist")));
                            // A null or empty blacklist leaves the filter's blacklist unset.
                            if (ids != null) {
                                ArrayList<String> idList = new ArrayList<>();
                                Collections.addAll(idList, ids);
                                if (!idList.isEmpty()) {
                                    filter.setBlacklist(idList);
                                }
                            }
                            // Legacy flags are stored as integers, and only the value 1 counts as
                            // true.
                            filter.setPicsOnly(cursor.getInt(cursor.getColumnIndex("skip_imageless")) == 1);
                            filter.setActivated(cursor.getInt(cursor.getColumnIndex("activated")) == 1);
                            // The old id is read before saving, and the new id after saving, so
                            // the map pairs the legacy key with the id the filter holds once
                            // stored.
                            int oldId = cursor.getInt(cursor.getColumnIndex("_id"));
                            filter.save(database);
                            filterToFilterIdMap.put(oldId, filter.getId());
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Step 3: Migrate articles
                cursor = null;
                // Maps each legacy article _id to an unsaved Item. The items stay in memory until
                // Step 5, so that Step 4 can add detail fields before anything is written.
                Map<Integer, Item> articleIdMap = new HashMap<>();
                try {
                    cursor = legacyDb.query("articles", null, null, null, null, null, null);
                    if (cursor != null) {
                        // The two formats parse the "added" and "trashed_at" columns respectively.
                        // The English locale keeps day and month names parseable whatever the
                        // device language is.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
                        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        while (cursor.moveToNext()) {
                            // Articles whose filter_id has no migrated filter get null here and
                            // are dropped, together with any details or messages that hang off
                            // them.
                            Integer legacyFilterId = filterToFilterIdMap.get(cursor.getInt(cursor.getColumnIndex("filter_id")));
                            if (legacyFilterId != null) {
                                Item item = new Item();
                                // The row id temporarily holds the legacy _id, which is both the
                                // key of articleIdMap and what Step 4's article_id refers to.
                                item.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
                                item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                                item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                                item.setImageUrl(cursor.getString(cursor.getColumnIndex("img_url")));
                                // Provisional image count taken from the listing; Step 4
                                // overwrites it with image_count whenever a details row exists.
                                if (item.hasImage()) {
                                    item.setImageCount(1);
                                }
                                // Default condensed locality, kept unless Step 4 finds a non-empty
                                // locality.
                                item.setLocalityCondensed("XX");
                                try {
                                    String created = cursor.getString(cursor.getColumnIndex("added"));
                                    if (!TextUtils.isEmpty(created)) {
                                        item.setCreatedMillis(dateFormat.parse(created).getTime());
                                    }
                                } catch (ParseException e) {
                                    Log2.exception(e);
                                }
                                item.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                                // Any visible value other than 1, including 0, marks the item as
                                // trashed.
                                item.setTrashed(cursor.getInt(cursor.getColumnIndex("visible")) != 1);
                                try {
                                    String trashedAt = cursor.getString(cursor.getColumnIndex("trashed_at"));
                                    if (!TextUtils.isEmpty(trashedAt)) {
                                        item.setTrashedAtMillis(dateFormat2.parse(trashedAt).getTime());
                                    }
                                } catch (ParseException e) {
                                    Log2.exception(e);
                                }
                                item.setTrashedBy(cursor.getInt(cursor.getColumnIndex("trashed_by_remote")));
                                item.setWatched(cursor.getInt(cursor.getColumnIndex("watched")) == 1);
                                item.setSeen(cursor.getInt(cursor.getColumnIndex("seen")) == 1);
                                item.setFilterId(legacyFilterId);
                                articleIdMap.put(item.getRowId(), item);
                            }
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Step 4: Update articles with details and attributes
                cursor = null;
                try {
                    // Details rows are joined to in-memory items by article_id; rows for dropped
                    // or unknown articles find no item and are ignored.
                    cursor = legacyDb.query("article_details", null, null, null, null, null, null);
                    if (cursor != null) {
                        // One matcher is created and reset for every URL rather than built anew
                        // per row.
                        Matcher urlMatcher = UrlPatterns.adUrlMatcher();
                        while (cursor.moveToNext()) {
                            Item item = articleIdMap.get(cursor.getInt(cursor.getColumnIndex("article_id")));
                            if (item != null) {
                                item.setDescription(cursor.getString(cursor.getColumnIndex("desc")));
                                String locality = cursor.getString(cursor.getColumnIndex("locality"));
                                item.setLocality(locality);
                                if (!TextUtils.isEmpty(locality)) {
                                    // The city code is looked up from the locality text starting
                                    // at index 7. A non-empty locality shorter than seven
                                    // characters throws here, which aborts the migration through
                                    // the outer catch.
                                    item.setLocalityCondensed(CityCodes.cityCode(locality.substring(7, locality.length())));
                                }
                                // When the maps URL yields a pair, index 0 is stored as latitude
                                // and index 1 as longitude. Text that Float.valueOf cannot parse
                                // throws and aborts the migration.
                                String[] coordinates = UrlPatterns.parseCoordinates(cursor.getString(cursor.getColumnIndex("maps_url")));
                                if (coordinates != null) {
                                    item.setLatitude(Float.valueOf(coordinates[0]));
                                    item.setLongitude(Float.valueOf(coordinates[1]));
                                }
                                item.setHasForm(cursor.getInt(cursor.getColumnIndex("has_form")) == 1);
                                item.setSeller(cursor.getString(cursor.getColumnIndex("seller")));
                                item.setPhoneNumber(cursor.getString(cursor.getColumnIndex("seller_phone")));
                                item.setImageCount(cursor.getInt(cursor.getColumnIndex("image_count")));
                                // Country code and bazos id are filled only when the item URL
                                // matches the ad pattern. The country code is kept only when group
                                // 2 is sk or cz.
                                if (urlMatcher.reset(item.getUrl()).matches()) {
                                    String countryCode = urlMatcher.group(2);
                                    if (countryCode.equals("sk") || countryCode.equals("cz")) {
                                        item.setCountryCode(countryCode);
                                    }
                                    item.setBazosId(urlMatcher.group(3));
                                }
                                item.setTypeCode(CityCodes.typeCode(cursor.getString(cursor.getColumnIndex("type"))));
                            }
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Step 5: Save updated articles
                Map<Integer, Integer> itemToItemIdMap = new HashMap<>();
                // Items are saved only after all details are applied; the map then records the row
                // id each item holds after saving, keyed by its legacy id, for Step 6.
                for (Integer index : articleIdMap.keySet()) {
                    Item item = articleIdMap.get(index);
                    int oldId = item.getRowId();
                    item.save(database);
                    itemToItemIdMap.put(oldId, item.getRowId());
                }
                // Step 6: Migrate messages
                cursor = null;
                try {
                    cursor = legacyDb.query("messages", null, null, null, null, null, null);
                    if (cursor != null) {
                        // Message timestamps are read as UTC, unlike the article dates above,
                        // which use the format's default zone or the offset in the text.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        while (cursor.moveToNext()) {
                            // Messages are linked through the saved item ids, so a message whose
                            // article was dropped in Step 3 is skipped.
                            Integer articleRowId = itemToItemIdMap.get(cursor.getInt(cursor.getColumnIndex("article_id")));
                            if (articleRowId != null) {
                                Message message = new Message();
                                message.setContent(cursor.getString(cursor.getColumnIndex("message_content")));
                                try {
                                    String timestamp = cursor.getString(cursor.getColumnIndex("message_timestamp"));
                                    if (!TextUtils.isEmpty(timestamp)) {
                                        message.setTimestamp(dateFormat.parse(timestamp).getTime());
                                    }
                                } catch (ParseException e) {
                                    Log2.exception(e);
                                }
                                message.setArticleId(articleRowId);
                                message.save(database);
                            }
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // The legacy file and its journal are deleted only after every step has succeeded;
                // after a failure they remain in place.
                legacyDb.close();
                FileUtils.deleteRecursively(dbFile);
                FileUtils.deleteRecursively(context.getDatabasePath("articles.db-journal"));

                Toast.makeText(context, R.string.migrating_database_success, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // The failure is both logged locally and reported to Crashlytics before the user
                // sees the error toast.
                Log2.exception(e);
                Crashlytics.logException(e);
                // Context is still null only if FlowManager.getContext() itself threw.
                if (context != null) {
                    Toast.makeText(context, R.string.migrating_database_error, Toast.LENGTH_SHORT).show();
                }
            } finally {
                // Covers both the error path and an early return, where the handle may still be
                // open; after the success path it is already closed.
                if (legacyDb != null && legacyDb.isOpen()) {
                    legacyDb.close();
                }
                if (context != null) {
                    // This runs on every exit, including success, a missing legacy file, and
                    // failure, as long as a context was obtained.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    if (AuthCleaner.isAutoSyncEnabled(prefs)) {
                        // switched off and on again while it is on
                        AuthCleaner.setAutoSync(prefs, false);
                        AuthCleaner.setAutoSync(prefs, true);
                    }
                }
            }
        }
    }

    /**
     * Recreates the Item table from the current model definition while keeping its rows.
     */
    public static class RebuildArticlesMigration extends com.raizlabs.android.dbflow.sql.migration.BaseMigration {

        @Override
        public void migrate(DatabaseWrapper database) {
            int i;
            // Recreates the articles table and saves the existing rows back into it.
            List<Item> items = SQLite.select(new IProperty[0]).from(Item.class).queryList(database);
            ModelAdapter tableDefinition = FlowManager.getModelAdapter(Item.class);
            // The table name and the CREATE statement both come from DBFlow's adapter for Item, so
            // the new table matches the current model.
            database.execSQL("DROP TABLE IF EXISTS " + tableDefinition.getTableName());
            database.execSQL(tableDefinition.getCreationQuery());
            // Each item is saved back in the order the query returned it; with no rows, the result
            // is an empty table with the new schema.
            for (i = 0; i < items.size(); i++) {
                items.get(i).save(database);
            }
        }
    }
}
