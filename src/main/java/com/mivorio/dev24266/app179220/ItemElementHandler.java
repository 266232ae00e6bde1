/*
 * Brackets each item for the writer: the item's start tag resets it and the end tag saves it, so
 * fields set in between form one item.
 */
package com.mivorio.dev24266.app179220;

import com.xml.path.handler.HandlerType;
import com.xml.path.handler.PathHandler;

final class ItemElementHandler extends PathHandler {

    @Override
    public final void onTag(boolean start, Object item) {
        RssItemWriter writer = (RssItemWriter) item;
        if (start) {
            writer.reset();
        } else {
            writer.save();
        }
	}

	ItemElementHandler(RssItemBuilder builder, HandlerType type, String itemPath, String... args) {
		super(type, itemPath, args);
		this.builder=builder;
	}

	final RssItemBuilder builder;

}
