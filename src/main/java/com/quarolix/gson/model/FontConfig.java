/*
 * Holds only the address the font file is downloaded from.
 */
package com.quarolix.gson.model;

/**
 * The "font_config" online parameter.
 */
public class FontConfig {
    public String downloadUrl;
}
