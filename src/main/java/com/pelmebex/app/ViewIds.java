/*
 * Holds 72 view id constants with no value repeated, declared in ASCII name order. Unlike the
 * other id classes here, their values do not rise with declaration order. Ids named for the same
 * layout share a name prefix and a block of close values instead, and the comments below give each
 * block. The lowest value is gridview at 2131361792 and the highest is
 * view_share_more_item_TextView at 2131362006.
 */
package com.pelmebex.app;

/**
 * View id resource ids.
 */
public final class ViewIds {

	public static final int action_bar = 2131361805;

	/**
	 * action_bar_shadow (2131361814) is one above activity_root_view (2131361813), and rootView
	 * takes 2131361815, so numerically adjacent ids here do not follow name order.
	 */
	public static final int action_bar_shadow = 2131361814;

	public static final int activity_root_view = 2131361813;

	/**
	 * both, disabled, manualOnly, the four names starting with pull, flip and rotate form one
	 * unbroken run from 2131361796 to 2131361804, although name order scatters them through the
	 * class.
	 */
	public static final int both = 2131361796;

	/**
	 * The six dialog_alert_ ids run from 2131361816 to 2131361821 in the order LinearLayout_bg,
	 * TextView_title, TextView_content, Button_left, Button_line, Button_right. This differs from
	 * the order they are declared in.
	 */
	public static final int dialog_alert_Button_left = 2131361819;

	public static final int dialog_alert_Button_line = 2131361820;

	public static final int dialog_alert_Button_right = 2131361821;

	public static final int dialog_alert_LinearLayout_bg = 2131361816;

	public static final int dialog_alert_TextView_content = 2131361818;

	public static final int dialog_alert_TextView_title = 2131361817;

	/**
	 * The nine dialog_check_alert_ ids run from 2131361822 to 2131361830. LinearLayout_bg,
	 * TextView_title and TextView_content come first, then the checkbox row
	 * (LinearLayout_checkbox, CheckBox_check, TextView_checkbox), then the three Button_ ids.
	 */
	public static final int dialog_check_alert_Button_left = 2131361828;

	public static final int dialog_check_alert_Button_line = 2131361829;

	public static final int dialog_check_alert_Button_right = 2131361830;

	public static final int dialog_check_alert_CheckBox_check = 2131361826;

	public static final int dialog_check_alert_LinearLayout_bg = 2131361822;

	public static final int dialog_check_alert_LinearLayout_checkbox = 2131361825;

	public static final int dialog_check_alert_TextView_checkbox = 2131361827;

	public static final int dialog_check_alert_TextView_content = 2131361824;

	public static final int dialog_check_alert_TextView_title = 2131361823;

	/**
	 * The five dialog_choose_list_ ids run from 2131361831 to 2131361835 in the order
	 * RelativeLayout_bar, TextView_title, ImageView_right, View_line, LinearLayout_list.
	 */
	public static final int dialog_choose_list_ImageView_right = 2131361833;

	public static final int dialog_choose_list_LinearLayout_list = 2131361835;

	public static final int dialog_choose_list_RelativeLayout_bar = 2131361831;

	public static final int dialog_choose_list_TextView_title = 2131361832;

	public static final int dialog_choose_list_View_line = 2131361834;

	public static final int disabled = 2131361797;

	public static final int flip = 2131361803;

	public static final int fl_inner = 2131361890;

	/**
	 * fragment_containner is 2131361806, one above action_bar at 2131361805.
	 */
	public static final int fragment_containner = 2131361806;

	public static final int fragment_upgrade_button = 2131361885;

	/**
	 * gridview, item_touch_helper_previous_elevation and scrollview hold the three lowest values,
	 * 2131361792 to 2131361794.
	 */
	public static final int gridview = 2131361792;

	public static final int item_touch_helper_previous_elevation = 2131361793;

	public static final int manualOnly = 2131361798;

	public static final int pullDownFromTop = 2131361799;

	public static final int pullFromEnd = 2131361800;

	public static final int pullFromStart = 2131361801;

	public static final int pullUpFromBottom = 2131361802;

	/**
	 * fl_inner and the four pull_to_refresh_ ids take 2131361890 to 2131361894.
	 * pull_to_refresh_text (2131361893) is below pull_to_refresh_sub_text (2131361894) although it
	 * is declared after it.
	 */
	public static final int pull_to_refresh_image = 2131361891;

	public static final int pull_to_refresh_progress = 2131361892;

	public static final int pull_to_refresh_sub_text = 2131361894;

	public static final int pull_to_refresh_text = 2131361893;

	public static final int rootView = 2131361815;

	public static final int rotate = 2131361804;

	public static final int scrollview = 2131361794;

	public static final int view_actionbar_ImageView_RightIcon = 2131361900;

	/**
	 * The four view_actionbar_ ids run 2131361897 to 2131361900 in the order ImageView_back,
	 * TextView_title, ProgressBar, ImageView_RightIcon.
	 */
	public static final int view_actionbar_ImageView_back = 2131361897;

	public static final int view_actionbar_ProgressBar = 2131361899;

	public static final int view_actionbar_TextView_title = 2131361898;

	/**
	 * view_blank_setting_title (2131361904) and view_setting_item_View_bootomLine (2131361905) are
	 * adjacent despite their distant positions in the class.
	 */
	public static final int view_blank_setting_title = 2131361904;

	/**
	 * The view_fileinfo_ values skip numbers: the icon is at 2131361927, the title and info at
	 * 2131361929 and 2131361930, and the right icon at 2131361935.
	 */
	public static final int view_fileinfo_ImageView_icon = 2131361927;

	public static final int view_fileinfo_ImageView_rightIcon = 2131361935;

	public static final int view_fileinfo_TextView_info = 2131361930;

	public static final int view_fileinfo_TextView_title = 2131361929;

	/**
	 * The five view_listview_commonitem_ ids run 2131361947 to 2131361951 in the order
	 * ImageView_icon, View_line, TextView_title, TextView_info, ImageView_rightIcon.
	 */
	public static final int view_listview_commonitem_ImageView_icon = 2131361947;

	public static final int view_listview_commonitem_ImageView_rightIcon = 2131361951;

	public static final int view_listview_commonitem_TextView_info = 2131361950;

	public static final int view_listview_commonitem_TextView_title = 2131361949;

	public static final int view_listview_commonitem_View_line = 2131361948;

	/**
	 * view_progress_button_ProgressBar (2131361992) is one below this ImageView id (2131361993).
	 */
	public static final int view_progress_button_ImageView = 2131361993;

	public static final int view_progress_button_ProgressBar = 2131361992;

	/**
	 * The eight view_setting_icontext_ ids run 2131361995 to 2131362002 in the order
	 * ImageView_icon, View_line, TextView_title, TextView_info, ImageView_check,
	 * ImageView_rightIcon, ImageView_reddot, SwitchButton_rightSwitchButton.
	 */
	public static final int view_setting_icontext_ImageView_check = 2131361999;

	public static final int view_setting_icontext_ImageView_icon = 2131361995;

	public static final int view_setting_icontext_ImageView_reddot = 2131362001;

	public static final int view_setting_icontext_ImageView_rightIcon = 2131362000;

	public static final int view_setting_icontext_SwitchButton_rightSwitchButton = 2131362002;

	public static final int view_setting_icontext_TextView_info = 2131361998;

	public static final int view_setting_icontext_TextView_title = 2131361997;

	public static final int view_setting_icontext_View_line = 2131361996;

	public static final int view_setting_item_View_bootomLine = 2131361905;

	/**
	 * The four view_share_ ids hold the top of the range, 2131362003 to 2131362006, and run in
	 * declaration order.
	 */
	public static final int view_share_item_ImageView = 2131362003;

	public static final int view_share_item_TextView = 2131362004;

	public static final int view_share_more_item_ImageView = 2131362005;

	public static final int view_share_more_item_TextView = 2131362006;

}
