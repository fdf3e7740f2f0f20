/*
 * Fetches the headers of one download item to fill in what it lacks: a GET is sent, and when the
 * item has no positive total size or no local file, the total size, MIME type and a unique local
 * path are taken from the response and the listener is told through onItemChanged. The body is
 * never read; the request is aborted once the headers are in. File names come from
 * Content-Disposition first, then from the URL path, then from an MD5 of the URL, and
 * getUniqueFileName prefixes a counter until no file in the download folder has that name.
 */
package com.quarolix.browser.downloader;

import android.text.TextUtils;

import com.quarolix.browser.MainConstants;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.Md5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HeaderElement;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.util.URIUtil;

public class ImageDownloadTask implements Runnable {

    private DownloadItem task = null;

    /**
     * Optional; set through setCallback before run, or run reports nothing.
     */
    private DownloadItemCallback listener;

    public ImageDownloadTask(DownloadItem task) {
        this.task = task;
    }

    /**
     * Returns a full path, not just a name; e.g. if a.jpg and (1)a.jpg both exist in the download
     * folder, the result ends in (2)a.jpg.
     */
    public static String getUniqueFileName(String fileName) {
        String fullPath = MainConstants.downloadDir + File.separator + fileName;
        File file = new File(fullPath);
        int index = 0;
        while (file.exists()) {
            index++;
            fullPath = MainConstants.downloadDir + File.separator + "(" + index + ")" + fileName;
            file = new File(fullPath);
        }

        return fullPath;
    }

    public static String resolveFileName(String url, String mimeType) {

        String fileName = null;

        // Try to get a name from the url
        {
            try {
                // Only the URL path is used, so a query string never becomes part of the name; any
                // parse failure leaves the name empty.
                String path = URIUtil.getPath(url);
                if (path != null) {
                    File file = new File(path);
                    fileName = baseName(file.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(fileName)) {
            // A URL whose path has no last segment, such as the bare root, gets an MD5 of the
            // whole URL instead.
            fileName = Md5Util.getMd5(url);
        }

        // if we have a mime type guess an extension from it
        if (!TextUtils.isEmpty(mimeType)) {
            String mimeTypeExt = ApkUtil.getExtensionFromMimeType(mimeType);
            if (!TextUtils.isEmpty(mimeTypeExt)) {
                // only add it when the name has no extension yet
                if (!fileName.contains(".")) {
                    // E.g. photo becomes photo followed by the extension ApkUtil maps the MIME
                    // type to, appended as returned; photo.png is kept as it is.
                    fileName = fileName + mimeTypeExt;
                }
            }
        }

        return fileName;
    }

    public static String resolveFileNameFromHeader(Header contentDisposition, String url, String mimeType) {
        String fileName = null;

        // First try to get a name from the Content-Disposition
        if (contentDisposition != null) {
            // Only elements named attachment are read; an inline disposition falls through to the
            // URL.
            HeaderElement[] elements = contentDisposition.getElements();
            for (HeaderElement element : elements) {
                if (element.getName().equals("attachment")) {
                    NameValuePair[] parameters = element.getParameters();
                    // Missing parameters end the whole search, skipping any later elements.
                    if (parameters == null) break;
                    for (NameValuePair item : parameters) {
                        String nvName = item.getName();
                        if (nvName != null) {
                            String nvValue = null;
                            if (nvName.equals("filename")) {
                                nvValue = item.getValue();
                                if (nvValue != null) {
                                    try {
                                        // Percent escapes are decoded as UTF-8, and a plus sign
                                        // becomes a space.
                                        fileName = URLDecoder.decode(nvValue, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        // keep the raw value
                                        fileName = nvValue;
                                    }
                                    // The first filename found stops the parameter scan; a later
                                    // attachment element could still replace it.
                                    break;
                                }
                            } else if (item.getName().equals("filename*")) {
                                nvValue = item.getValue();
                                if (nvValue != null) {
                                    // The value has the form charset, language, encoded text,
                                    // split on single quotes; e.g. UTF-8''a%20b.png splits into
                                    // UTF-8, an empty language and a%20b.png, which decodes to a
                                    // b.png.
                                    String[] valueItems = nvValue.split("'");
                                    if (valueItems == null) {
                                        // no value? Give up
                                        break;
                                    } else if (valueItems.length < 3) {
                                        // no value? Give up
                                        break;
                                    } else {
                                        // 3rd array element is the actual value
                                        if (valueItems[0] != null && valueItems[0].length() > 0) {
                                            try {
                                                // An unknown charset name makes decode throw, and
                                                // the encoded text is then kept undecoded.
                                                fileName = URLDecoder.decode(valueItems[2], valueItems[0]);
                                            } catch (UnsupportedEncodingException e) {
                                                fileName = valueItems[2];
                                            }
                                        } else {
                                            try {
                                                fileName = URLDecoder.decode(valueItems[2], "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                                fileName = valueItems[2];
                                            }
                                        }
                                        break;
                                    }
                                }
                            } else {
                                // other parameters (size, dates) are skipped
                                continue;
                            }
                        }
                    }
                }
            }
        }

        if (fileName != null) {
            // Any directory part in the header name is cut off, and a name of . or .. becomes
            // empty, then null, so the URL is used instead.
            fileName = baseName(fileName);
            if (TextUtils.isEmpty(fileName)) {
                fileName = null;
            }
        }

        if (fileName == null) {
            // Try to get a name from the url
            fileName=resolveFileName(url,mimeType);
        }
        return fileName;
    }

    /**
     * Keeps the text after the last slash or backslash, e.g. ..\x\y.png gives y.png; a bare . or
     * .. gives an empty string.
     */
    private static String baseName(String name) {
        int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(cut + 1);
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }


    /**
     * Combines the Content-Disposition and Content-Type headers into a name and returns a free
     * full path for it in the download folder.
     */
    private String resolveResponseFileName(GetMethod getMethod, String url) {

        String mimeType = null;

        // First try to get a name from the Content-Disposition
        Header contentDisposition = getMethod.getResponseHeader("Content-Disposition");

        Header contentType=getMethod.getResponseHeader("Content-Type");
        if (contentType!=null){
            mimeType=contentType.getValue();
        }

        String fileName = resolveFileNameFromHeader(contentDisposition, url, mimeType);

        return getUniqueFileName(fileName);
    }


    public void setCallback(DownloadItemCallback callback) {
        this.listener = callback;
    }

    @Override
    public void run() {
        GetMethod getMethod = null;
        InputStream is = null;
        HttpClient httpClient = null;
        try {
        	httpClient = new HttpClient();
            getMethod = new GetMethod(task.getUrl());
            getMethod.addRequestHeader("User-Agent", "NetFox");
            httpClient.executeMethod(getMethod);
            // Items that already know their size and file skip all header work; the request is
            // still sent and then aborted.
            if (task.getTotalSize() <= 0L || task.getLocalFile() == null) {
                // 获取文件长度和文件类型

                long length = getMethod.getResponseContentLength();
                if (length >= 0) {
                    // The downloaded size is added to the response length, e.g. 500 plus 200
                    // already downloaded gives 700; an unknown length of -1 leaves the total as it
                    // was.
                    task.setTotalSize(length + task.getDownloadedSize());
                }
                Header contentType = getMethod.getResponseHeader("Content-Type");

                if (contentType != null) {
                    task.setMime(contentType.getValue());
                }

                String fileName = resolveResponseFileName(getMethod, task.getUrl());

                // The stored path is the full unique path from getUniqueFileName, not a bare name.
                task.setFilePath(fileName);

                if (listener != null) {
                    listener.onItemChanged(task);
                }
            }
        } catch (FileNotFoundException e) {
            // Every failure, network or other, only asks the listener to refresh its data; nothing
            // is retried.
            if (listener != null) {
                listener.onDataChanged();
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onDataChanged();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onDataChanged();
            }
        } finally {
            if (getMethod != null) {
                // Aborting first closes the connection so that the unread body need not be drained
                // on release.
                getMethod.abort();
                getMethod.releaseConnection();
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }

        }

    }

}
