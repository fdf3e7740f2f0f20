/*
 * Holds ten style resource ids, 2131165184 through 2131165193 with no gaps. The values rise in
 * declaration order, which is ASCII name order with capitalised names first.
 */
package com.pelmebex.app;

/**
 * Style resource ids.
 */
public final class StyleIds {

	public static final int AppBaseTheme = 2131165184;

	public static final int AppTheme = 2131165185;

	public static final int BaseAlertDialog = 2131165186;

	public static final int BaseDialog = 2131165187;

	public static final int MainAppTheme = 2131165188;

	public static final int SwitchbuttonMD = 2131165189;

	public static final int UpdateDialogTheme = 2131165190;

	public static final int activity_switch = 2131165191;

	public static final int dialogWindowAnim = 2131165192;

	public static final int fade = 2131165193;

}
