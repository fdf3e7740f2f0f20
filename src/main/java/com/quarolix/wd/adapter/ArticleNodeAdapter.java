/*
 * Turns one matched element of a parsed page into an Article node. Each field comes from an XPath
 * evaluated against that element through HtmlDocument's text, link and links helpers. The result
 * is attached to the parent only when it has a title, a summary or images.
 */
package com.quarolix.wd.adapter;

import com.quarolix.wd.model.Article;
import com.quarolix.wd.node.AlbumNode;

import org.w3c.dom.Node;

import java.util.List;

/**
 * Reads an article: its own link (null for the text of the page itself), title, subtitle,
 * summary or body text, thumbnail, source and time. A site description may add rules for the
 * images and the read, comment, like and dislike counts.
 */
public class ArticleNodeAdapter extends NodeAdapter {

    public String mLinkXPath;
    public String mTitleXPath;
    public String mSubtitleXPath;
    public String mSummaryXPath;
    public String mThumbXPath;
    public String mSourceXPath;
    public String mTimeXPath;
    /**
     * These five rules are not set by the constructor, so they stay null unless assigned
     * afterwards.
     */
    public String mImagesXPath;
    public String mReadCountXPath;
    public String mCommentCountXPath;
    public String mLikeCountXPath;
    public String mDislikeCountXPath;

    public ArticleNodeAdapter(String linkXPath, String titleXPath, String subtitleXPath, String summaryXPath,
            String thumbXPath, String sourceXPath, String timeXPath) {
        this.mLinkXPath = linkXPath;
        this.mTitleXPath = titleXPath;
        this.mSubtitleXPath = subtitleXPath;
        this.mSummaryXPath = summaryXPath;
        this.mThumbXPath = thumbXPath;
        this.mSourceXPath = sourceXPath;
        this.mTimeXPath = timeXPath;
    }

    @Override
    public AlbumNode createNode(HtmlDocument page, Node context, AlbumNode parent) {
        Article article = new Article();
        // A null link rule means the article is the page itself, so the page's url is used instead
        // of a lookup.
        article.link = mLinkXPath == null ? page.url : page.link(context, mLinkXPath);
        article.title = page.text(context, mTitleXPath);
        article.subtitle = page.text(context, mSubtitleXPath);
        article.summary = page.text(context, mSummaryXPath);
        article.thumbUrl = page.link(context, mThumbXPath);
        article.source = page.text(context, mSourceXPath);
        article.time = page.text(context, mTimeXPath);
        List<String> images = page.links(context, mImagesXPath);
        // imageUrls stays null when no image matches, and the check below relies on that.
        if (!images.isEmpty()) {
            article.imageUrls = images.toArray(new String[images.size()]);
        }
        article.readCount = page.text(context, mReadCountXPath);
        article.commentCount = page.text(context, mCommentCountXPath);
        article.likeCount = page.text(context, mLikeCountXPath);
        article.dislikeCount = page.text(context, mDislikeCountXPath);
        // For example, a block yielding only a source and a time is dropped and never reaches the
        // parent.
        if (article.title == null && article.summary == null && article.imageUrls == null) {
            return null;
        }
        // attachTo runs only after the check, so rejected blocks leave the parent untouched.
        article.attachTo(parent);
        return article;
    }
}
