/*
 * Callback run when an action row in the settings list is tapped.
 */
package com.z28j.mango.settings;

public interface ActionCallback {
	public void onAction();
}
