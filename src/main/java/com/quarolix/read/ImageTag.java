/*
 * Pairs a tapped image's slot index with its article's full URL array.
 */
package com.quarolix.read;

class ImageTag {

    public ImageTag(int index, String[] urls) {
        this.urls = urls;
        this.index = index;
    }

    public int index;
    public String[] urls;
}
