/*
 * Describes how a feed format maps XML paths to item fields, and adds path handlers to a list.
 * Subclasses supply the item path and the field map. The shared methods add Media RSS thumbnail
 * handlers and, for Youtube handling, handlers under the item's media group for thumbnails,
 * format-5 content URLs, upload time and description.
 */
package com.mivorio.dev24266.app179220;

import com.xml.path.handler.HandlerType;

import java.util.ArrayList;
import java.util.Map;

abstract class FeedSpec {
	public abstract Map<String, String> getFieldMap();
	public abstract String getItemPath();
	public String getGroupPath() { return getItemPath() + groupPath; }
	/**
	 * Appended to the item path, so the group path is the item path plus one media group step.
	 */
	private static final String groupPath = "/[http://search.yahoo.com/mrss/]group";
	public void addExtraHandlers(ArrayList handlers) {}
	/**
	 * The item-level thumbnail handler is always added and the group-level one only when
	 * nonYoutube is true, so both may write thumb for the same item.
	 */
	public void addThumbnailHandlers(ArrayList handlers, boolean nonYoutube) {
		handlers.add(new ThumbnailHandler(this, HandlerType.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail","url"));
		if(nonYoutube) {
			handlers.add(new GroupThumbnailHandler(this, HandlerType.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail","url"));
		}
	}
	public void addYoutubeHandlers(ArrayList handlers) {
		String groupPath = getGroupPath();
		handlers.add(new YoutubeThumbnailHandler(this, HandlerType.ATTRIBUTE, groupPath + "/[http://search.yahoo.com/mrss/]thumbnail","url"));
		handlers.add(new YoutubeFormatHandler(this, HandlerType.ATTRIBUTE, groupPath + "/[http://search.yahoo.com/mrss/]content","url", "[http://gdata.youtube.com/schemas/2007]format"));
		RssItemBuilder.addTextHandler(handlers, "updated", groupPath + "/[http://gdata.youtube.com/schemas/2007]uploaded");
		RssItemBuilder.addTextHandler(handlers, "description", groupPath + "/[http://search.yahoo.com/mrss/]description");
	}
}
