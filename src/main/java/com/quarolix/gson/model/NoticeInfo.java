/*
 * Plain holder of public fields with no logic; its time window and client_ver are kept as strings,
 * and the code that shows the notice must check them.
 */
package com.quarolix.gson.model;

/**
 * The online "notice" config: a notice shown as a bar on the home page and/or as a dialog.
 */
public class NoticeInfo {
    public int notice_id;
    public String title;
    public String content;
    public String cancel_text;
    public String confirm_text;
    public String confirm_url;
    public String client_ver;
    public String start_time;
    public String end_time;
    public boolean topbar;
    public boolean popup;
    public boolean popup_once;
    public boolean canBarClose;
}
