/*
 * Base payload for responses carrying a status and a message. With XmlAccessType.NONE, only the
 * two @XmlElement fields are bound to XML. status starts as the OK constant, so a response reports
 * success unless it is set otherwise.
 */
package com.garralin.application.framework.core.response;

import com.garralin.common.support.CommonConstants;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 响应承载基类，包含响应状态及信息
 * 
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class BaseResponse {
	/**
	 * 响应状态，见CommonConstants.RESPONSE_STATUS_*
	 */
	@XmlElement
	private String status = CommonConstants.RESPONSE_STATUS_OK;

	/**
	 * 响应信息
	 */
	@XmlElement
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
