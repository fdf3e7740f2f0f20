/*
 * Plain holder with public fields; nothing here checks that the named package or launcher class
 * exists.
 */
package com.quarolix.gson.model;

/**
 * An outside download app offered in the downloader settings.
 */
public class DownloaderConfig {
    public String pkgName;
    public String downloaderName;
    public String launcherClassName;
    public String targetPage;
}
