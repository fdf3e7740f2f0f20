/*
 * Plain holder of a key, a value and a count.
 */
package com.quarolix.browser.adblock;

class BlockRecord {
    String key;
    String value;
    int count;
}
