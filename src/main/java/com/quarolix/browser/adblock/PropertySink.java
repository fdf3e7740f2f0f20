/*
 * Receives tagged values: a rectangle given as four float edges, or a single int.
 */
package com.quarolix.browser.adblock;

public interface PropertySink
{
	public void setBounds(String tag, float left, float top, float right, float bottom);
	public void setIntValue(String tag, int v);
}
