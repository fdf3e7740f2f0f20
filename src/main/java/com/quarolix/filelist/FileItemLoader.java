/*
 * Builds FileItem rows from a File array, sorted with FileItemComparator.
 */
package com.quarolix.filelist;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Turns a directory listing into list rows: folders first, then files, each by name ignoring
 * case. Every file gets a row.
 */
public class FileItemLoader {

    /**
     * A null listing (not a directory, or an I/O error) gives null.
     */
    public static ArrayList<FileItem> load(File[] files) {
        // Null stays null, so a failed listing can be told apart from an empty folder, which gives
        // an empty list.
        if (files == null) {
            return null;
        }
        ArrayList<FileItem> items = new ArrayList<FileItem>();
        for (File file : files) {
            items.add(new FileItem(file));
        }
        // Collections.sort is stable, so rows that compare equal keep the listing's order.
        Collections.sort(items, new FileItemComparator());
        return items;
    }
}
