/*
 * Reads the next page's address from a fetched page by running one rule over the whole page.
 */
package com.quarolix.wd.adapter;

/**
 * Finds the address of a page's next page, e.g. the href of a "next" link.
 */
public class NextNodeAdapter {

    public String mXPath;

    public NextNodeAdapter(String xpath) {
        this.mXPath = xpath;
    }

    /**
     * Null on the last page.
     */
    public String nextUrl(HtmlDocument page) {
        return page == null ? null : page.link(null, mXPath);
    }
}
