/*
 * Reads one selected part of a listing into an ImageNode or a PhotoNode, running each rule
 * relative to that part.
 */
package com.quarolix.wd.adapter;

import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.node.ImageNode;
import com.quarolix.wd.node.PhotoNode;

import org.w3c.dom.Node;

/**
 * Reads a cell of a listing: a link with its title, texts and cover image make an ImageNode; an
 * image with no link is a photo of an album and makes a PhotoNode. Each rule may be null.
 */
public class RichNodeAdapter extends NodeAdapter {

    public String mLinkXPath;
    public String mTitleXPath;
    public String mSubtitleXPath;
    public String mSummaryXPath;
    public String mImageXPath;
    public String mTimeXPath;

    public RichNodeAdapter(String linkXPath, String titleXPath, String subtitleXPath, String summaryXPath,
            String imageXPath, String timeXPath) {
        this.mLinkXPath = linkXPath;
        this.mTitleXPath = titleXPath;
        this.mSubtitleXPath = subtitleXPath;
        this.mSummaryXPath = summaryXPath;
        this.mImageXPath = imageXPath;
        this.mTimeXPath = timeXPath;
    }

    @Override
    public AlbumNode createNode(HtmlDocument page, Node context, AlbumNode parent) {
        // Both rules run relative to the part; a null rule selects nothing and yields null.
        String link = page.link(context, mLinkXPath);
        String image = page.link(context, mImageXPath);
        // A link decides the kind of node: with one, the part becomes an ImageNode whose url is
        // the cover, which may be null.
        if (link != null) {
            ImageNode node = new ImageNode();
            node.link = link;
            node.url = image;
            node.title = page.text(context, mTitleXPath);
            node.subtitle = page.text(context, mSubtitleXPath);
            node.summary = page.text(context, mSummaryXPath);
            node.time = page.text(context, mTimeXPath);
            // Attaching puts the node one depth below parent, so its own page is read by the next
            // adapter.
            node.attachTo(parent);
            return node;
        }
        // Without a link, an image alone makes a PhotoNode, which keeps only its url and title.
        if (image != null) {
            PhotoNode node = new PhotoNode();
            node.url = image;
            node.title = page.text(context, mTitleXPath);
            node.attachTo(parent);
            return node;
        }
        // A part with neither a link nor an image gives null, and NodesAdapter skips it.
        return null;
    }
}
