/*
 * A node type for reader-site articles, holding the extra fields a list cell shows.
 */
package com.quarolix.wd.model;

import com.quarolix.wd.node.AlbumNode;

/**
 * An article of a reader site, as its list cell shows it; link is the article's page, whose
 * children are the article's own items.
 */
public class Article extends AlbumNode {

    public String subtitle;
    public String summary;
    public String thumbUrl;
    public String source;
    public String[] imageUrls;
    public String time;
    public String readCount;
    public String commentCount;
    public String likeCount;
    public String dislikeCount;

    public Article() {
        // Marks the node so that code checking type treats it as an article.
        type = TYPE_ARTICLE;
    }
}
