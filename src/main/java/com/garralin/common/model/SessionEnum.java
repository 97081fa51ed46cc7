/*
 * Lists the session attribute keys; getKey returns the string each constant is stored under.
 */
package com.garralin.common.model;

/**
 * session中使用的键
 * 
 */
public enum SessionEnum {

	Verify_Code("verifyCode"),User_Info("userinfo"),Request_Time("request_time");
	
	private String key;
	
	SessionEnum(String key) {
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}

}
