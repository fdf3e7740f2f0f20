/*
 * Turns a fetched page's markup into a W3C DOM and answers the site rules' XPath queries on it.
 * fetch gets the markup and hands it to parse, which runs the nested TreeBuilder. TreeBuilder
 * makes a single pass that cuts the text into tags and text runs, keeps a stack of open elements,
 * and applies browser-style implied ends before each new element joins the tree. select runs a
 * rule against the whole document or against a context node. text joins the selected values, and
 * link and links turn them into absolute URLs through resolve. decode and named turn character
 * references into characters in text and attribute values.
 */
package com.quarolix.wd.adapter;

import android.text.TextUtils;

import com.z28j.mango.net.HttpUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

/**
 * One fetched site page, parsed leniently into a DOM the site's XPath rules run on. Tags are
 * closed the way browsers close them (a tr outside a tbody gets one), so rules copied from a
 * browser's inspector match. A rule starting with "/" is taken relative to its context node.
 */
public class HtmlDocument {

    /**
     * Elements that never hold content. readStartTag pops them right after opening them, so the
     * text and tags that follow go to their parent.
     */
    private static final Set<String> VOID_TAGS = new HashSet<String>(Arrays.asList(
            "area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "param",
            "source", "track", "wbr", "keygen"));
    /**
     * The content of these elements is taken verbatim up to the matching end tag, so a '<' inside
     * a script is never read as a tag.
     */
    private static final Set<String> RAW_TEXT_TAGS = new HashSet<String>(Arrays.asList(
            "script", "style", "textarea", "title"));
    /** Start tags that end an open p, as in browsers. */
    private static final Set<String> CLOSES_P = new HashSet<String>(Arrays.asList(
            "address", "article", "aside", "blockquote", "div", "dl", "fieldset", "footer", "form",
            "h1", "h2", "h3", "h4", "h5", "h6", "header", "hr", "menu", "nav", "ol", "p", "pre",
            "section", "table", "ul"));

    /**
     * Built by TreeBuilder with a single html element at the root; every element of the page hangs
     * below it.
     */
    final Document document;
    /**
     * The page's own address, which resolve uses as the base for relative values. When it is null,
     * only absolute values resolve.
     */
    final String url;
    /**
     * One XPath evaluator per page, reused by every select on it.
     */
    private final XPath xpath = XPathFactory.newInstance().newXPath();

    HtmlDocument(Document document, String url) {
        this.document = document;
        this.url = url;
    }

    /**
     * Fetches the page decoded with charset (UTF-8 when none is given). Null when the request
     * fails.
     */
    public static HtmlDocument fetch(String url, String charset) {
        // An empty or null address yields no page, and no request is made.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // An empty charset falls back to UTF-8, and the same value is passed for both charset
        // arguments.
        String cs = TextUtils.isEmpty(charset) ? "utf-8" : charset;
        String html = HttpUtils.get(url, null, cs, cs);
        // A null body means the request failed, so no page is made.
        if (html == null) {
            return null;
        }
        // The fetched address becomes the base for resolving links on the page.
        return parse(html, url);
    }

    public static HtmlDocument parse(String html, String url) {
        try {
            // Starts from an empty DOM document; TreeBuilder adds the html root and everything
            // under it.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            new TreeBuilder(doc).build(html);
            return new HtmlDocument(doc, url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The nodes the rule selects under context (the whole page when context is null).
     */
    List<Node> select(Node context, String rule) {
        List<Node> result = new ArrayList<Node>();
        // A null or empty rule selects nothing instead of being evaluated.
        if (TextUtils.isEmpty(rule)) {
            return result;
        }
        try {
            // With no context the rule runs from the document node, so absolute paths search the
            // whole page.
            Node from = context == null ? document : context;
            // With a context, an absolute rule is made relative to it: "//img/@src" becomes
            // ".//img/@src" and finds images only under that node. Without a context the rule is
            // left as written.
            String expr = context != null && rule.startsWith("/") ? "." + rule : rule;
            // The rule is evaluated as a node set, so a rule that yields a string or a number
            // throws and is caught below.
            NodeList list = (NodeList) xpath.evaluate(expr, from, XPathConstants.NODESET);
            for (int i = 0; i < list.getLength(); i++) {
                result.add(list.item(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The text of every selected node, one line each, trimmed. Null when nothing is selected or
     * all of it is blank.
     */
    String text(Node context, String rule) {
        StringBuilder sb = new StringBuilder();
        for (Node node : select(context, rule)) {
            // An attribute contributes its own value, while an element contributes all the text
            // beneath it.
            String value = node instanceof Attr ? node.getNodeValue() : node.getTextContent();
            if (value == null) {
                continue;
            }
            // Trimming makes whitespace-only matches drop out. A separator goes in only before the
            // second and later kept values, so the matches " a " and "b" give "a\nb".
            value = value.trim();
            if (value.length() > 0) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(value);
            }
        }
        // An empty builder means no value was non-blank, and that is reported as null instead of
        // an empty string.
        return sb.length() == 0 ? null : sb.toString();
    }

    /**
     * The first selected value as an absolute URL, resolved against this page.
     */
    String link(Node context, String rule) {
        // Only the first match that resolves is returned; links has already dropped the values
        // that resolve to null.
        List<String> links = links(context, rule);
        return links.isEmpty() ? null : links.get(0);
    }

    /**
     * Returns each selected value in document order, resolved against the page. Values that
     * resolve to null are left out, so the list can be shorter than the selection.
     */
    List<String> links(Node context, String rule) {
        List<String> result = new ArrayList<String>();
        for (Node node : select(context, rule)) {
            String value = node instanceof Attr ? node.getNodeValue() : node.getTextContent();
            // An element contributes its whole text, so a rule that selects an a element instead
            // of its href resolves the link's text.
            String absolute = resolve(value);
            if (absolute != null) {
                result.add(absolute);
            }
        }
        return result;
    }

    String resolve(String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        // Empty values, in-page fragments and javascript: links in any letter case are not page
        // addresses, so they yield null.
        if (value.length() == 0 || value.startsWith("#") || value.toLowerCase(Locale.ROOT).startsWith("javascript:")) {
            return null;
        }
        try {
            // java.net.URL resolves the value against the page address. A value it can't parse
            // throws and yields null; so does a relative value on a page with no address.
            return url == null ? new URL(value).toString() : new URL(new URL(url), value).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the DOM from the markup: a forgiving tokenizer plus the implied-end rules browsers
     * use for p, li, dt/dd, option and table parts.
     */
    private static class TreeBuilder {
        /**
         * The document that every created node belongs to.
         */
        final Document doc;
        /**
         * Stack of the elements new content goes into, innermost last. Index 0 is the html root,
         * which every loop and check below skips, so the root is never closed.
         */
        final List<Element> open = new ArrayList<Element>();
        /**
         * The markup and the read position in it, shared by build and readStartTag. readStartTag
         * moves pos past whatever it consumed.
         */
        String html;
        int pos;

        TreeBuilder(Document doc) {
            this.doc = doc;
        }

        /**
         * Scans source once from left to right. Each text run before a '<' is added to the current
         * element, then the construct at the '<' is consumed and pos moves past it.
         */
        void build(String source) {
            html = source;
            pos = 0;
            // Every page gets a fresh html root; the page's own html start tag adds nothing to it.
            Element root = createElement("html");
            doc.appendChild(root);
            open.add(root);
            int length = html.length();
            while (pos < length) {
                int lt = html.indexOf('<', pos);
                // With no tags left, the rest of the markup is one last text run.
                if (lt < 0) {
                    addText(html.substring(pos));
                    break;
                }
                if (lt > pos) {
                    addText(html.substring(pos, lt));
                }
                pos = lt;
                // A comment runs to the next "-->"; when none follows, the rest of the page is
                // treated as comment.
                if (html.startsWith("<!--", pos)) {
                    int end = html.indexOf("-->", pos + 4);
                    pos = end < 0 ? length : end + 3;
                } else if (html.startsWith("<!", pos) || html.startsWith("<?", pos)) {
                    int end = html.indexOf('>', pos);
                    pos = end < 0 ? length : end + 1;
                } else if (html.startsWith("</", pos)) {
                    int end = html.indexOf('>', pos);
                    String name = tagName(html.substring(pos + 2, end < 0 ? length : end));
                    pos = end < 0 ? length : end + 1;
                    if (name.length() > 0) {
                        closeTag(name);
                    }
                } else if (pos + 1 < length && Character.isLetter(html.charAt(pos + 1))) {
                    readStartTag();
                } else {
                    // A lone '<' is kept as text, and scanning resumes one character later.
                    addText("<");
                    pos++;
                }
            }
        }

        /**
         * Returns the lower-cased name at the start of a tag body: "TD class=x" gives "td". An
         * empty body, or one that starts with whitespace, gives "", which build ignores.
         */
        private static String tagName(String s) {
            int i = 0;
            while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && s.charAt(i) != '/' && s.charAt(i) != '>') {
                i++;
            }
            return s.substring(0, i).toLowerCase(Locale.ROOT);
        }

        /**
         * Reads the start tag at pos: its name, then attributes until '>', then puts the element
         * into the tree through openTag. For raw-text elements it also takes the content and the
         * end tag, so on return pos is past everything consumed.
         */
        private void readStartTag() {
            int length = html.length();
            int i = pos + 1;
            int start = i;
            // The name ends at whitespace, '>' or '/', so "<br/>" gives "br".
            while (i < length && !Character.isWhitespace(html.charAt(i)) && html.charAt(i) != '>' && html.charAt(i) != '/') {
                i++;
            }
            String name = html.substring(start, i).toLowerCase(Locale.ROOT);
            // Null when the DOM rejects the name. The tag's attributes are still consumed, but
            // nothing is added.
            Element element = createElement(name);
            boolean selfClosing = false;
            while (i < length) {
                char c = html.charAt(i);
                if (c == '>') {
                    i++;
                    break;
                }
                // A slash marks the tag self-closing only if no attribute follows it, because
                // every attribute read below clears the flag again.
                if (c == '/') {
                    selfClosing = true;
                    i++;
                    continue;
                }
                if (Character.isWhitespace(c)) {
                    i++;
                    continue;
                }
                // An attribute name ends at whitespace, '=', '>' or '/', and is lower-cased like
                // tag names.
                int nameStart = i;
                while (i < length && !Character.isWhitespace(html.charAt(i)) && html.charAt(i) != '='
                        && html.charAt(i) != '>' && html.charAt(i) != '/') {
                    i++;
                }
                String attrName = html.substring(nameStart, i).toLowerCase(Locale.ROOT);
                while (i < length && Character.isWhitespace(html.charAt(i))) {
                    i++;
                }
                // An attribute with no '=' keeps the empty value, as in "<input disabled>".
                String value = "";
                if (i < length && html.charAt(i) == '=') {
                    i++;
                    while (i < length && Character.isWhitespace(html.charAt(i))) {
                        i++;
                    }
                    // A quoted value runs to the matching quote, so it may hold spaces and '>'.
                    if (i < length && (html.charAt(i) == '"' || html.charAt(i) == '\'')) {
                        char quote = html.charAt(i);
                        int end = html.indexOf(quote, i + 1);
                        // With no closing quote, the value runs to the end of the markup, which
                        // ends the tag too.
                        if (end < 0) {
                            end = length;
                        }
                        value = html.substring(i + 1, end);
                        i = Math.min(length, end + 1);
                    } else {
                        // An unquoted value runs to whitespace or '>', so a trailing slash, as in
                        // "<a href=x/>", belongs to the value.
                        int valueStart = i;
                        while (i < length && !Character.isWhitespace(html.charAt(i)) && html.charAt(i) != '>') {
                            i++;
                        }
                        value = html.substring(valueStart, i);
                    }
                }
                selfClosing = false;
                // When an attribute repeats, the first occurrence wins. Values are stored with
                // their character references decoded.
                if (element != null && attrName.length() > 0 && !element.hasAttributeNS(null, attrName)) {
                    try {
                        element.setAttributeNS(null, attrName, decode(value));
                    } catch (DOMException ignored) {
                        // not an XML name, e.g. a stray quote: the attribute is dropped
                    }
                }
            }
            // pos is now past the '>', or at the end of the markup when the tag never closes.
            pos = i;
            // the page's own html tag is the root made in build
            if (element == null || name.equals("html")) {
                // A tag the DOM rejected is dropped along with its attributes, and its content
                // lands in the current element instead.
                return;
            }
            // openTag applies the implied ends first, then appends the element and pushes it on
            // the stack.
            openTag(name, element);
            if (RAW_TEXT_TAGS.contains(name)) {
                // The content ends at the first "</name" in any letter case, so "</SCRIPT>" closes
                // a script. With no end tag, the content runs to the end of the page.
                int end = indexOfIgnoreCase("</" + name, pos);
                String text = html.substring(pos, end < 0 ? length : end);
                // Script and style code is kept exactly as written; title and textarea text has
                // its character references decoded.
                if (!"script".equals(name) && !"style".equals(name)) {
                    text = decode(text);
                }
                if (text.length() > 0) {
                    element.appendChild(doc.createTextNode(text));
                }
                // Raw-text elements are closed at once, so nothing after their end tag goes inside
                // them.
                pop(element);
                if (end < 0) {
                    pos = length;
                } else {
                    // Skips the rest of the end tag through its '>'.
                    int gt = html.indexOf('>', end);
                    pos = gt < 0 ? length : gt + 1;
                }
            } else if (VOID_TAGS.contains(name) || selfClosing) {
                // Void and self-closing elements are left at once, so they never get children.
                pop(element);
            }
        }

        /**
         * Returns the position of the next '<' from which what matches in any letter case, or -1.
         * Only '<' positions at or after from are tried.
         */
        private int indexOfIgnoreCase(String what, int from) {
            for (int i = html.indexOf('<', from); i >= 0; i = html.indexOf('<', i + 1)) {
                if (html.regionMatches(true, i, what, 0, what.length())) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * createElementNS throws for names that are not valid XML names, such as one holding a
         * stray quote. Those names become null, and callers skip them.
         */
        private Element createElement(String name) {
            try {
                return doc.createElementNS(null, name);
            } catch (DOMException e) {
                return null;
            }
        }

        /**
         * The innermost open element; this call can't fail, because the root stays on the stack.
         */
        private Element current() {
            return open.get(open.size() - 1);
        }

        /**
         * True when name is open above the root; the root itself never counts.
         */
        private boolean isOpen(String name) {
            return indexOfOpen(name) > 0;
        }

        /**
         * Returns the stack index of the innermost open element named name. It is -1 when name is
         * not open, or when it is open only outside the nearest open table.
         */
        private int indexOfOpen(String name) {
            for (int i = open.size() - 1; i > 0; i--) {
                String n = open.get(i).getTagName();
                if (n.equals(name)) {
                    return i;
                }
                // a table, list or cell bounds the search, as the implied-end rules stop there
                if (n.equals("table") && !name.equals("table")) {
                    return -1;
                }
            }
            return -1;
        }

        /**
         * Applies the implied ends browsers use before element goes in, then appends it to the
         * innermost open element and pushes it. Implied wrappers are opened through this same
         * method, so their own rules apply to them as well.
         */
        private void openTag(String name, Element element) {
            // A new p or block element ends an open p, so "<p>a<div>b" makes the div a sibling of
            // the p, not its child.
            if (name.equals("p") || CLOSES_P.contains(name)) {
                if (isOpen("p")) {
                    closeTag("p");
                }
            }
            // A new li closes the previous li of the same list, but not one of an outer list,
            // because the search stops at the nearest ul, ol or table.
            if (name.equals("li")) {
                closeIfOpenWithin("li", "ul", "ol");
            } else if (name.equals("dt") || name.equals("dd")) {
                closeIfOpenWithin("dd", "dl", null);
                closeIfOpenWithin("dt", "dl", null);
            } else if (name.equals("option")) {
                closeIfOpenWithin("option", "select", null);
            } else if (name.equals("td") || name.equals("th")) {
                closeIfOpenWithin("td", "tr", null);
                closeIfOpenWithin("th", "tr", null);
                if (!isOpen("tr")) {
                    openTag("tr", createElement("tr"));
                }
            } else if (name.equals("tr")) {
                closeIfOpenWithin("tr", "table", null);
                String parent = current().getTagName();
                if (!parent.equals("tbody") && !parent.equals("thead") && !parent.equals("tfoot")) {
                    openTag("tbody", createElement("tbody"));
                }
            } else if (name.equals("tbody") || name.equals("thead") || name.equals("tfoot")) {
                closeIfOpenWithin("tbody", "table", null);
                closeIfOpenWithin("thead", "table", null);
                closeIfOpenWithin("tfoot", "table", null);
            }
            // The element joins the tree only after the implied ends have run, so its parent
            // reflects them.
            current().appendChild(element);
            open.add(element);
        }

        /** Closes an open name when it sits inside the nearest scope element. */
        private void closeIfOpenWithin(String name, String scope, String scope2) {
            // Walks outward and closes name, with everything inside it, if name is found before
            // scope, scope2 or any table. A null scope2 matches nothing.
            for (int i = open.size() - 1; i > 0; i--) {
                String n = open.get(i).getTagName();
                if (n.equals(name)) {
                    truncate(i);
                    return;
                }
                if (n.equals(scope) || n.equals(scope2) || n.equals("table")) {
                    return;
                }
            }
        }

        /**
         * Closes the innermost open element named name and everything opened inside it; only the
         * root can't be closed.
         */
        private void closeTag(String name) {
            // A stray "</br>" is taken as a br element, as browsers do.
            if (name.equals("br")) {
                current().appendChild(createElement("br"));
                return;
            }
            for (int i = open.size() - 1; i > 0; i--) {
                if (open.get(i).getTagName().equals(name)) {
                    truncate(i);
                    return;
                }
            }
            // an end tag with nothing open to close is ignored
        }

        /**
         * Leaves element and anything opened inside it; it does nothing if the element was never
         * pushed.
         */
        private void pop(Element element) {
            int i = open.lastIndexOf(element);
            if (i > 0) {
                truncate(i);
            }
        }

        /**
         * Removes every stack entry from index to the top, closing them all at once.
         */
        private void truncate(int index) {
            while (open.size() > index) {
                open.remove(open.size() - 1);
            }
        }

        /**
         * Adds a decoded text run to the innermost open element.
         */
        private void addText(String raw) {
            if (raw.length() == 0) {
                return;
            }
            String text = decode(raw);
            Node last = current().getLastChild();
            // Text that follows text in the same element is merged into one node: "a", then a
            // stray '<', then "b" make the single text "a<b".
            if (last != null && last.getNodeType() == Node.TEXT_NODE) {
                last.setNodeValue(last.getNodeValue() + text);
            } else {
                current().appendChild(doc.createTextNode(text));
            }
        }
    }

    /**
     * Decodes character references: numeric ones and the named ones pages commonly use.
     */
    static String decode(String s) {
        // A string without '&' comes back unchanged.
        if (s.indexOf('&') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            // A reference is '&', at least one character and a ';' no more than ten characters on.
            // "&amp;" is read, but "&;" and an '&' with no ';' near enough stay as written.
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            if (semi > i + 1 && semi - i <= 10) {
                String ref = s.substring(i + 1, semi);
                String decoded = null;
                // Numeric references are decimal or hex, so "&#65;" and "&#x41;" both give "A". A
                // value that is not a number or not a code point is caught, and the text is kept.
                if (ref.charAt(0) == '#') {
                    try {
                        int code = ref.length() > 1 && (ref.charAt(1) == 'x' || ref.charAt(1) == 'X')
                                ? Integer.parseInt(ref.substring(2), 16) : Integer.parseInt(ref.substring(1));
                        decoded = new String(Character.toChars(code));
                    } catch (Exception ignored) {
                        // not a number: kept as written
                    }
                } else {
                    // An unknown name gives null, so the reference stays as written.
                    decoded = named(ref);
                }
                if (decoded != null) {
                    sb.append(decoded);
                    // Continues after the ';' so the whole reference is consumed.
                    i = semi + 1;
                    continue;
                }
            }
            // Anything that is not a decodable reference is copied one character at a time.
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /**
     * The short table of named references that decode knows. Names are case-sensitive, so "AMP" is
     * not decoded.
     */
    private static String named(String name) {
        switch (name) {
            case "amp": return "&";
            case "lt": return "<";
            case "gt": return ">";
            case "quot": return "\"";
            case "apos": return "'";
            case "nbsp": return "\u00a0";
            case "copy": return "\u00a9";
            case "reg": return "\u00ae";
            case "middot": return "\u00b7";
            case "hellip": return "\u2026";
            case "mdash": return "\u2014";
            case "ndash": return "\u2013";
            case "lsquo": return "\u2018";
            case "rsquo": return "\u2019";
            case "ldquo": return "\u201c";
            case "rdquo": return "\u201d";
            case "laquo": return "\u00ab";
            case "raquo": return "\u00bb";
            case "times": return "\u00d7";
            case "emsp": return "\u2003";
            case "ensp": return "\u2002";
            default: return null;
        }
    }
}
