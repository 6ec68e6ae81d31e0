/*
 * Simple XML binds one RSS <item> to these four required strings; strict = false ignores other
 * child elements.
 */
package sk.zalrotra.bazosagent.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "item", strict = false)
public class RssItem {
    @Element
    public String description;

    @Element
    public String link;

    @Element
    public String pubDate;

    @Element
    public String title;
}
