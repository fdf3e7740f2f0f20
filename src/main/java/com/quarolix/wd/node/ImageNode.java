/*
 * A data cell of a listing; the constructor tags it with TYPE_IMAGE so code reading the inherited
 * type can tell it from other cells.
 */
package com.quarolix.wd.node;

/**
 * A cell of a listing that opens a page of its own (an album, a book, a chapter): url is its
 * cover image, subtitle, summary and time the texts read with it.
 */
public class ImageNode extends AlbumNode {

    public String url;
    public String subtitle;
    public String summary;
    public String time;

    public ImageNode() {
        type = TYPE_IMAGE;
    }
}
