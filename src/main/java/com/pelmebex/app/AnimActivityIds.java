/*
 * Holds twelve activity, dialog, fade and slide animation ids, from 2130968576 to 2130968587, one
 * above the last in declaration order. Each is a compile-time constant, so Java copies its value
 * into every class that reads it, and a changed value reaches those classes only when they are
 * recompiled.
 */
package com.pelmebex.app;

/**
 * Animation resource ids used for activity and dialog transitions.
 */
public final class AnimActivityIds {

	public static final int activity_close_in = 2130968576;

	public static final int activity_close_out = 2130968577;

	public static final int activity_open_in = 2130968578;

	public static final int activity_open_out = 2130968579;

	public static final int dialog_close_out = 2130968580;

	public static final int dialog_open_in = 2130968581;

	public static final int fade_in = 2130968582;

	public static final int fade_out = 2130968583;

	public static final int slide_in_from_bottom = 2130968584;

	public static final int slide_in_from_top = 2130968585;

	public static final int slide_out_to_bottom = 2130968586;

	public static final int slide_out_to_top = 2130968587;

}
