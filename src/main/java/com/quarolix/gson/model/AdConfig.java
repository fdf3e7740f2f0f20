/*
 * Plain public fields: a show flag for each ad place, each with a minimum spacing time and a
 * position id, plus allowCloseWelfareAndAd.
 */
package com.quarolix.gson.model;

/**
 * The "adconfig" online parameter: where and how often ads show.
 */
public class AdConfig {
    public boolean isWdAdShow;
    public long minAdSpaceTime;
    public String WD_GDT_APPWallPosID;
    public boolean isReadAdShow;
    public long minReadAdSpaceTime;
    public String WD_GDT_READBAR_PosID;
    public boolean allowCloseWelfareAndAd;
}
