/*
 * Response body that carries one boolean check outcome, marshalled by JAXB with OperationResponse
 * as its root element name.
 */
package com.garralin.common.response;

import com.garralin.application.framework.core.response.BaseResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 检查结果返回类型
 * 
 */
@XmlRootElement(name="OperationResponse")
@XmlAccessorType(value=XmlAccessType.NONE)
public class CheckResponse extends BaseResponse{

	/**
	 * Under XmlAccessType.NONE only annotated members are marshalled, so this annotation is what
	 * puts checkResult into the XML; it stays false unless set.
	 */
	@XmlElement
	private boolean checkResult = false;

	public boolean isCheckResult() {
		return checkResult;
	}

	public void setCheckResult(boolean checkResult) {
		this.checkResult = checkResult;
	}
	

}
