/*
 * Plain public field s, holding the suggested words as strings.
 */
package com.quarolix.gson.model;

/**
 * A search suggestion reply: the suggested words.
 */
public class BaiduTips {
    public String[] s;
}
