/*
 * Public-field holder for one share target's package, launcher class, name and image URL.
 */
package com.z28j.mango.model;

public class ShareApp {
	public String appLauncherClassName;
	public String appPkgName;
	public String appName;
	public String imageUrl;
}
