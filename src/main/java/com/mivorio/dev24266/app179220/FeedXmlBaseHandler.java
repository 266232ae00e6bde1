/*
 * Copies attribute index 0 of a matched element into the item writer's feed_xmlbase field. Null
 * values and every other index are ignored.
 */
package com.mivorio.dev24266.app179220;

import com.xml.path.handler.HandlerType;
import com.xml.path.handler.PathHandler;

final class FeedXmlBaseHandler extends PathHandler {

	FeedXmlBaseHandler(ChannelHandler channel, HandlerType type, String itemPath, String... args) {
		super(type, itemPath, args);
		handler=channel;
	}

    @Override
    public final void onAttribute(int index, String text, Object item) {
        RssItemWriter writer = (RssItemWriter) item;
        switch (index) {
        	case 0:
        		// The null check means setField never receives null from this handler.
        		if (text != null) {
        			writer.setField("feed_xmlbase", text);
        		}
        		break;
        	default: break;
        }
	}

	final ChannelHandler handler;
}
