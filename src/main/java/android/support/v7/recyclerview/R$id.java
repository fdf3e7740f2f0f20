/*
 * Holds one integer resource id for the RecyclerView library, set once when the class loads.
 */
package android.support.v7.recyclerview;

public final class R$id {
    public static final int item_touch_helper_previous_elevation;

    // Assigned in a static block so the ids are not compile-time constants.
    static {
        item_touch_helper_previous_elevation = 2131361793;
    }
}
