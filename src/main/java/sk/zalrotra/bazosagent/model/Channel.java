/*
 * Simple XML maps each inline item element of an RSS channel into items, which stays null when
 * none appear.
 */
package sk.zalrotra.bazosagent.model;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "channel", strict = false)
public class Channel {
    @ElementList(inline = true, empty = false, required = false)
    public ArrayList<RssItem> items;
}
