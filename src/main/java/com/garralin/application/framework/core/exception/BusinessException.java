/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.garralin.application.framework.core.exception;

/**
 * 业务异常，非受检
 */
public class BusinessException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}
}
