/*
 * Wraps one File as a row of the file list; the file never changes after construction.
 */
package com.quarolix.filelist;

import java.io.File;

/**
 * One row of the file list.
 */
public class FileItem {
    private final File file;

    public FileItem(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
