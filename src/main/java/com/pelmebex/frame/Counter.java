/*
 * Mutable holder of a single public int that starts at zero.
 */
package com.pelmebex.frame;

public class Counter {
    public int count = 0;
}
