/*
 * Handles attributes of a link element for each item, keeping rel and type as they arrive. On
 * href, it sets the item's link field when type is absent or text/html and rel is absent, self or
 * alternate.
 */
package com.mivorio.dev24266.app179220;

import com.xml.path.handler.HandlerType;
import com.xml.path.handler.PathHandler;

final class AtomLinkHandler extends PathHandler {

    @Override
    public final void onAttribute(int index, String text, Object item) {
        RssItemWriter writer = (RssItemWriter) item;
        switch (index) {
        	case 0: //rel
        		rel = text;
        		break;
        	case 1: //type      		
        		type = text;
        		break;
        	case 2: //href
        		href = text;
        		// The filter depends on rel (index 0) and type (index 1) being delivered before
        		// href (index 2).
        		if ((type==null ||type.equals("text/html")) && (rel==null || rel.equals("self") || rel.equals("alternate"))) {
        		    writer.setField("link", text);				     	
        		}
        		break;
        		default: break;
        	}
	}

	AtomLinkHandler(ChannelHandler channel, HandlerType type, String itemPath, String... args) {
		super(type, itemPath, args);
		handler=channel;
	}

	final ChannelHandler handler;

	private String href="",rel="",type="";
}
