/*
 * Checked exception, so callers must declare or handle it; the two-argument constructor keeps the
 * underlying cause.
 */
package com.garralin.framework.common.exception;

/**
 * 框架的受检异常，DAO、JSON转换和Servlet处理出错时抛出
 */
public class GarralinException extends Exception {
	private static final long serialVersionUID = 1L;

	public GarralinException(String message) {
		super(message);
	}

	public GarralinException(String message, Throwable cause) {
		super(message, cause);
	}
}
