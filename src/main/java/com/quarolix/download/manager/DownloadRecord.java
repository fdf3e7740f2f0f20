/*
 * Wraps a stored DownloadFile row and keeps its id. The id is computed once from the URL and file
 * path with generateId, the same formula DownloadRecordManager.addRecord uses for its duplicate
 * check.
 */
package com.quarolix.download.manager;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.quarolix.db.dao.DownloadFile;

/**
 * One row of the download list, kept as a DownloadFile in the database. The id is the
 * FileDownloader task id of its url and path.
 */
public class DownloadRecord {
    /**
     * Package-visible so DownloadRecordManager can delete the row from the table.
     */
    final DownloadFile file;
    private final int id;

    DownloadRecord(DownloadFile file) {
        this.file = file;
        this.id = FileDownloadUtils.generateId(file.getUrl(), file.getFile());
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return file.getUrl();
    }

    public String getPath() {
        return file.getFile();
    }
}
