/*
 * Fetches a search filter's RSS feed over HTTP and turns it into Item objects. One shared instance
 * is created lazily by getInstance and hands the base client an RssParser, which fetchArticles
 * later casts back to parse each response body.
 */
package sk.zalrotra.bazosagent.net;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazoscore.service.BazosClient;

public class ArticleClient extends BazosClient {

    /**
     * Built on the first getInstance call and kept in this static field after that.
     */
    private static ArticleClient instance;

    public static ArticleClient getInstance() {
        if(instance == null) {
            instance = new ArticleClient();
        }
        return instance;
    }

    /**
     * The cast in fetchArticles relies on this RssParser being the pageParser given to the base
     * class.
     */
    protected ArticleClient() {
        super(new RssParser());
    }

    public ArrayList<Item> fetchArticles(SearchFilter filter)
            throws IOException,
            ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchMethodException,
            InvocationTargetException,
            ParseException,
            ParserConfigurationException,
            XMLStreamException,
            ConvertException,
            PersistenceException,
            NodeException,
            SAXException,
            XmlPullParserException, Exception {
        Request request = new Request.Builder().url(filter.buildUrl()).build();
        // The call runs synchronously, so this blocks the calling thread; it sits outside the try,
        // so a failed call leaves no response to close.
        Response response = client.newCall(request).execute();

        try {
            return ((RssParser) pageParser).parse(response.body().charStream(), filter);
        } finally {
            // Runs whether parsing succeeds or throws, so the response is released either way.
            closeResponse(response);
        }
    }
}
