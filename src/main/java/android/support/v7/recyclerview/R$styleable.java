/*
 * Pairs the RecyclerView attribute array with named index fields, each holding a position in that
 * array, so code that reads attributes by position can use a name instead of a literal.
 */
package android.support.v7.recyclerview;

public final class R$styleable {
    public static final int RecyclerView_android_descendantFocusability;
    public static final int RecyclerView_android_orientation;
    public static final int RecyclerView_fastScrollEnabled;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable;
    public static final int RecyclerView_layoutManager;
    public static final int RecyclerView_reverseLayout;
    public static final int RecyclerView_spanCount;
    public static final int RecyclerView_stackFromEnd;
    /**
     * Order matters: the index fields below point at these slots, e.g. RecyclerView_layoutManager
     * is 2 and RecyclerView[2] equals R$attr.layoutManager, so reordering the array means updating
     * every index.
     */
    public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};

    // Assigned in a static block so the indices are not compile-time constants.
    static {
        // The eleven indices use each of 0 through 10 once, matching the array's length of eleven.
        RecyclerView_android_descendantFocusability = 1;
        RecyclerView_android_orientation = 0;
        RecyclerView_fastScrollEnabled = 6;
        RecyclerView_fastScrollHorizontalThumbDrawable = 7;
        RecyclerView_fastScrollHorizontalTrackDrawable = 8;
        RecyclerView_fastScrollVerticalThumbDrawable = 9;
        RecyclerView_fastScrollVerticalTrackDrawable = 10;
        RecyclerView_layoutManager = 2;
        RecyclerView_reverseLayout = 4;
        RecyclerView_spanCount = 3;
        RecyclerView_stackFromEnd = 5;
    }
}
