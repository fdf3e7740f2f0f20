/*
 * Represents one page of the crawl tree and fetches it on demand. A node knows its depth in the
 * site's adapter list. getChildren fetches the page, keeps it, and has that depth's list adapter
 * read the children, which attachTo places one depth deeper. getNextPage reuses the kept page to
 * build a sibling at the same depth, and reset drops the kept page so the next call fetches again.
 * Calling getChildren before getNextPage saves a second fetch.
 */
package com.quarolix.wd.node;

import android.text.TextUtils;

import com.quarolix.wd.adapter.HtmlDocument;
import com.quarolix.wd.json.Adapter;

import java.util.List;

/**
 * A page of a site in the crawl tree: a category, a cell opened from it, an article. Its adapter
 * is the site's adapter for its depth: the list adapter reads its children from the page at link,
 * the next adapter finds the page after it.
 */
public class AlbumNode {

    /** A category or a further page of one. */
    public static final int TYPE_PAGE = 0;
    /** An ImageNode: a cell that opens a page of its own. */
    public static final int TYPE_IMAGE = 1;
    /** A PhotoNode: one photo of an album. */
    public static final int TYPE_PHOTO = 2;
    /** An Article. */
    public static final int TYPE_ARTICLE = 3;

    public int type = TYPE_PAGE;
    public String title;
    public String link;
    public String charset;
    /** The site's home address. */
    public String website;
    /** The site's adapter for this node's depth; null past the last one. */
    public Adapter depthAdapter;

    /**
     * The site's whole adapter list, passed on so that children and next pages can find their own
     * depth's adapter.
     */
    private List<Adapter> adapters;
    private int depth;
    /** The page at link as last fetched by getChildren; reset drops it. */
    private HtmlDocument page;

    public AlbumNode() {
    }

    public AlbumNode(String charset, String website, String link, String title) {
        this.charset = charset;
        this.website = website;
        this.link = link;
        this.title = title;
    }

    /**
     * Puts this node at depth of the site whose adapters are given.
     */
    public void setAdapters(List<Adapter> adapters, int depth) {
        this.adapters = adapters;
        this.depth = depth;
        // A depth outside the list, or no list at all, gives a null depthAdapter. getChildren and
        // getNextPage then return null, so the crawl ends past the last adapter.
        this.depthAdapter = adapters != null && depth >= 0 && depth < adapters.size() ? adapters.get(depth) : null;
    }

    /**
     * Makes this node a child of parent: same site and charset, one level deeper.
     */
    public void attachTo(AlbumNode parent) {
        if (parent == null) {
            return;
        }
        // A charset set before attaching is kept; otherwise the parent's is inherited. The website
        // is always taken from the parent.
        if (charset == null) {
            charset = parent.charset;
        }
        website = parent.website;
        // The depth is always the parent's plus one, so the children of a top node use
        // adapters[1].
        setAdapters(parent.adapters, parent.depth + 1);
    }

    /**
     * Fetches the page and reads its children. Null when this level has no list adapter or the
     * page can't be had. Runs on a background thread.
     */
    public List<AlbumNode> getChildren() {
        // Nothing is fetched when this depth has no list adapter or the node has no link.
        if (depthAdapter == null || depthAdapter.mListNodeAdapter == null || TextUtils.isEmpty(link)) {
            return null;
        }
        HtmlDocument doc = HtmlDocument.fetch(link, charset);
        if (doc == null) {
            return null;
        }
        // The page is kept only after a successful fetch, so a failed fetch leaves any earlier
        // page in place.
        page = doc;
        // The list adapter attaches each child to this node.
        return depthAdapter.mListNodeAdapter.parse(doc, this);
    }

    /**
     * The page after this one at the same depth, found on the page getChildren fetched (fetched
     * now if it hasn't been); null on the last page.
     */
    public AlbumNode getNextPage() {
        if (depthAdapter == null || depthAdapter.mNextNodeAdapter == null || TextUtils.isEmpty(link)) {
            return null;
        }
        // Reuses the page getChildren kept; otherwise it fetches the page and stores the result. A
        // failed fetch stores null, so the next call tries again.
        HtmlDocument doc = page;
        if (doc == null) {
            doc = HtmlDocument.fetch(link, charset);
            page = doc;
        }
        // nextUrl gives null for a null page, so a failed fetch ends paging.
        String next = depthAdapter.mNextNodeAdapter.nextUrl(doc);
        // A next link that points back to this page would repeat the same page forever, so it
        // counts as the last page.
        if (next == null || next.equals(link)) {
            return null;
        }
        AlbumNode node = new AlbumNode(charset, website, next, title);
        // The next page keeps this node's depth, title, charset and site, so the same adapter
        // reads it.
        node.setAdapters(adapters, depth);
        return node;
    }

    /**
     * Drops the fetched page, so the next getChildren and getNextPage read the site afresh.
     */
    public void reset() {
        page = null;
    }
}
