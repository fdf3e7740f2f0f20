/*
 * Holds eight fragment transition ids, 2131034112 through 2131034119, one above the last in
 * declaration order. As compile-time constants they are copied into each reading class when it is
 * compiled.
 */
package com.pelmebex.app;

/**
 * Animation resource ids used for fragment transitions.
 */
public final class AnimFragmentIds {

	public static final int fragment_close_in = 2131034112;

	public static final int fragment_close_out = 2131034113;

	public static final int fragment_open_in = 2131034114;

	public static final int fragment_open_out = 2131034115;

	public static final int slide_in_left = 2131034116;

	public static final int slide_in_right = 2131034117;

	public static final int slide_out_left = 2131034118;

	public static final int slide_out_right = 2131034119;

}
