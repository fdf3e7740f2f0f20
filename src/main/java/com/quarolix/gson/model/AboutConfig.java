/*
 * Plain public fields for the about page's button target, its icon, padding and title.
 */
package com.quarolix.gson.model;

/**
 * The "about_config" online parameter: the about page's action button.
 */
public class AboutConfig {
    public String rightTargetUrl;
    public String rightTargetIconUrl;
    public int iconPadding;
    public String contentTitle;
    public boolean useWebTitle;
}
