/*
 * Writes a matched element's character data into its configured field after stripping leading
 * whitespace only; for example, "  Hello " becomes "Hello ".
 */
package com.mivorio.dev24266.app179220;

import com.xml.path.handler.HandlerType;
import com.xml.path.handler.PathHandler;

final class TextElementHandler extends PathHandler {

    @Override
    public final void onText(String text, Object item) {
        RssItemWriter writer = (RssItemWriter) item;
        writer.setField(fieldName, text.replaceAll("^\\s+", ""));
	}

	TextElementHandler(HandlerType type, String itemPath, String[] args,String name) {
		super(type, itemPath, args);
		fieldName=name;
	}

	final String fieldName;
}
