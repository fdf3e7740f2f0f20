/*
 * Pairs a page fragment class with a launch mode, which both the field and the constructor fix at
 * 2.
 */
package com.pelmebex.frame;

/**
 * 页面信息，有启动模式等信息。
 */
public class PageInfo {
    private int launchMode = 2;
    private Class<? extends PageFragment> pageClass;

    public PageInfo(Class<? extends PageFragment> cls) {
        this.pageClass = cls;
        this.launchMode = 2;
    }

    public Class<? extends PageFragment> getPageClass(){
        return pageClass;
    }

    public int getLaunchMode(){
        return launchMode;
    }
}
