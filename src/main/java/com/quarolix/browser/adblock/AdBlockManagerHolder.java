/*
 * Holds the single AdBlockManager, created when this class is first loaded.
 */
package com.quarolix.browser.adblock;

class AdBlockManagerHolder {
    public final static AdBlockManager instance = new AdBlockManager();
}
