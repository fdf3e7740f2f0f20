package android.support.v7.recyclerview;

/**
 * Outer class of the R$* resource classes that the support RecyclerView reads.
 */
public final class R {
}
