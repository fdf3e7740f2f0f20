/*
 * Four fixed integer attribute identifiers; each value also appears in the R$styleable
 * RecyclerView array.
 */
package android.support.v7.recyclerview;

public final class R$attr {
    public static final int layoutManager = 2130771993;
    public static final int reverseLayout = 2130771995;
    public static final int spanCount = 2130771994;
    public static final int stackFromEnd = 2130771996;
}
