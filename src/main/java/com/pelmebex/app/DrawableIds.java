/*
 * Holds 51 drawable resource ids whose values rise strictly in declaration order from 2130837505
 * to 2130837633 but skip many numbers. So neither the count nor an entry's position can be worked
 * out from the first and last values. Paired entries share a name stem and usually take adjacent
 * ids, as the comments below trace.
 */
package com.pelmebex.app;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

	public static final int back_btn_normal = 2130837505;

	public static final int bg_alert = 2130837509;

	/**
	 * Each _night_mode entry here is exactly one above the same name without the suffix. For
	 * example, bg_alert is 2130837509 and this one is 2130837510, so the two variants of a pair
	 * always have distinct ids.
	 */
	public static final int bg_alert_night_mode = 2130837510;

	public static final int bg_common_selector = 2130837512;

	/**
	 * bg_common_selector_light_mode follows the same pattern with a different suffix: it is
	 * 2130837513, one above bg_common_selector at 2130837512.
	 */
	public static final int bg_common_selector_light_mode = 2130837513;

	public static final int bg_common_trans_selector = 2130837514;

	public static final int bg_trans_selector = 2130837522;

	public static final int button_aleart_press_sh = 2130837530;

	public static final int button_aleart_selector = 2130837531;

	public static final int button_aleart_sh = 2130837532;

	public static final int button_normal_sh = 2130837534;

	public static final int button_normal_sh_night_mode = 2130837535;

	public static final int button_press_sh = 2130837536;

	public static final int button_press_sh_night_mode = 2130837537;

	/**
	 * button_selector (2130837538) comes right after the normal and press shapes of the same stem
	 * (2130837534 to 2130837537). The left_ and right_ groups repeat this, running 2130837599 to
	 * 2130837604 and 2130837618 to 2130837623.
	 */
	public static final int button_selector = 2130837538;

	public static final int button_selector_night_mode = 2130837539;

	public static final int button_share_icon_bg = 2130837540;

	public static final int cloud_download = 2130837543;

	public static final int default_ptr_flip = 2130837547;

	public static final int double_button_bg = 2130837548;

	public static final int double_button_bg_night_mode = 2130837549;

	public static final int error_icon = 2130837553;

	/**
	 * The values jump by 29 here, from 2130837553 for error_icon to 2130837582, the widest step in
	 * this class.
	 */
	public static final int icon_close = 2130837582;

	public static final int image_loding = 2130837593;

	public static final int indicator_arrow = 2130837594;

	public static final int indicator_bg_bottom = 2130837595;

	public static final int indicator_bg_top = 2130837596;

	public static final int ksw_md_thumb = 2130837597;

	public static final int left_arrow = 2130837598;

	public static final int left_button_normal_sh = 2130837599;

	public static final int left_button_normal_sh_night_mode = 2130837600;

	public static final int left_button_press_sh = 2130837601;

	public static final int left_button_press_sh_night_mode = 2130837602;

	public static final int left_button_selector = 2130837603;

	public static final int left_button_selector_night_mode = 2130837604;

	public static final int menu_shadow = 2130837605;

	public static final int progressbar_button = 2130837610;

	public static final int progressbar_tittle = 2130837612;

	public static final int radiobutto = 2130837613;

	public static final int reddot = 2130837615;

	public static final int refresh_icon = 2130837616;

	public static final int right_arrow = 2130837617;

	public static final int right_button_normal_sh = 2130837618;

	public static final int right_button_normal_sh_night_mode = 2130837619;

	public static final int right_button_press_sh = 2130837620;

	public static final int right_button_press_sh_night_mode = 2130837621;

	public static final int right_button_selector = 2130837622;

	public static final int right_button_selector_night_mode = 2130837623;

	public static final int shadow_bottom = 2130837625;

	public static final int shadow_left = 2130837626;

	public static final int title_shadow = 2130837633;

}
