/*
 * A photo cell, tagged TYPE_PHOTO by its constructor.
 */
package com.quarolix.wd.node;

/**
 * One photo of an album page; url is the image.
 */
public class PhotoNode extends AlbumNode {

    public String url;

    public PhotoNode() {
        type = TYPE_PHOTO;
    }
}
