/*
 * Gives the client address that the servlet container reports for the request.
 */
package com.garralin.common.support;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求相关工具类
 * 
 */
public class RequestUtil {

	/**
	 * 客户端地址
	 */
	public static String getRemoteHost(HttpServletRequest request) {
		return request.getRemoteAddr();
	}
}
