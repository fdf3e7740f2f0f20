/*
 * Holds only the donwloaders array, with one DownloaderConfig per offered app.
 */
package com.quarolix.gson.model;

/**
 * The "downloader_list" online parameter.
 */
public class DownloaderListConfig {
    public DownloaderConfig[] donwloaders;
}
