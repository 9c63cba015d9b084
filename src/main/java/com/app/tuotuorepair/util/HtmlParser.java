/*
 * Turns HTML into a Spanned while letting a caller claim tags and read their attributes. After the
 * swap in handleTag, start and end tags pass through this class and every other SAX event goes
 * unchanged to the original handler, which builds the text. A stack pairs each end tag with the
 * outcome of its start tag. The order matters: the swap must happen before any real content is
 * parsed.
 */
package com.app.tuotuorepair.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.util.ArrayDeque;

/**
 * Html.fromHtml with tag handlers that also see each tag's attributes: a leading &lt;inject/&gt; tag
 * hands over the parser, whose content handler is then wrapped so every element goes to the
 * TagHandler first; tags it does not handle go on to Android's own handling.
 */
public class HtmlParser implements Html.TagHandler, ContentHandler {

    public interface TagHandler {
        /**
         * @return true when the tag was handled (Android's handling is then skipped)
         */
        boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
    }

    /**
     * A null html is parsed as empty. The injected tag is placed first so that its handleTag
     * callback performs the swap before the caller's markup arrives.
     */
    public static Spanned buildSpannedText(String html, TagHandler handler) {
        return Html.fromHtml("<inject/>" + (html == null ? "" : html), null, new HtmlParser(handler));
    }

    public static String getValue(Attributes attributes, String name) {
        if (attributes == null) return null;
        // The first attribute whose local or qualified name matches wins; null is returned when
        // none matches.
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            // the html parser lower-cases attribute names ("targetId" arrives as "targetid")
            if (name.equalsIgnoreCase(attributes.getLocalName(i)) || name.equalsIgnoreCase(attributes.getQName(i))) {
                return attributes.getValue(i);
            }
        }
        return null;
    }

    private final TagHandler handler;
    private ContentHandler wrapped;
    private Editable text;
    /**
     * One entry per open element, true when the caller's handler claimed its start tag; endElement
     * pops it to decide whether Android also sees the end tag.
     */
    private final ArrayDeque<Boolean> tagStatus = new ArrayDeque<>();

    private HtmlParser(TagHandler handler) {
        this.handler = handler;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Later calls come from unknown tags that were forwarded to the wrapped handler and are
        // ignored, because the caller's handler already saw those tags in startElement and
        // endElement.
        if (wrapped == null) {
            // first call: the injected tag
            text = output;
            wrapped = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            // This entry stands for the injected tag itself: its start went to the original
            // handler, but its end arrives here, pops this FALSE and is forwarded, which keeps the
            // stack balanced.
            tagStatus.addLast(Boolean.FALSE);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The caller's handler sees each opening tag, with its attributes, before Android does;
        // claiming it keeps Android from applying its own handling to that tag.
        boolean handled = handler.handleTag(true, localName, text, attributes);
        tagStatus.addLast(handled);
        if (!handled) {
            wrapped.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // An empty stack falls back to FALSE, so an unmatched end tag is still forwarded instead
        // of failing on an empty deque.
        Boolean handled = tagStatus.isEmpty() ? Boolean.FALSE : tagStatus.removeLast();
        if (!handled) {
            wrapped.endElement(uri, localName, qName);
        }
        // The caller's handler hears of every closing tag, claimed or not, after Android's
        // handling and with null attributes, since SAX end events carry none.
        handler.handleTag(false, localName, text, null);
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        wrapped.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        wrapped.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        wrapped.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        wrapped.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        wrapped.endPrefixMapping(prefix);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        wrapped.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        wrapped.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        wrapped.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        wrapped.skippedEntity(name);
    }
}
