/*
 * Calls the shared ArticleClient against the local test site and checks the parsed results. These
 * are search results for filters built the way the form builds them, keyword suggestions and
 * locality suggestions. The filter helper is package-visible and is also used by RefreshSyncTest.
 */
package sk.zalrotra.bazosagent.net;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import site.SiteServer;
import sk.zalrotra.bazosagent.model.DomainRegistry;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazoscore.model.Category;
import sk.zalrotra.bazoscore.model.LocalitySuggestion;
import sk.zalrotra.bazoscore.model.Subcategory;
import sk.zalrotra.bazoscore.model.Suggestion;

/** The app's site client and parsers against the site stand-in (stubs/site). */
@RunWith(RobolectricTestRunner.class)
public class SiteClientTest {
    private final ArticleClient client = ArticleClient.getInstance();

    @Before
    public void site() {
        SiteServer.ensureStarted();
    }

    /** A filter on a category and subcategory of the app's tables (by slug and name), as the form makes it. */
    static SearchFilter filter(int domain, String slug, String subcategory, String keyword) {
        SearchFilter filter = new SearchFilter();
        filter.setDomainIndex(domain);
        Category[] categories = DomainRegistry.INSTANCE.getDomains()[domain].getCategories();
        // Finds the category by slug and the subcategory by name in the chosen domain's tables and
        // stores their positions. A slug or name with no match leaves that index at whatever
        // SearchFilter starts with.
        for (int i = 0; i < categories.length; i++) {
            if (categories[i].getSlug().equals(slug)) {
                filter.setCategoryIndex(i);
                Subcategory[] subcategories = categories[i].getSubcategories();
                for (int j = 0; j < subcategories.length; j++) {
                    if (subcategories[j].getName().equals(subcategory)) {
                        filter.setSubcategoryIndex(j);
                    }
                }
            }
        }
        filter.setKeyword(keyword);
        return filter;
    }

    @Test
    public void rssSearchKeepsOnlyMatchingAds() throws Exception {
        SearchFilter filter = filter(0, "SP", "Horské bicykle", "bicykel");
        filter.setPriceTo("300");
        ArrayList<Item> items = client.fetchArticles(filter);
        assertEquals(2, items.size()); // the 900 € bike is above the price limit
        assertEquals("Detský horský bicykel 24", items.get(0).getTitle());
        assertEquals("180 €", items.get(0).getPrice());
        assertEquals("https://sport.bazos.sk/inzerat/12345602/detsky-horsky-bicykel-24.php", items.get(0).getUrl());
        // The token of a result holds the ad's image URL.
        assertEquals("https://www.bazos.sk/img/1/602/12345602.jpg", items.get(0).getToken());
        assertEquals("Horský bicykel Author 26", items.get(1).getTitle());

        // Domain index 1 searches the other country's site, using that domain's own category
        // names.
        assertEquals(1, client.fetchArticles(filter(1, "SP", "Horská kola", "kolo")).size()); // bazos.cz
        assertEquals(0, client.fetchArticles(filter(0, "AU", "", "bicykel")).size()); // another category
    }

    @Test
    public void suggestions() throws Exception {
        // Both lookups take the typed text and a two-letter country code. For a locality, getText
        // gives the postal code and getLocality keeps the matched part wrapped in b tags.
        ArrayList<Suggestion> words = client.fetchSuggestions("iphone", "sk");
        assertEquals(1, words.size());
        assertEquals("apple iphone 11 64 gb", words.get(0).getText());
        ArrayList<LocalitySuggestion> places = client.fetchLocalitySuggestions("Pezi", "sk");
        assertEquals(1, places.size());
        assertEquals("90201", places.get(0).getText());
        assertEquals("<b>Pezi</b>nok", places.get(0).getLocality());
    }
}
