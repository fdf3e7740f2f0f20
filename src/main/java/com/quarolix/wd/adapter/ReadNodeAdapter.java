/*
 * A list adapter that also carries a display mode for the list; its parsing is inherited
 * unchanged.
 */
package com.quarolix.wd.adapter;

/**
 * The article list of a reader site. mMode is how the list is shown: 1 lays the cells out as
 * cards with no dividers between them, anything else as a divided list.
 */
public class ReadNodeAdapter extends NodesAdapter {

    public int mMode;

    public ReadNodeAdapter(String xpath, NodeAdapter nodeAdapter, int mode) {
        super(xpath, nodeAdapter);
        this.mMode = mode;
    }
}
