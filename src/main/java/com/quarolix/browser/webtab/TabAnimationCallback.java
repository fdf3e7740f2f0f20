/*
 * Callback that tab strip animations call when they finish.
 */
package com.quarolix.browser.webtab;

public interface TabAnimationCallback {
    void onAnimationDone();
}
