/*
 * Generic wrapper whose only field, data, receives the request's payload.
 */
package com.garralin.framework.web.baseform;

/**
 * 请求json的承载：{data:...}
 */
public class RequestForm<T>
{
	private T data;

	public T getData()
	{
		return data;
	}

	public void setData(T data)
	{
		this.data = data;
	}
}
