/*
 * Plain holder of a category's id, name and icon.
 */
package com.quarolix.gson.model;

/**
 * One web app category; its id is also the online config key that lists its apps.
 */
public class WebAppCategoryInfo {
    public String id;
    public String name;
    public String icon;
}
