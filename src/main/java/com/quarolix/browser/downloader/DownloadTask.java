/*
 * Downloads one DownloadItem over HTTP with commons-httpclient, resuming from bytes already on
 * disk. run skips the network when the item is already complete. Otherwise it sends a Range
 * request, fills in total size, MIME type and a unique local path when missing, writes the body
 * into a .download file, and measures speed each second, slowing down over maxSpeed. When the
 * partial file reaches the total it is renamed to the final path and onComplete fires; otherwise
 * onFailed fires. The item reference is cleared at the end, so each task runs once.
 */
package com.quarolix.browser.downloader;

import android.text.TextUtils;

import com.quarolix.browser.MainConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HeaderElement;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.util.URIUtil;

public class DownloadTask implements Runnable {
    /**
     * Shared by all tasks; 0 or less turns throttling off, as does the default.
     */
    public static long maxSpeed = Long.MAX_VALUE;
    private DownloadListener listener;
    private DownloadItem item = null;
    /**
     * Milliseconds slept after each buffer write; it only changes at the once-a-second speed
     * samples.
     */
    private long throttleDelay = 0L;

    public DownloadTask(DownloadItem item) {
        this.item = item;
    }

    private String tempPath(){
        return item.getLocalFile()+".download";
    }

    /**
     * Picks a name from Content-Disposition, then from the URL path, then from the URL with
     * slashes and scheme removed. It returns a path in MainConstants.downloadDir that no existing
     * file uses.
     */
    private String resolveFileName(GetMethod method, String url) {
        String filename = null;

        // content-disposition
        Header contentDisposition = method.getResponseHeader("Content-Disposition");
        if (contentDisposition != null) {
            HeaderElement[] elements = contentDisposition.getElements();
            for (HeaderElement ele : elements) {
                // Only an attachment element is read. Its filename parameter is URL-decoded as
                // UTF-8, while filename* has the form charset'language'value and is decoded with
                // its own charset.
                if (ele.getName().equals("attachment")) {
                    // 获取文件名，可能有若干种可能
                    NameValuePair[] fileNamePair = ele.getParameters();
                    if (fileNamePair == null) {
                        break;
                    }
                    for (NameValuePair pair : fileNamePair) {
                        if(pair.getName()!=null){
                            if (pair.getName().equals("filename")) {
                                String value = pair.getValue();
                                if (value == null) {
                                    continue;
                                }
                                filename = value;
                                try {
                                    filename = URLDecoder.decode(filename, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    // keep the name as sent
                                }
                                break;
                            } else if (pair.getName().equals("filename*")) {
                                String definition = pair.getValue();
                                if (definition == null) {
                                    continue;
                                }
                                // For example, UTF-8''report%20v2.pdf splits into "UTF-8", "" and
                                // "report%20v2.pdf" and decodes to "report v2.pdf". An empty first
                                // part falls back to UTF-8, and an unknown charset keeps the raw
                                // value.
                                String[] defArray = definition.split("'");
                                if (defArray == null || defArray.length < 3) {
                                    break;
                                }
                                if (defArray[0] != null && defArray[0].length() > 0) {
                                    try {
                                        filename = URLDecoder.decode(defArray[2], defArray[0]);
                                    } catch (UnsupportedEncodingException e) {
                                        filename = defArray[2];
                                    }

                                } else {
                                    try {
                                        filename = URLDecoder.decode(defArray[2], "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        filename = defArray[2];
                                    }
                                }
                                break;
                            } else {
                                // other parameters (size, dates) are skipped
                                continue;
                            }
                        }

                    }
                }
            }
        }

        // the server-supplied name must not leave the download folder
        if (filename != null) {
            filename = new File(filename).getName();
            if (filename.isEmpty()) {
                filename = null;
            }
        }

        if (filename == null) {
            try {
                String path = URIUtil.getPath(url);
                if (path != null) {
                    File file = new File(path);
                    filename = file.getName();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (filename == null) {
            filename = url.replaceAll("/", "");
            filename = filename.replace("http:", "");
            filename = filename.replace("https:", "");
        }

        String localPath = MainConstants.downloadDir + File.separator + filename;
        File newFile = new File(localPath);
        int id = 0;
        // Prefixes a counter until the name is free: if file.zip and (1)file.zip exist, the result
        // is (2)file.zip.
        while (newFile.exists()){
            id++;
            localPath = MainConstants.downloadDir + File.separator + "("+id+")" + filename;
            newFile = new File(localPath);
        }
        return localPath;
    }

    private void prepareFiles(){
        // three cases
        // 1. no files exist, so set downloadedSize=0
        // 2. /Path/FILENAME exists: remove any /Path/FILENAME.download, rename /Path/FILENAME to /Path/FILENAME.download and resume from its length
        // 3. only /Path/FILENAME.download exists: resume from its length
        File finalFile = new File(item.getFilePath());
        File partialFile = new File(tempPath());
        // Missing parent folders are created and directories sitting on either path are deleted,
        // so the RandomAccessFile opened in run can create the partial file.
        File parent = finalFile.getParentFile();
        if (parent!=null && !parent.exists()) {
            parent.mkdirs();
        }
        parent = partialFile.getParentFile();
        if (parent!=null && !parent.exists()) {
            parent.mkdirs();
        }
        if (finalFile.exists() && finalFile.isDirectory()) {
            finalFile.delete();
        }
        if (partialFile.exists() && partialFile.isDirectory()) {
            partialFile.delete();
        }
        if(finalFile.exists()){
            if (partialFile.exists()){
                partialFile.delete();
            }
            // Finishing renames the file back to its final path.
            finalFile.renameTo(partialFile);
            item.setDownloadedSize(partialFile.length());
        } else if(partialFile.exists()){
             item.setDownloadedSize(partialFile.length());
        } else {
            item.setDownloadedSize(0L);
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // An item whose count, read from disk while stopped, already reaches a positive total
        // skips the network. For example, 10,000 of 10,000 bytes reports onComplete at once, while
        // a total of 0 always downloads.
        if (item.getDownloadedSize() >= item.getTotalSize() && item.getTotalSize()>0) {
            if(listener!=null){
                listener.onComplete(item);
            }
        }else {

        GetMethod getMethod = null;
        HttpClient httpClient = null;
        InputStream data;

        String url;
        RandomAccessFile file=null;
        data = null;
        try {
            // From here on, getDownloadedSize returns the stored count instead of re-reading the
            // disk while bytes are being written.
            item.markRunning();
            if (listener != null) {
                listener.onStart(item);
            }
            url = item.getUrl();
            httpClient = new HttpClient();
            getMethod = new GetMethod(url);
            // Asks for the bytes after what the item holds, for example "bytes=4096-" after 4096
            // bytes; a fresh item asks for "bytes=0-".
            getMethod.addRequestHeader("Range", "bytes=" + item.getDownloadedSize() + "-");
            getMethod.addRequestHeader("User-Agent", "NetFox");

            httpClient.executeMethod(getMethod);
            int status = getMethod.getStatusCode();
            if (status != 200 && status != 206) {
                throw new IOException("HTTP " + status);
            }

            // The reported length is what remains after the range, so the stored count is added
            // back: 6,000 remaining after 4,000 already held gives a total of 10,000.
            if (item.getTotalSize() <= 0 || item.getLocalFile() == null) {
                long totalSize = getMethod.getResponseContentLength();
                if (totalSize >= 0) {
                    item.setTotalSize(totalSize + item.getDownloadedSize());
                }

                Header contentTypeHeader = getMethod.getResponseHeader("Content-Type");
                if(contentTypeHeader!=null){
                    item.setMime(contentTypeHeader.getValue());
                }
                String filePath = resolveFileName(getMethod, url);
                // The path must be set before prepareFiles and tempPath, which both derive their
                // files from it.
                item.setFilePath(filePath);
                if (listener != null) {
                    // With DownloadManager as listener, this writes the new size, MIME type and
                    // path to the database.
                    listener.onStateChanged(item);
                }
            }
            prepareFiles();
            file = new RandomAccessFile(tempPath(), "rw");
            if (status != 206) {
                // the server sent the whole file, not the range: write it from the start
                file.setLength(0);
                item.setDownloadedSize(0L);
            }
            file.seek(item.getDownloadedSize());
            data = getMethod.getResponseBodyAsStream();
            byte[] buffer = new byte[4096];
            int size = 0;
            long startTime = System.currentTimeMillis();
            long lastDownloaded = item.getDownloadedSize();
            // isStopped is checked before every read, so markStopped on the item ends the loop
            // after the current buffer.
            while (!item.isStopped() && (size = data.read(buffer)) != -1) {
                file.write(buffer, 0, size);
                item.setDownloadedSize(item.getDownloadedSize() + size);

                long during = System.currentTimeMillis() - startTime;
                if (during >= 1000) {
                    // Bytes since the last sample divided by elapsed seconds; for example, 300,000
                    // bytes over 1,500 ms gives 200,000 bytes per second.
                    long currentSpeed = (long) (((item.getDownloadedSize() - lastDownloaded) / (during / 1000.0f)));
                    startTime = System.currentTimeMillis();
                    lastDownloaded = item.getDownloadedSize();
                    item.setSpeed(currentSpeed);
                    if (listener != null) {
                        listener.onSpeed(item, currentSpeed);
                    }
                    // With maxSpeed 100,000 and 200,000 measured, the delay rises by 5 ms per
                    // buffer. It then falls by 1 ms for each sample at or under the limit, never
                    // below 0.
                    if (maxSpeed > 0 && currentSpeed > maxSpeed) {
                        throttleDelay += 5L;
                    } else {
                        if (throttleDelay > 0) {
                            throttleDelay -= 1L;
                        }
                    }

                }
                if (throttleDelay > 0) {
                    try {
                        Thread.sleep(throttleDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // size is -1 only at a natural end of stream. A loop ended by markStopped leaves it at
            // its last read, so an unsized download stopped that way keeps no total.
            if (size == -1 && item.getTotalSize() <= 0) {
                // no length was sent: the file is all that came
                item.setTotalSize(item.getDownloadedSize());
            }
        } catch (FileNotFoundException ex) {
            listener.onError(item,2300);
        } catch (IOException e) {
            listener.onError(item,2400);
        } catch (Exception e) {
            listener.onError(item,2200);
        } finally {
            if(file!=null){
                try {
                    // The stored count becomes the partial file's real length whatever happened in
                    // the loop, so the completion check below uses what is on disk.
                    item.setDownloadedSize(file.length());
                    file.close();
                } catch (Exception e) {
                }
            }

            if (getMethod != null) {
                getMethod.abort();
                getMethod.releaseConnection();
            }
            if (data != null) {
                try {
                    data.close();
                } catch (Exception e) {
                }
            }
        }

        // A positive total that is fully on disk finishes the download, replacing any file at the
        // final path with the .download file. Anything else, including a stop or an error already
        // reported through onError, ends with onFailed.
        if (item.getDownloadedSize() >= item.getTotalSize() && item.getTotalSize() > 0) {
            String filePath = item.getFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                File finalFile = new File(filePath);
                File partialFile = new File(tempPath());
                if(finalFile.exists()){
                    finalFile.delete();
                }
                partialFile.renameTo(finalFile);
                item.markStopped();
                if (listener != null) {
                    listener.onComplete(item);
                }
            }
        }else{
            item.markStopped();
           listener.onFailed(item);
        }
        }

        // Runs on every path, so the item always ends stopped with speed 0, and its
        // getDownloadedSize reads from disk again.
        item.setSpeed(0);
        item.markStopped();
        item = null;
    }


}
