/*
 * Empty interface; AdMarkView stores an instance through setAdMarkViewListener.
 */
package com.quarolix.browser.adblock;

public interface AdMarkViewListener {
}
