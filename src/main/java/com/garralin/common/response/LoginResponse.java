/*
 * JAXB-marshalled response, with LoginResponse as its root element name, that adds the logged-in
 * user's reference name.
 */
package com.garralin.common.response;

import com.garralin.application.framework.core.response.BaseResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 登录接口返回类型
 * 
 */
@XmlRootElement(name="LoginResponse")
@XmlAccessorType(value=XmlAccessType.NONE)
public class LoginResponse extends BaseResponse {

	/**
	 * Needed under XmlAccessType.NONE for the field to be written; the empty-string default keeps
	 * the element in the output even when no name is set.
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
