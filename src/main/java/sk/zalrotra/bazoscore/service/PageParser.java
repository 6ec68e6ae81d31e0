/*
 * Turns HTML responses into model objects and form values using jsoup. fetchDocument reads each
 * response body once and parses it with a lazily created, cached HTML parser. The public methods
 * then pull data from the page's layout: element indices, class names, form ids and attribute
 * values. The ad parser throws a runtime exception when an expected element is absent, while the
 * form parsers turn the page's error banner into AuthException.
 */
package sk.zalrotra.bazoscore.service;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import sk.zalrotra.bazoscore.AuthException;
import sk.zalrotra.bazoscore.model.AdDetail;
import sk.zalrotra.bazoscore.model.LocalitySuggestion;
import sk.zalrotra.bazoscore.model.ContactFormData;
import sk.zalrotra.bazoscore.model.Suggestion;
import sk.zalrotra.bazoscore.util.CityCodes;

public abstract class PageParser {

    private Parser parser;

    public AdDetail parseAd(Response response) throws IOException {
        Document document = fetchDocument(response);
        return parseAdDocument(document, true, true);

    }

    protected AdDetail parseAdDocument(Document document, boolean parseTitle, boolean parseLocality) {
        AdDetail adDetail = new AdDetail();

        // Elements with class obrazekv count as images. From three upward the count is reduced by
        // one, so 2 stays 2 while 3 becomes 2 and 5 becomes 4.
        Elements images = document.getElementsByClass("obrazekv");
        int imagesCount = images.size();
        if (imagesCount >= 3) {
            imagesCount--;
        }
        adDetail.setImageCount(imagesCount);

        if (parseTitle) {
            Element header = document.select("h1").first();
            if (header == null) {
                // A page with no h1 is reported as a deleted article through
                // IndexOutOfBoundsException, which callers must catch as a runtime exception.
                throw new IndexOutOfBoundsException("Deleted article");
            }

            String title = header.text();
            // Upper-cases only the first character, so "bicycle for sale" becomes "Bicycle for
            // sale"; the rest of the title is kept as is.
            title = title.substring(0, 1).toUpperCase() + title.substring(1);
            adDetail.setTitle(title);

            if (images.size() > 0) {
                adDetail.setImageUrl(images.first().attr("src"));
            }
        }

        if (parseLocality) {
            Elements breadCrumbs = document.select(".drobky a");
            if (breadCrumbs != null && breadCrumbs.size() > 0) {
                String navigation = breadCrumbs.get(0).attr("href");
                // The domain is cz only when the first breadcrumb links exactly to the .cz home
                // page over http or https; any other link, including one with a path, gives sk.
                if (navigation.equals("http://www.bazos.cz/") || navigation.equals("https://www.bazos.cz/")) {
                    adDetail.setDomain("cz");
                } else {
                    adDetail.setDomain("sk");
                }

                // Needs at least three breadcrumb links: the second gives the category and the
                // third the subcategory.
                adDetail.setCategory(breadCrumbs.get(1).text());
                adDetail.setSubcategory(breadCrumbs.get(2).text());
            }
        }

        // Cells with a colspan attribute are used by position: index 0 holds the description, 1
        // the contact links and 2 the extra info read when titles are parsed.
        Elements colspans = document.getElementsByAttribute("colspan");

        StringBuilder descriptionBuilder = new StringBuilder();
        Elements list = colspans.get(0).getElementsByClass("popis");
        List<TextNode> nodeList;
        if (list != null && !list.isEmpty()) {
            nodeList = list.get(0).textNodes();
        } else {
            nodeList = colspans.get(0).textNodes();
        }

        if (nodeList != null && !nodeList.isEmpty()) {
            // Each text node is trimmed, and all but the last are followed by a newline, so nodes
            // " a " and "b " give a, newline, b with no trailing newline.
            for (int i = 0; i < nodeList.size() - 1; i++) {
                descriptionBuilder.append(nodeList.get(i).getWholeText().trim());
                descriptionBuilder.append("\n");
            }

            descriptionBuilder.append(nodeList.get(nodeList.size() - 1)
                    .getWholeText().trim());
        }
        adDetail.setDescription(descriptionBuilder.toString());

        Elements contacts = colspans.get(1).getElementsByTag("a");
        Element nameContact = contacts.get(0);
        adDetail.setContactUrl(nameContact.attr("href"));
        adDetail.setContactName(nameContact.text());

        // Capture youtube id
        Element iframe = document.select("iframe[src*=youtube]").first();
        if (iframe != null) {
            String src = iframe.attr("src");
            if (!TextUtils.isEmpty(src)) {
                int pos = src.lastIndexOf("/");
                if (pos != -1) {
                    // Takes everything after the last slash, so a src ending in /embed/abc123
                    // gives abc123.
                    adDetail.setYoutubeId(src.substring(pos + 1));
                }
            }
        }
        Element phoneContact = contacts.get(1);
        adDetail.setPhone(phoneContact.text());

        if (parseTitle) {
            adDetail.setInfo(colspans.get(2).text());
        }

        Elements nofollows = document.getElementsByAttributeValue("rel", "nofollow");

        // The third rel=nofollow link on the page is taken as the location; its href and text are
        // stored as they are.
        Element bazarScrollerLink = nofollows.get(2);
        adDetail.setLocationUrl(bazarScrollerLink.attr("href"));
        String value = bazarScrollerLink.text();
        adDetail.setLocation(value);

        if (!TextUtils.isEmpty(value)) {
            // The first seven characters of the location text are dropped, and the rest is looked
            // up with CityCodes.
            adDetail.setCityCode(CityCodes.cityCode(value.substring(7, value.length())));
        }

        Element contactFormFrame = document.getElementById("iframekontakt");
        adDetail.setHasContactForm(contactFormFrame != null);

        return adDetail;
    }

    public ArrayList<Suggestion> parseSuggestions(Response response) throws IOException {
        Document document = fetchDocument(response);
        Elements nodes = document.getElementsByTag("td");

        ArrayList<Suggestion> suggestions = new ArrayList<Suggestion>();
        for (Element node : nodes) {
            String value = node.text();
            String html = node.html();
            suggestions.add(new Suggestion(value, html));
        }
        return suggestions;
    }

    public ArrayList<LocalitySuggestion> parseLocalitySuggestions(Response response) throws IOException {
        Document document = fetchDocument(response);
        Elements nodes = document.getElementsByTag("td");

        ArrayList<LocalitySuggestion> suggestions = new ArrayList<LocalitySuggestion>();
        for (Element node : nodes) {
            // The code sits at a fixed position inside the onclick handler
            String value = node.attr("onclick");
            // Keeps the five characters from index 44 to 48 of the onclick value as the
            // suggestion's code.
            value = value.substring(44, 49);

            String html = node.html();
            // Cells without a "-" are skipped. Otherwise the HTML is split around the first dash,
            // dropping one character on each side of it, so "Abc - Def" gives title "Abc" and
            // subtitle "Def".
            int pos = html.indexOf("-");
            if (pos >= 0) {
                String title = html.substring(0, pos - 1);
                String subtitle = html.substring(pos + 2, html.length());
                // When bold markup spans the dash, the tag is closed in the title and reopened in
                // the subtitle, so "<b>Abc - Def</b>" yields "<b>Abc</b>" and "<b>Def</b>", each
                // well formed on its own.
                if (title.contains("<b>") && subtitle.contains("</b>")) {
                    title += "</b>";
                    subtitle = "<b>" + subtitle;
                }
                String display = Html.fromHtml(html).toString();

                suggestions.add(new LocalitySuggestion(value, display, subtitle, title));
            }
        }
        return suggestions;
    }

    public Bundle parseHiddenFields(Response response) throws IOException {
        Document document = fetchDocument(response);
        // Returns an empty Bundle when form2 is missing, so callers then read null for both keys;
        // otherwise the form's third input supplies hidden_name and hidden_value.
        Element form = document.getElementById("form2");
        Bundle result = new Bundle();
        if (form != null) {
            Elements inputs = form.getElementsByTag("input");
            Element input = inputs.get(2);
            result.putString("hidden_name", input.attr("name"));
            result.putString("hidden_value", input.attr("value"));
        }

        return result;
    }

    public ContactFormData parseVerificationForm(Response response) throws IOException, AuthException {
        Document document = fetchDocument(response);
        ContactFormData formData = new ContactFormData();

        // The text of all ztop elements is checked for the error marker. When the marker is
        // present, that text is thrown as AuthException before any form is read.
        Elements error = document.getElementsByClass("ztop");
        if (error != null) {
            String errorText = error.text();
            if (errorText.contains("Chybn\u00e9")) {
                throw new AuthException(errorText);
            }
        }
        Element form = document.getElementsByAttributeValue("name", "formovereni").first();
        formData.setRegion(form.getElementsByTag("input").get(1).attr("value"));
        return formData;
    }

    public ContactFormData parseAuthForm(Response response) throws IOException, AuthException {
        Document document = fetchDocument(response);
        ContactFormData formData = new ContactFormData();

        Elements error = document.getElementsByClass("ztop");
        if (error != null) {
            String errorText = error.text();
            if (errorText.contains("Chybn\u00e9")) {
                throw new AuthException(errorText);
            }
        }

        Element form = document.getElementById("form2");
        Elements inputs = form.getElementsByTag("input");
        // The third input of form2 supplies both fields: its name becomes the category and its
        // value the subcategory.
        Element hidden = inputs.get(2);
        formData.setCategory(hidden.attr("name"));
        formData.setSubcategory(hidden.attr("value"));
        return formData;
    }

    public void checkSuccess(Response response) throws IOException, AuthException {
        Document document = fetchDocument(response);
        // The send counts as successful only when the body text contains one of the two accepted
        // phrases; otherwise the whole body text becomes the AuthException message.
        String result = document.body().text();
        if (!result.contains("poriadku") && !result.contains("po\u0159\u00e1dku")) {
            throw new AuthException(result);
        }
    }

    protected Document fetchDocument(Response response) throws IOException {
        // Reads the entire body into a string, which consumes it, and uses the request URL as the
        // document's base URI.
        return Jsoup.parse(response.body().string(), response.request().url().toString(), getParser());
    }

    protected Parser getParser() {
        if (parser == null) {
            parser = Parser.htmlParser();
        }
        return parser;
    }

}
