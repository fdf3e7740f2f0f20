/*
 * Six integer dimension identifiers for fast-scroll and item-touch settings, set once during class
 * initialization.
 */
package android.support.v7.recyclerview;

public final class R$dimen {
    /**
     * Each blank final field must get exactly one assignment in the static block below, or
     * compilation fails.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;
    public static final int item_touch_helper_max_drag_scroll_per_frame;
    public static final int item_touch_helper_swipe_escape_max_velocity;
    public static final int item_touch_helper_swipe_escape_velocity;

    // Assigned in a static block so the ids are not compile-time constants.
    static {
        fastscroll_default_thickness = 2131099648;
        fastscroll_margin = 2131099649;
        fastscroll_minimum_range = 2131099666;
        item_touch_helper_max_drag_scroll_per_frame = 2131099655;
        item_touch_helper_swipe_escape_max_velocity = 2131099656;
        item_touch_helper_swipe_escape_velocity = 2131099657;
    }
}
