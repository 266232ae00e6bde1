/*
 * Writes each attribute value it receives into the thumb field. FeedSpec registers it on
 * thumbnails inside the item's media group when adding the Youtube handlers.
 */
package com.mivorio.dev24266.app179220;

import com.xml.path.handler.HandlerType;
import com.xml.path.handler.PathHandler;

final class YoutubeThumbnailHandler extends PathHandler {

    @Override
    public final void onAttribute(int index, String text, Object item) {
        RssItemWriter writer = (RssItemWriter) item;
        writer.setField("thumb", text);
	}

	YoutubeThumbnailHandler(FeedSpec feedSpec, HandlerType type, String itemPath,	String... args) {
		super(type, itemPath, args );
		spec=feedSpec;
	}

	final FeedSpec spec;

}
