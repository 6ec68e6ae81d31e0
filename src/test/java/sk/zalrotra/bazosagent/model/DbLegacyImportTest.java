/*
 * Checks the one-time import of a legacy SQLite file into the DBFlow database. The test shuts
 * DBFlow down and deletes the current database file. It then writes one row into each old table
 * with plain SQLiteDatabase and initialises DBFlow again, so the import runs inside init. Finally
 * it reads the rows back through the model classes and expects the legacy file to be gone.
 */
package sk.zalrotra.bazosagent.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The first open of the database imports the old articles.db and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DbLegacyImportTest {
    @Test
    public void legacyDatabaseImportedOnFirstOpen() {
        Application app = RuntimeEnvironment.getApplication();
        // Shuts down the DBFlow instance the Application set up, so the deletion below and the
        // later init start from no open database.
        FlowManager.destroy();
        app.deleteDatabase(BazosDatabase.NAME + ".db");
        File legacy = app.getDatabasePath("articles.db");
        // The databases directory must exist before the legacy file can be created in it.
        legacy.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(legacy, null);
        db.execSQL("CREATE TABLE quick_answers(_id INTEGER PRIMARY KEY, message TEXT)");
        db.execSQL("INSERT INTO quick_answers(message) VALUES (?)", new Object[] {"Platí?"});
        db.execSQL("CREATE TABLE filters(_id INTEGER PRIMARY KEY, domain_value TEXT, cathegory_value TEXT, subcathegory_value TEXT,"
                + " type_value TEXT, keyword_value TEXT, price_from_value TEXT, prite_to_value TEXT, psc_value TEXT, radius_value TEXT,"
                + " blacklist TEXT, skip_imageless INTEGER, activated INTEGER)");
        // The blacklist column holds the comma-joined words "5,6", and the assertion below expects
        // "5" as the first entry of the resulting array.
        db.execSQL("INSERT INTO filters VALUES (?, ?, ?, ?, ?, ?, ?, ?, NULL, NULL, ?, ?, ?)", new Object[] {7, "", "", "", "", "kolo", "10", "200", "5,6", 1, 1});
        db.execSQL("CREATE TABLE articles(_id INTEGER PRIMARY KEY, filter_id INTEGER, title TEXT, url TEXT, img_url TEXT, added TEXT,"
                + " price TEXT, visible INTEGER, trashed_at TEXT, trashed_by_remote INTEGER, watched INTEGER, seen INTEGER)");
        // The article points at filter 7, and its URL carries the number 123 that should end up in
        // mBazosId.
        db.execSQL("INSERT INTO articles VALUES (?, ?, ?, ?, NULL, ?, ?, ?, NULL, ?, ?, ?)", new Object[] {40, 7, "Kolo",
                "https://sport.bazos.sk/inzerat/123/kolo.php", "Mon, 1 Jun 2015 10:00:00 +0200", "50 €", 1, 0, 1, 0});
        db.execSQL("CREATE TABLE article_details(article_id INTEGER, desc TEXT, locality TEXT, maps_url TEXT, has_form INTEGER,"
                + " seller TEXT, seller_phone TEXT, image_count INTEGER, type TEXT)");
        // The type text "Dopyt" is expected to arrive as typeCode 1.
        db.execSQL("INSERT INTO article_details VALUES (?, ?, NULL, ?, ?, ?, ?, ?, ?)", new Object[] {40, "Pekné",
                "https://maps.google.com/@48.1,17.1,12z/a", 1, "Jano", "0900", 2, "Dopyt"});
        db.execSQL("CREATE TABLE messages(article_id INTEGER, message_content TEXT, message_timestamp TEXT)");
        db.execSQL("INSERT INTO messages VALUES (?, ?, ?)", new Object[] {40, "Mám záujem", "2015-06-01 10:00:00"});
        db.close();

        // With openDatabasesOnInit, init opens the database, and that is when the legacy file is
        // read and removed; every assertion runs after this call.
        FlowManager.init(new FlowConfig.Builder(app).addDatabaseHolder(BazosDatabase.Holder.class).openDatabasesOnInit(true).build());

        SearchFilter filter = SQLite.select().from(SearchFilter.class).querySingle();
        assertEquals("kolo", filter.getKeyword());
        assertEquals("5", filter.getBlacklistArray()[0]);
        Item item = SQLite.select().from(Item.class).querySingle();
        // The test compares with the imported filter's id rather than 7, so it holds whether or
        // not old row ids are kept.
        assertEquals(filter.getId(), item.getFilterId());
        assertEquals("Jano", item.getSeller());
        assertEquals("Pekné", item.getDescription());
        assertEquals("123", item.mBazosId);
        assertEquals(1, item.typeCode);
        assertEquals("Mám záujem", SQLite.select().from(Message.class)
                .where(MessageColumns.articleId.eq(item.getRowId())).querySingle().getContent());
        assertEquals("Platí?", SQLite.select().from(QuickAnswer.class).querySingle().getContent());
        assertFalse(legacy.exists());
    }
}
