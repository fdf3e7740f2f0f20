/*
 * Wraps an array of ShareApp entries, which stays null until assigned.
 */
package com.z28j.mango.model;

public class ShareConfig {
	public ShareApp[] shareApps;
}
