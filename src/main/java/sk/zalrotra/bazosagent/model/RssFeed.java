/*
 * Simple XML root binding an rss document's channel, ignoring unmapped elements.
 */
package sk.zalrotra.bazosagent.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
public class RssFeed {
	@Element
	public Channel channel;
}
