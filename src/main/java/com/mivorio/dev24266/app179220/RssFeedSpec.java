/*
 * Maps RSS item elements under /rss/channel/item to field names. When it is built with media
 * parsing on, it also adds a handler for Media RSS content URLs.
 */
package com.mivorio.dev24266.app179220;

import com.xml.path.handler.HandlerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RssFeedSpec extends FeedSpec {
	private static final String ITEM_PATH = "/rss/channel/item";

	public RssFeedSpec(boolean parseMedia) {
		includeMedia = parseMedia;
	}

	private boolean includeMedia=false;

	@Override
	public final Map<String, String> getFieldMap() {
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("title", ITEM_PATH+"/title");
		fields.put("link", ITEM_PATH+"/link");
		fields.put("description", ITEM_PATH+"/description");
		fields.put("pubdate", ITEM_PATH+"/pubDate");
		fields.put("encoded", ITEM_PATH + "/[http://purl.org/rss/1.0/modules/content/]encoded");
		fields.put("ITEM", ITEM_PATH);
		return fields;
	}

	@Override
	public final String getItemPath() {
		return ITEM_PATH;
	}

	@Override
	public final void addExtraHandlers(ArrayList handlers) {
		if (includeMedia) {
			handlers.add(new MediaContentHandler(this, HandlerType.ATTRIBUTE, ITEM_PATH + "/[http://search.yahoo.com/mrss/]content","url"));
		}
	}

}
