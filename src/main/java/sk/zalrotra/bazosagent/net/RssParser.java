/*
 * Reads an RSS feed with the Simple XML Persister and converts each entry into an Item tied to the
 * given search filter. Titles are split at their last hyphen into a capitalised name and a price,
 * the image address is cut from fixed positions of the description, and the publication date
 * becomes epoch milliseconds.
 */
package sk.zalrotra.bazosagent.net;

import android.text.TextUtils;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.RssFeed;
import sk.zalrotra.bazosagent.model.RssItem;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazoscore.service.PageParser;
import sk.zalrotra.bazoscore.util.Log2;

public class RssParser extends PageParser {

    /**
     * One Persister is reused for every parse call.
     */
    private final Persister persister = new Persister();

    public ArrayList<Item> parse(Reader reader, SearchFilter filter) throws IOException,
            ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException, ParseException,
            ParserConfigurationException, XMLStreamException, ConvertException,
            PersistenceException, NodeException, SAXException, XmlPullParserException, Exception {

        RssFeed feed = persister.read(RssFeed.class, reader);
        // A feed without items yields an empty result instead of a NullPointerException.
        ArrayList<RssItem> list = feed.channel.items != null ? feed.channel.items : new ArrayList<RssItem>();
        ArrayList<Item> ret = new ArrayList<>(list.size());

        for(int i = 0; i < list.size(); i++) {
            RssItem art = list.get(i);
            Item item = new Item();
            String title = art.title;
            String desc = art.description;
            // Example: "iphone 12 - 300" gives sep 10, t1 "I", t2 "phone 12" and price "300",
            // which is all digits, so it becomes "300 " plus the filter's currency.
            int sep = title.lastIndexOf("-");
            String parsedTitle = "";
            String parsedPrice = "";

            // Without a hyphen, title and price stay empty strings.
            if(sep != -1) {
                // Math.min keeps the range valid when the hyphen is the first character; both
                // parts are then empty.
                String t1 = title.substring(0, Math.min(1, sep)).toUpperCase();
                String t2 = title.substring(Math.min(1, sep), sep).replaceFirst("\\s+$", "");
                parsedTitle = t1 + t2;
                parsedPrice = title.substring(sep + 1).trim();
                if(TextUtils.isDigitsOnly(parsedPrice)) {
                    parsedPrice +=  " " + filter.getCurrency();
                }
            }

            item.setTitle(parsedTitle);
            item.setPrice(parsedPrice);

            String imgUrl = null;
            // The image URL stays null when the description has no image tag.
            if(desc.contains("<img src=")) {
                // Copies characters 10 to 34 and 37 to 53 with "1" in place of characters 35 and
                // 36, so a description shorter than 54 characters throws
                // StringIndexOutOfBoundsException.
                imgUrl = desc.substring(10, 35) + "1" + desc.substring(37, 54);
            }
            item.setImageUrl(imgUrl);

            try {
                Date date = PromoUtils.DATE_FORMAT.parse(art.pubDate);
                item.setCreatedMillis(date.getTime());
            } catch (ParseException e) {
                Log2.exception(e);
            }

            item.setUrl(art.link);

            item.setFilterId(filter.getId());
            ret.add(item);
        }


        return ret;
    }

}
