/*
 * Generic response envelope with a success flag, a message and a typed payload. success is a
 * primitive boolean, so it is false until set.
 */
package com.garralin.framework.web.baseform;

/**
 * 响应json的承载：{success:...,message:...,data:...}
 */
public class ResponseForm<R>
{
	private boolean success;
	private String message;
	private R data;

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public R getData()
	{
		return data;
	}

	public void setData(R data)
	{
		this.data = data;
	}
}
