/*
 * Holds only the array of settings rows.
 */
package com.quarolix.gson.model;

/**
 * The "setting_item" online parameter.
 */
public class SettingItems {
    public SettingItem[] settingItems;
}
