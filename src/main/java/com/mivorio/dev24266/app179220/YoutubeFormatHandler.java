/*
 * Collects the url and format attributes of media content elements inside the item's group, and
 * writes the url to media_link only when the format is 5.
 */
package com.mivorio.dev24266.app179220;

import com.xml.path.handler.HandlerType;
import com.xml.path.handler.PathHandler;

final class YoutubeFormatHandler extends PathHandler {

    @Override
    public final void onAttribute(int index, String text, Object item) {
        RssItemWriter writer = (RssItemWriter) item;
        switch (index) {
        	case 0: url = text; break;
        	// Depends on index 0 (url) being delivered before index 1 (format) for the same
        	// element.
        	case 1: format = text; if (format != null && format.equals("5")) writer.setField("media_link", url); break;
        	default: break;
        }
	}

	YoutubeFormatHandler(FeedSpec feedSpec, HandlerType type, String itemPath,String... args) {
		super(type, itemPath, args);
		spec=feedSpec;
	}

	private String url = "";

	final FeedSpec spec;

	private String format = "";
}
