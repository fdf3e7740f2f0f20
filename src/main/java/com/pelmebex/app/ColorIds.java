/*
 * Holds 46 color resource ids as int constants, declared in ASCII name order with no value
 * repeated. Apart from two entries, the values rise with that order from 2131230721 to 2131230765.
 * Because they are compile-time constants, they are inlined into each class that reads them, so a
 * changed value reaches those classes only when they are recompiled.
 */
package com.pelmebex.app;

/**
 * Color resource ids.
 */
public final class ColorIds {

	public static final int aleart_red = 2131230721;

	public static final int aleart_red_press = 2131230722;

	public static final int black_text = 2131230723;

	/**
	 * button_color_selector breaks the rising order: at 2131230766 it is above every other value
	 * here except ksw_md_back_color, so an id cannot be predicted from its position or its
	 * neighbours.
	 */
	public static final int button_color_selector = 2131230766;

	public static final int check_box_color = 2131230724;

	public static final int common_select = 2131230725;

	public static final int green_14 = 2131230726;

	public static final int grey_15 = 2131230727;

	public static final int grey_25 = 2131230728;

	public static final int grey_2C = 2131230729;

	public static final int grey_35 = 2131230730;

	public static final int grey_63 = 2131230731;

	public static final int grey_C5 = 2131230732;

	public static final int grey_E7 = 2131230733;

	public static final int grey_EF = 2131230734;

	public static final int grey_text = 2131230735;

	public static final int item_header_color_trans = 2131230736;

	/**
	 * ksw_md_back_color, 2131230768, is the highest value in this class, while the other ksw_md_
	 * entries sit in the main run from 2131230737 to 2131230743.
	 */
	public static final int ksw_md_back_color = 2131230768;

	public static final int ksw_md_ripple_checked = 2131230737;

	public static final int ksw_md_ripple_normal = 2131230738;

	public static final int ksw_md_solid_checked = 2131230739;

	public static final int ksw_md_solid_checked_disable = 2131230740;

	public static final int ksw_md_solid_disable = 2131230741;

	public static final int ksw_md_solid_normal = 2131230742;

	public static final int ksw_md_solid_shadow = 2131230743;

	public static final int light_grey_text = 2131230744;

	public static final int light_mode_alert_bg = 2131230745;

	public static final int light_mode_alert_text_bg = 2131230746;

	public static final int light_mode_item_bg = 2131230747;

	public static final int light_mode_item_bg_press = 2131230748;

	public static final int line_color = 2131230749;

	public static final int literary_color = 2131230750;

	public static final int main_color = 2131230751;

	public static final int main_color_trans = 2131230752;

	public static final int progress_button_bg = 2131230753;

	public static final int progress_button_progress = 2131230754;

	public static final int trans_black = 2131230755;

	public static final int trans_dblack = 2131230756;

	public static final int trans_little = 2131230757;

	public static final int trans_white = 2131230758;

	public static final int transparent = 2131230759;

	public static final int webicon_pressed = 2131230760;

	public static final int white = 2131230761;

	public static final int white_text = 2131230762;

	/**
	 * The values step from 2131230762 for white_text to 2131230764 here, so counting entries from
	 * the first and last values gives the wrong total.
	 */
	public static final int yellow_66FE = 2131230764;

	public static final int yellow_FE = 2131230765;

}
