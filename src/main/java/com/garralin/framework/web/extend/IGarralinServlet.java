/*
 * Configures a servlet wrapper with a bean, the Method to invoke, a return string and a compress
 * value.
 */
package com.garralin.framework.web.extend;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServlet;

public interface IGarralinServlet {
	public void setImplBean(Object implBean);
	public void setDoMethod(Method doMethod);
	public void setReturnString(String returnString);
	public void setCompress(String compress);
	public HttpServlet getServlet();
}
