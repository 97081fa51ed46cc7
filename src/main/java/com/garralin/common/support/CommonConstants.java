package com.garralin.common.support;

/**
 * 公用常量
 * 
 */
public abstract class CommonConstants {

	/** 返回对象状态 -- 成功 */
	public static final String RESPONSE_STATUS_OK = "OK";

	/** 返回对象状态 -- 失败 */
	public static final String RESPONSE_STATUS_FAILURE = "FAILURE";

	/** 返回对象状态 -- 需要登录
	 * 前端进行重定向至登录页面
	 * */
	public static final String RESPONSE_STATUS_LOGINOUT = "NEEDLOGIN";

}
