/*
 * Callback told whether a note save succeeded (true) or failed (false).
 */
package com.quarolix.note;

public interface SaveResultListener
{
    void onSaved(boolean result);
}
