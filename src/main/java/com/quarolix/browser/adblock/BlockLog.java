/*
 * Unbounded in-memory list of text entries for blocked URLs and blocked elements.
 */
package com.quarolix.browser.adblock;

import java.util.ArrayList;

public class BlockLog {
    private ArrayList<String> entries = new ArrayList<String>();

    public void clear() {
        entries.clear();
    }

    // type 0: blocked URL, type 1: marked element
    public void addEntry(int type, String host, String url, long timestamp) {
        // Only the third argument is stored; host and timestamp are not kept, and any type other
        // than 0 or 1 adds nothing.
        switch (type) {
            case 0:
                entries.add("[URL] " + url);
                break;
            case 1:
                entries.add("[ELEMENT] " + url);
                break;
        }
    }

    public int size() {
        return entries.size();
    }

    /**
     * Returns the live list.
     */
    public ArrayList<String> getEntries() {
        return entries;
    }
}
