/*
 * Orders file list rows with folders first, then by name ignoring case.
 */
package com.quarolix.filelist;

import java.util.Comparator;

/**
 * Folders before files, then by name ignoring case.
 */
class FileItemComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem a, FileItem b) {
        boolean aDir = a.getFile().isDirectory();
        boolean bDir = b.getFile().isDirectory();
        if (aDir != bDir) {
            // A folder "b" sorts before a file "a"; two files "apple" and "Banana" then compare by
            // name, so apple comes first.
            return aDir ? -1 : 1;
        }
        return a.getFile().getName().compareToIgnoreCase(b.getFile().getName());
    }
}
