/*
 * Hooks a page calls as its enter and exit animations start and end.
 */
package com.pelmebex.frame;

public interface AnimationLockCallback {
    public void lockForEnter();

    public void unlockForEnter();

    public void lockForExit();

    public void unlockForExit();
}
