/*
 * Callbacks a grid page receives as its script clears or appends grid data, reports a toast, or
 * changes the title.
 */
package com.quarolix.sitenode.webview;

import com.quarolix.sitenode.nodedata.GridNodeData;

public interface GridNodeListener {
    void clear();

    void showToast(String text);

    void appendNodes(GridNodeData gridNodeData);

    void onTitleChanged(String title);
}
