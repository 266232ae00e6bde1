/*
 * updateChannel first finds the channel row whose link equals the feed URL, creating it when
 * absent. It then builds path handlers for the item fields, the item and root xml:base attributes,
 * and the item's Atom link attributes. Next it streams the feed through PathParser into an
 * RssItemWriter bound to that channel id, and finally stamps last_update. The handlers get this
 * instance; the writer stores items through the same resolver.
 */
package com.mivorio.dev24266.app179220;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import com.xml.path.handler.HandlerType;
import com.xml.path.handler.PathParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads one feed into the channel whose link is the feed URL. Errors reach the caller.
 */
final class ChannelHandler {

	private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

	final ContentResolver resolver;

	ChannelHandler(ContentResolver resolver) {
		this.resolver = resolver;
	}

	/**
	 * The news tab reads media content and plain thumbnails; the video tab (videos true) reads the
	 * YouTube group fields instead.
	 */
	final void updateChannel(String feedUrl, boolean videos) throws Exception {
		long channelId = findOrAddChannel(feedUrl);
		FeedSpec spec = new RssFeedSpec(!videos);
		ArrayList handlers = new ArrayList();
		new RssItemBuilder().addHandlers(handlers, spec, !videos, videos);
		String itemPath = spec.getItemPath();
		// The same xml:base attribute name is read on each item and on the rss root; Atom links
		// are read by their rel, type and href attributes.
		handlers.add(new XmlBaseHandler(this, HandlerType.ATTRIBUTE, itemPath, XML_BASE));
		handlers.add(new AtomLinkHandler(this, HandlerType.ATTRIBUTE, itemPath + "/[http://www.w3.org/2005/Atom]link", "rel", "type", "href"));
		handlers.add(new FeedXmlBaseHandler(this, HandlerType.ATTRIBUTE, "/rss", XML_BASE));

		// The stream is closed in finally even when parsing throws, and last_update is written
		// only after a parse that did not throw.
		InputStream in = new URL(feedUrl).openStream();
		try {
			PathParser.parse(in, handlers, new RssItemWriter(resolver, channelId));
		} finally {
			in.close();
		}

		ContentValues values = new ContentValues();
		values.put("last_update", DateUtil.getDefaultDate());
		resolver.update(ChannelsContract.CONTENT_URI, values, "_id=?", new String[] {String.valueOf(channelId)});
	}

	private long findOrAddChannel(String feedUrl) {
		// Channels match by exact link text, so the same feed under a different URL string gets a
		// channel of its own.
		Cursor c = resolver.query(ChannelsContract.CONTENT_URI, new String[] {ChannelsContract._ID}, "link=?", new String[] {feedUrl}, null);
		try {
			if (c.moveToFirst()) {
				return c.getLong(0);
			}
		} finally {
			c.close();
		}
		ContentValues values = new ContentValues();
		// A new channel takes the feed URL as its title too.
		values.put("title", feedUrl);
		values.put("link", feedUrl);
		// parseId reads the row id from the URI that the provider's insert returns with the id
		// appended.
		return ContentUris.parseId(resolver.insert(ChannelsContract.CONTENT_URI, values));
	}
}
