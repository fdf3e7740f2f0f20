/*
 * Plain holder of two image addresses, as strings.
 */
package com.quarolix.gson.model;

/**
 * The "url_config" online parameter: images of the ad-block header and the about page.
 */
public class UrlConfig {
    public String san_img_url;
    public String about_img_url;
}
