/*
 * Assembles the path handler list for a feed spec. It adds a text handler for each field path the
 * spec defines, an item boundary handler, and the spec's extra handlers. Thumbnail or Youtube
 * group handlers follow, depending on the two flags.
 */
package com.mivorio.dev24266.app179220;

import com.xml.path.handler.HandlerType;

import java.util.ArrayList;
import java.util.Map;

public final class RssItemBuilder {

	public final void addHandlers(ArrayList handlers, FeedSpec spec, boolean usePrefixLengthMatching, boolean insertWildcards) {
		Map<String, String> fields = spec.getFieldMap();
		String itemPath = fields.get("title");
		if (itemPath!=null) {
			addTextHandler(handlers, "title", itemPath);
		}
		itemPath = fields.get("link");
		if (itemPath!=null) {
			addTextHandler(handlers, "link", itemPath);
		}
		itemPath = fields.get("description");
		if (itemPath!=null) {
			addTextHandler(handlers, "description", itemPath);
		}
		itemPath = fields.get("content");
		if (itemPath!=null) {
			addTextHandler(handlers, "content", itemPath);
		}
		itemPath = fields.get("pubdate");
		if (itemPath!=null) {
			addTextHandler(handlers,"pubdate", itemPath);
		}
		itemPath = fields.get("updated");
		if (itemPath!=null) {
			addTextHandler(handlers, "updated", itemPath);
		}
		itemPath = fields.get("encoded");
		if (itemPath!=null) {
			addTextHandler(handlers, "encoded",	itemPath);
		}
		
		itemPath = fields.get("ITEM");
		if (itemPath!=null) {
			handlers.add(new ItemElementHandler(this, HandlerType.TAG,itemPath));
		}
		spec.addExtraHandlers(handlers);
		// insertWildcards takes precedence: when it is true, only the Youtube handlers are added.
		// Otherwise thumbnail handlers need usePrefixLengthMatching, and nonYoutube is then always
		// true, so the group thumbnail handler is included.
		if (insertWildcards) {
			spec.addYoutubeHandlers(handlers);
		} else {
			if (usePrefixLengthMatching) {
				spec.addThumbnailHandlers(handlers, !insertWildcards);
			}
		}
	}

	public static void addTextHandler(ArrayList handlers, String name, String itemPath) {
		// Each text handler gets an empty argument array and writes its element text into the
		// given field name.
		handlers.add(new TextElementHandler(HandlerType.CHARACTER, itemPath,new String[0], name));
	}
}
