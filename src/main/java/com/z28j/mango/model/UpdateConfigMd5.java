/*
 * Pairs a match URL with an MD5 string; the no-argument constructor leaves both null.
 */
package com.z28j.mango.model;

public class UpdateConfigMd5 {
	public String matchUrl;
	public String md5;
	public UpdateConfigMd5(){
		
	}
	public UpdateConfigMd5(String matchUrl,String md5){
		this.md5=md5;
		this.matchUrl=matchUrl;
	}
}
