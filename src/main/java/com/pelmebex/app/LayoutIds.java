/*
 * Holds 20 layout resource ids that increase in declaration order from 2130903040 to 2130903096
 * with gaps between some entries. Several layouts share a name prefix with groups of view ids in
 * ViewIds.
 */
package com.pelmebex.app;

/**
 * Layout resource ids.
 */
public final class LayoutIds {

	public static final int activity_action_bar = 2130903040;

	public static final int activity_switch_actionbar = 2130903042;

	/**
	 * dialog_alert, dialog_check_alert and dialog_choose_list take consecutive ids 2130903043 to
	 * 2130903045. ViewIds holds view ids starting with each of these prefixes.
	 */
	public static final int dialog_alert = 2130903043;

	public static final int dialog_check_alert = 2130903044;

	public static final int dialog_choose_list = 2130903045;

	public static final int fragment_upgrade = 2130903057;

	public static final int main = 2130903059;

	public static final int notify_progress = 2130903060;

	/**
	 * The horizontal and vertical pull_to_refresh headers are adjacent, at 2130903061 and
	 * 2130903062.
	 */
	public static final int pull_to_refresh_header_horizontal = 2130903061;

	public static final int pull_to_refresh_header_vertical = 2130903062;

	public static final int view_actionbar = 2130903064;

	public static final int view_blank_setting_item = 2130903066;

	public static final int view_listview_common_item = 2130903078;

	public static final int view_progress_button = 2130903089;

	/**
	 * The three view_setting_icontext layouts take consecutive ids 2130903091 to 2130903093, and
	 * view_setting_item follows at 2130903094. view_share_item and view_share_more_item continue
	 * the run to 2130903096.
	 */
	public static final int view_setting_icontext_check_item = 2130903091;

	public static final int view_setting_icontext_item = 2130903092;

	public static final int view_setting_icontext_switch_item = 2130903093;

	public static final int view_setting_item = 2130903094;

	public static final int view_share_item = 2130903095;

	public static final int view_share_more_item = 2130903096;

}
