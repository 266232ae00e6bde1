// Stand-in for the path-based XML handler library (not served by any registry), written from the app's calls.
package com.xml.path.handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Runs PathHandlers over a document; paths look like /rss/channel/[uri]local. */
public final class PathParser {

    private PathParser() {
    }

    public static void parse(InputStream in, List handlers, Object item) throws IOException, SAXException {
        // JDK built-in parser: Android's own factory needs native code under Robolectric.
        SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
        factory.setNamespaceAware(true);
        try {
            factory.newSAXParser().parse(new InputSource(in), new Driver(handlers, item));
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    private static String name(String uri, String localName) {
        return uri == null || uri.length() == 0 ? localName : "[" + uri + "]" + localName;
    }

    private static final class Driver extends DefaultHandler {
        private final List handlers;
        private final Object item;
        private final StringBuilder path = new StringBuilder();
        private final List<Integer> lengths = new ArrayList<Integer>();
        private final List<StringBuilder> texts = new ArrayList<StringBuilder>();

        Driver(List handlers, Object item) {
            this.handlers = handlers;
            this.item = item;
        }

        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            // Never fetch external DTDs.
            return new InputSource(new StringReader(""));
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
            lengths.add(path.length());
            path.append('/').append(name(uri, localName));
            String current = path.toString();
            StringBuilder text = null;
            for (Object o : handlers) {
                PathHandler h = (PathHandler) o;
                if (!h.path.equals(current)) {
                    continue;
                }
                if (h.type == HandlerType.TAG) {
                    h.onTag(true, item);
                } else if (h.type == HandlerType.ATTRIBUTE) {
                    for (int i = 0; i < h.args.length; i++) {
                        h.onAttribute(i, attribute(atts, h.args[i]), item);
                    }
                } else if (h.type == HandlerType.CHARACTER) {
                    text = new StringBuilder();
                }
            }
            texts.add(text);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            for (StringBuilder text : texts) {
                if (text != null) {
                    text.append(ch, start, length);
                }
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String current = path.toString();
            StringBuilder text = texts.remove(texts.size() - 1);
            for (Object o : handlers) {
                PathHandler h = (PathHandler) o;
                if (!h.path.equals(current)) {
                    continue;
                }
                if (h.type == HandlerType.TAG) {
                    h.onTag(false, item);
                } else if (h.type == HandlerType.CHARACTER) {
                    h.onText(text == null ? "" : text.toString(), item);
                }
            }
            path.setLength(lengths.remove(lengths.size() - 1));
        }

        private static String attribute(Attributes atts, String arg) {
            if (arg.startsWith("[")) {
                int end = arg.indexOf(']');
                return atts.getValue(arg.substring(1, end), arg.substring(end + 1));
            }
            return atts.getValue("", arg);
        }
    }
}
