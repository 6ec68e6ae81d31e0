/*
 * Exercises the DBFlow models against the database the Application opens. It covers saving and
 * reading a filter, the counting query of the filter list, unique article URLs, and messages
 * leaving with their article. The article helper saves an Item titled Bicykel with the given URL,
 * filter id and seen flag, and returns it with its row id.
 */
package sk.zalrotra.bazosagent.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.PropertyFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's tables and queries on the database the Application opens. */
@RunWith(RobolectricTestRunner.class)
public class DbModelTest {
    private static Item article(String url, int filterId, boolean seen) {
        Item item = new Item();
        item.setTitle("Bicykel");
        item.setUrl(url);
        item.setFilterId(filterId);
        item.setSeen(seen);
        item.save();
        return item;
    }

    @Test
    public void filterSavedAndListedWithUnseenCount() {
        SearchFilter filter = new SearchFilter();
        filter.setKeyword("bike");
        // The blacklist words must read back equal and in the same order.
        filter.setBlacklist(new ArrayList<>(Arrays.asList("1", "2")));
        filter.setActivated(true);
        filter.save();
        article("https://a.bazos.sk/inzerat/1/a.php", filter.getId(), false);
        article("https://a.bazos.sk/inzerat/2/b.php", filter.getId(), true);

        SearchFilter read = SQLite.select().from(SearchFilter.class).where(FilterColumns.id.eq(filter.getId())).querySingle();
        assertEquals("bike", read.getKeyword());
        assertEquals(Arrays.asList("1", "2"), read.getBlacklist());
        assertTrue(read.isActivated());

        // the filter list's query: each filter with its unseen, untrashed articles counted
        List<SavedFilter> saved = SQLite.select(FilterColumns.id.withTable(NameAlias.builder("F").build()), FilterColumns.keyword,
                PropertyFactory.from(SQLite.selectCountOf().from(Item.class).as("A")
                        .where(AdColumns.seenColumn.eq(false)).and(AdColumns.trashedColumn.eq(false))
                        .and(AdColumns.filterIdColumn.withTable(NameAlias.builder("A").build())
                                .eq(FilterColumns.id.withTable(NameAlias.builder("F").build()))))
                        .as(SavedSearchColumns.notSeenCountColumn.toString()))
                .from(SearchFilter.class).as("F").queryCustomList(SavedFilter.class);
        // For each filter F, the subquery counts the unseen, untrashed articles in A whose filter
        // id is F's id. One of the two articles is seen, so one filter row comes back with a count
        // of 1.
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).getNotSeenCount());
        // The plain count over all articles agrees, because both articles belong to this filter
        // and neither is trashed.
        assertEquals(1, SQLite.selectCountOf().from(Item.class).where(AdColumns.seenColumn.eq(false)).count());
    }

    @Test
    public void articleUrlIsUnique() {
        // Filter id 1 has no saved filter here, yet the article still saves.
        Item item = article("https://a.bazos.sk/inzerat/3/c.php", 1, false);
        assertTrue(item.getRowId() > 0);
        assertEquals("Bicykel", SQLite.select().from(Item.class).where(AdColumns.idColumn.eq(item.getRowId())).querySingle().getTitle());
        // A second save with the same URL must throw SQLiteConstraintException. The count stays at
        // 1 afterwards, so the failed insert left no row.
        try {
            article("https://a.bazos.sk/inzerat/3/c.php", 1, false);
            fail("a second article with the same URL was stored");
        } catch (SQLiteConstraintException expected) {
            assertEquals(1, SQLite.selectCountOf().from(Item.class).count());
        }
    }

    @Test
    public void messagesGoWithTheirArticle() {
        Item item = article("https://a.bazos.sk/inzerat/4/d.php", 1, false);
        Message message = new Message();
        message.setContent("Dobrý deň");
        message.setArticleId(item.getRowId());
        message.save();
        Message read = SQLite.select().from(Message.class).where(MessageColumns.articleId.eq(item.getRowId())).querySingle();
        assertEquals("Dobrý deň", read.getContent());

        // Deleting the article through the model leaves the message table empty, so its messages
        // go with it.
        item.delete();
        assertEquals(0, SQLite.selectCountOf().from(Message.class).count());
    }
}
