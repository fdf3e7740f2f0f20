/*
 * Holds 43 string resource ids, declared in ASCII name order with capitalised names before
 * lowercase ones. This order matches their rising values, from 2131296279 to 2131296533, though
 * many numbers in between are skipped.
 */
package com.pelmebex.app;

/**
 * String resource ids.
 */
public final class StringIds {

	public static final int Alipay = 2131296279;

	public static final int ApkFileSize = 2131296281;

	public static final int CheckUpgradeTipsNewest = 2131296289;

	public static final int ClickToUpgrade = 2131296304;

	public static final int Copy = 2131296305;

	public static final int ForeUpgradeTips = 2131296358;

	public static final int InstallNow = 2131296378;

	public static final int More = 2131296387;

	public static final int NetworkTips = 2131296391;

	public static final int NewVersionName = 2131296397;

	public static final int NoLongerPrompt = 2131296402;

	public static final int NoMarket = 2131296403;

	public static final int OperationFailure = 2131296415;

	public static final int QQ = 2131296420;

	public static final int QZone = 2131296421;

	public static final int Quit = 2131296422;

	public static final int Share = 2131296442;

	public static final int ShareError = 2131296443;

	public static final int SlideRightToOpenMenu = 2131296448;

	public static final int Sms = 2131296449;

	public static final int TextCopyed = 2131296457;

	public static final int Tips = 2131296460;

	public static final int UnInstallTips = 2131296466;

	/**
	 * The seven Upgrade-prefixed entries take the consecutive values 2131296466 for UnInstallTips
	 * through 2131296472 for UpgradeStarted.
	 */
	public static final int UpgradeApkDownloaded = 2131296467;

	public static final int UpgradeDownloaded = 2131296468;

	public static final int UpgradeDownloading = 2131296469;

	public static final int UpgradeFailed = 2131296470;

	public static final int UpgradeNotifyTitle = 2131296471;

	public static final int UpgradeStarted = 2131296472;

	/**
	 * WechatFriend, WechatTimeLine and Weibo are adjacent at 2131296483 to 2131296485, as are QQ,
	 * QZone and Quit at 2131296420 to 2131296422.
	 */
	public static final int WechatFriend = 2131296483;

	public static final int WechatTimeLine = 2131296484;

	public static final int Weibo = 2131296485;

	public static final int app_name = 2131296491;

	public static final int canNotOpenFile = 2131296494;

	public static final int cancel = 2131296495;

	public static final int ok = 2131296514;

	/**
	 * The six pull_to_refresh_ labels take consecutive ids 2131296519 to 2131296524; the three
	 * from_bottom_ variants come first because of name order.
	 */
	public static final int pull_to_refresh_from_bottom_pull_label = 2131296519;

	public static final int pull_to_refresh_from_bottom_refreshing_label = 2131296520;

	public static final int pull_to_refresh_from_bottom_release_label = 2131296521;

	public static final int pull_to_refresh_pull_label = 2131296522;

	public static final int pull_to_refresh_refreshing_label = 2131296523;

	public static final int pull_to_refresh_release_label = 2131296524;

	public static final int share_from = 2131296533;

}
