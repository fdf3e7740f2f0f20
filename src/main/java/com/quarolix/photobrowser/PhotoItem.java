/*
 * Holds one photo url, passed to the image loader unchanged.
 */
package com.quarolix.photobrowser;

/**
 * One photo of the photo browser, by its url (http, or file:// for a local file).
 */
public class PhotoItem {
    public String url;

    public PhotoItem(String url) {
        this.url = url;
    }
}
