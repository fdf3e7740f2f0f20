/*
 * Public-field update settings. open starts true, the other numbers start at 0, both Vsersion
 * fields start at -1, and every reference starts null.
 */
package com.z28j.mango.model;

public class UpdateConfig {
	public boolean open = true;
	public long checkid = 0, new_version = 0, closure_version = 0, apksize = 0;
	public String apkurl = null, title = null, content = null, new_version_name;
	public String reddot=null,popup=null;
	public long reddotVsersion=-1,popupVsersion=-1;
	public String[] blacklist = null, whitelist = null;
	public UpdateConfigMd5[] md5 = null;
}
