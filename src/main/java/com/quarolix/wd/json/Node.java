/*
 * Plain data holder for one top node as it comes from the site description; Website turns each one
 * into an AlbumNode.
 */
package com.quarolix.wd.json;

/**
 * A top node of a site description: a category's name, address and charset (the site's when
 * empty).
 */
public class Node {

    public String name;
    public String url;
    public String charset;

    public Node(String name, String url, String charset) {
        this.name = name;
        this.url = url;
        this.charset = charset;
    }
}
