/*
 * Callbacks an album page receives as its script clears or appends album data, reports a toast or
 * title, and finishes loading.
 */
package com.quarolix.sitenode.webview;

import com.quarolix.sitenode.nodedata.AlbumNodeData;

public interface AlbumNodeListener {
    void clear();

    void showToast(String text);

    void appendNodes(AlbumNodeData albumNodeData);

    void onTitleChanged(String title);

    void onLoadFinished();
}
