/*
 * Holds sixteen dimension resource ids, 2131099650 through 2131099665, one above the last in
 * declaration order with no gaps. By name they fall into header and footer padding, indicator,
 * item_touch_helper and ksw_md thumb groups.
 */
package com.pelmebex.app;

/**
 * Dimension resource ids.
 */
public final class DimenIds {

	public static final int header_footer_left_right_padding = 2131099650;

	public static final int header_footer_top_bottom_padding = 2131099651;

	public static final int indicator_corner_radius = 2131099652;

	public static final int indicator_internal_padding = 2131099653;

	public static final int indicator_right_padding = 2131099654;

	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099655;

	public static final int item_touch_helper_swipe_escape_max_velocity = 2131099656;

	public static final int item_touch_helper_swipe_escape_velocity = 2131099657;

	/**
	 * The eight ksw_md_thumb_ entries take the last run, 2131099658 to 2131099665, so all thumb
	 * values sit together at the top of this range.
	 */
	public static final int ksw_md_thumb_ripple_size = 2131099658;

	public static final int ksw_md_thumb_shadow_inset = 2131099659;

	public static final int ksw_md_thumb_shadow_inset_bottom = 2131099660;

	public static final int ksw_md_thumb_shadow_inset_top = 2131099661;

	public static final int ksw_md_thumb_shadow_offset = 2131099662;

	public static final int ksw_md_thumb_shadow_size = 2131099663;

	public static final int ksw_md_thumb_solid_inset = 2131099664;

	public static final int ksw_md_thumb_solid_size = 2131099665;

}
