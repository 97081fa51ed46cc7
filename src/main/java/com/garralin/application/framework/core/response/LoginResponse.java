/*
 * JAXB-marshalled login reply, root element LoginResponse, adding the user reference name to the
 * BaseResponse fields; with access type NONE only the annotated field is mapped, and it defaults
 * to an empty string rather than null.
 */
package com.garralin.application.framework.core.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 登录响应承载
 * 
 *
 */
@XmlRootElement(name = "LoginResponse")
@XmlAccessorType(XmlAccessType.NONE)
public class LoginResponse extends BaseResponse {
	/**
	 * 用户标识名
	 */
	@XmlElement
	private String userRefName = "";

	public String getUserRefName() {
		return userRefName;
	}

	public void setUserRefName(String userRefName) {
		this.userRefName = userRefName;
	}
}
