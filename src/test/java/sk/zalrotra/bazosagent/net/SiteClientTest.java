package sk.zalrotra.bazosagent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import site.SiteServer;
import sk.zalrotra.bazosagent.model.DomainRegistry;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazoscore.AuthException;
import sk.zalrotra.bazoscore.model.AdDetail;
import sk.zalrotra.bazoscore.model.Category;
import sk.zalrotra.bazoscore.model.LocalitySuggestion;
import sk.zalrotra.bazoscore.model.Suggestion;

/** The app's site client and parsers against the site stand-in (stubs/site). */
@RunWith(RobolectricTestRunner.class)
public class SiteClientTest {
    private final ArticleClient client = ArticleClient.getInstance();

    @Before
    public void site() {
        SiteServer.ensureStarted();
    }

    @Test
    public void rssSearchKeepsOnlyMatchingAds() throws Exception {
        SearchFilter filter = new SearchFilter();
        Category[] categories = DomainRegistry.INSTANCE.getDomains()[0].getCategories(); // bazos.sk
        for (int i = 0; i < categories.length; i++) {
            if ("sport".equals(categories[i].getSlug())) {
                filter.setCategoryIndex(i);
            }
        }
        filter.setKeyword("bicykel");
        filter.setPriceTo("300");
        ArrayList<Item> items = client.fetchArticles(filter);
        assertEquals(2, items.size()); // the 900 € bike is above the price limit
        assertEquals("Detský horský bicykel 24", items.get(0).getTitle());
        assertEquals("180 €", items.get(0).getPrice());
        assertEquals("https://sport.bazos.sk/inzerat/12345602/detsky-horsky-bicykel-24.php", items.get(0).getUrl());
        assertEquals("https://www.bazos.sk/img/1/602/12345602.jpg", items.get(0).getToken());
        assertEquals("Horský bicykel Author 26", items.get(1).getTitle());
    }

    @Test
    public void adPageIsParsed() throws Exception {
        AdDetail ad = client.fetchAd("https://sport.bazos.sk/inzerat/12345602/detsky-horsky-bicykel-24.php");
        assertEquals("Detský horský bicykel 24", ad.getTitle());
        assertEquals("Bicykel pre deti 8-12 rokov.\nVideo v inzeráte.", ad.getDesc());
        assertEquals("180 €", ad.getPrice());
        assertEquals("Jana Kováčová", ad.getSeller());
        assertEquals("0905 987 654", ad.getPhoneNumber());
        assertEquals("902 01 Pezinok", ad.getLocality());
        assertEquals("PK", ad.getLocalityCondensed());
        assertEquals("Xq7cKp2mR4s", ad.getVideoId());
        assertEquals(1, ad.getImageCount());
        assertEquals("sk", ad.getDomain());
        assertTrue(ad.hasForm());
        assertTrue(ad.getCoordinates().contains("/@48.2892,17.2664,13z/"));
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void removedAdIsSeenAsDeleted() throws Exception {
        client.fetchAd("https://sport.bazos.sk/inzerat/12345604/cestny-bicykel-trek.php");
    }

    @Test
    public void suggestions() throws Exception {
        ArrayList<Suggestion> words = client.fetchSuggestions("iphone", "sk");
        assertEquals(1, words.size());
        assertEquals("apple iphone 11 64 gb", words.get(0).getText());
        ArrayList<LocalitySuggestion> places = client.fetchLocalitySuggestions("Pezi", "sk");
        assertEquals(1, places.size());
        assertEquals("90201", places.get(0).getText());
        assertEquals("<b>Pezi</b>nok", places.get(0).getLocality());
    }

    @Test
    public void verifyPhoneThenSendMessage() throws Exception {
        String url = "https://sport.bazos.sk/overeni.php", idi = "12345601", phone = "0902 345 678";
        assertNull(client.fetchHiddenFields(url, idi, null, null).getString("hidden_name")); // not verified yet
        assertEquals("0902345678", client.verifyPhone(url, idi, phone).getRegion());
        try {
            client.authenticate(url, idi, "0902345678", "1234567");
            fail("wrong code accepted");
        } catch (AuthException e) {
            assertTrue(e.getMessage().contains("Chybné"));
        }
        sk.zalrotra.bazoscore.model.SearchFilter auth =
                client.authenticate(url, idi, "0902345678", SiteServer.smsCode(phone));
        assertTrue(auth.isComplete() && auth.isBazosSk());
        Bundle hidden = client.fetchHiddenFields(url, idi, auth.getLocality(), auth.getZipCode());
        assertEquals(auth.getCategory(), hidden.getString("hidden_name"));

        // the message goes through the app's service as the e-mail screen sends it
        Application app = RuntimeEnvironment.getApplication();
        Item article = new Item();
        article.setUrl("https://sport.bazos.sk/inzerat/12345601/horsky-bicykel-author-26.php");
        article.save();
        ArticleService.getInstance().sendEmail(app, "kupec@example.sk", "Je bicykel ešte na predaj?", "Kupec",
                "https://sport.bazos.sk", idi, hidden.getString("hidden_name"), hidden.getString("hidden_value"),
                auth.getLocality(), auth.getZipCode(), article.getRowId());
        Intent intent = shadowOf(app).getNextStartedService();
        RestService service = Robolectric.buildService(RestService.class, intent).create().get();
        service.onHandleIntent(intent);
        assertEquals("kupec@example.sk\tJe bicykel ešte na predaj?", SiteServer.lastMessage(idi));
        Message stored = SQLite.select().from(Message.class).querySingle();
        assertEquals("Je bicykel ešte na predaj?", stored.getContent());
    }
}
