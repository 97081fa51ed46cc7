/*
 * Response payload that JAXB marshals as an OperationResponse root element carrying a check result
 * and a permission flag on top of the BaseResponse fields; with XmlAccessType.NONE only the two
 * annotated fields become elements.
 */
package com.garralin.application.framework.core.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 检测响应承载，包含检测结果，以及对结果是否有权限查看
 * 
 *
 */
@XmlRootElement(name = "OperationResponse")
@XmlAccessorType(XmlAccessType.NONE)
public class CheckResponse extends BaseResponse {
	/**
	 * 检测结果
	 */
	@XmlElement
	private boolean checkResult = false;

	/**
	 * 权限标识
	 */
	@XmlElement
	private boolean hasAuth = true;

	public boolean isCheckResult() {
		return checkResult;
	}

	public void setCheckResult(boolean checkResult) {
		this.checkResult = checkResult;
	}

	/**
	 * Defaults to true, so a response whose flag is never set reports that the result may be
	 * viewed.
	 */
	public boolean isHasAuth() {
		return hasAuth;
	}

	public void setHasAuth(boolean hasAuth) {
		this.hasAuth = hasAuth;
	}
}
