package com.pelmebex.app;

/**
 * Root holder of the generated resource id classes.
 */
public final class ResourceRoot {
}
