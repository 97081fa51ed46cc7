/*
 * Turns each GET, POST, PUT or DELETE request into a call on one abstract handler with a JSON
 * payload read as T, and wraps the R it returns in a JSON envelope. The constructor captures T
 * from the subclass's generic superclass. commonHandle takes the JSON from the first parameter
 * name on GET or the body otherwise, URL-decodes it unless it begins with '{', parses it as
 * RequestForm<T>, dispatches on the method and writes a ResponseForm. A missing payload or a
 * GarralinException yields success false with a message.
 */
package com.garralin.framework.web.baseServlet;

import com.alibaba.fastjson.TypeReference;
import com.garralin.framework.common.exception.GarralinException;
import com.garralin.framework.common.util.JSONUtil;
import com.garralin.framework.web.baseform.RequestForm;
import com.garralin.framework.web.baseform.ResponseForm;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseServlet<T, R>  extends HttpServlet
{
	private static final long serialVersionUID = 1L;
	private Logger log = LoggerFactory.getLogger(BaseServlet.class);
	/**
	 * Concrete T, handed to the TypeReference so the data field is parsed as that type.
	 */
	private Type tClass;
	public BaseServlet()
	{
		super();
		try
		{
			// Works only when the runtime class directly extends BaseServlet with concrete
			// arguments; otherwise the exception is printed and tClass stays null.
			ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
			Type[] types = type.getActualTypeArguments();
			this.tClass = types[0];
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		commonHandle(req, resp);
	}

	protected abstract R getHandle(T data) throws GarralinException;

	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		commonHandle(req, resp);
	}
	protected abstract R postHandle(T data) throws GarralinException;
	protected void doPut(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		commonHandle(req, resp);
	}
	protected abstract R putHandle(T data) throws GarralinException;	
	protected void doDelete(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		commonHandle(req, resp);
	}
	protected abstract R deleteHandle(T data) throws GarralinException;
	private void commonHandle(HttpServletRequest req, HttpServletResponse resp) throws IOException
	{
		String json = null;
		req.setCharacterEncoding("utf-8");

		if ("GET".equals(req.getMethod()))
		{
			// GET 请求的 json 作为第一个参数名传入
			Enumeration<String> pns = req.getParameterNames();
			// For example ?{data:{id:1}} arrives with that JSON as the only parameter name; with
			// no parameters json stays null.
			json = pns.hasMoreElements() ? pns.nextElement() : null;
		}
		else
		{
			InputStream in = req.getInputStream();
			byte[] bts = in.readAllBytes();
			// An empty body leaves json null, which leads to the error response.
			if (bts.length > 0)
			{
				json = new String(bts, "UTF-8");
			}
			in.close();
		}

		try
		{
			if (json == null)
			{
				log.info("{} request {} method have not json param!", req.getRequestURL(), req.getMethod());
				returnErrorResp(resp, "参数格式不规范,应为：?{data:{param1:'value1',...}};{data:[{param1:'value1',...}]}");
			}
			else
			{
				// 已是json时不再解码，否则值中的+会变成空格，%会解码出错
				if (!json.trim().startsWith("{"))
				{
					json = URLDecoder.decode(json, "UTF-8");
				}
				log.info("{} | {} | {}", req.getRequestURL(), req.getMethod(), json);

				// The anonymous subclass carries tClass so the generic T is resolved at runtime.
				RequestForm<T> reqForm = JSONUtil.json2Object(json, new TypeReference<RequestForm<T>>(tClass) {});

				// For a method other than the four checked, r stays null and a success envelope
				// with null data is still written.
				R r = null;
				if("GET".equals(req.getMethod()))
				{
					r = getHandle(reqForm.getData());
				}
				else if("POST".equals(req.getMethod()))
				{
					r = postHandle(reqForm.getData());
				}
				else if("PUT".equals(req.getMethod()))
				{
					r = putHandle(reqForm.getData());
				}
				else if("DELETE".equals(req.getMethod()))
				{
					r = deleteHandle(reqForm.getData());
				}
				returnResp(resp, r);			
			}
		}
		catch (GarralinException e)
		{
			// Catches GarralinException from parsing or a handler; other exceptions propagate to
			// the container.
			e.printStackTrace();
			returnErrorResp(resp, e.getMessage());
		}
	}

	private void returnErrorResp(HttpServletResponse resp, String message) throws IOException
	{
		try
		{
			// The error envelope carries only the message and success false, with no data.
			ResponseForm<R> respForm = new ResponseForm<R>();
			respForm.setMessage(message);
			respForm.setSuccess(false);
			resp.setContentType("text/html; charset=UTF-8");
			String respJson = JSONUtil.object2Json(respForm);
			PrintWriter pw = resp.getWriter();
			pw.write(respJson);
			pw.close();
		}
		catch (GarralinException e)
		{
			// If serialization fails, nothing is written and the response body stays empty.
			e.printStackTrace();
		}
	}

	private void returnResp(HttpServletResponse resp, R r) throws IOException
	{
		try
		{
			// Success envelope: the handler result as data, message "OK", success true.
			ResponseForm<R> respForm = new ResponseForm<R>();
			respForm.setData(r);
			respForm.setMessage("OK");
			respForm.setSuccess(true);
			resp.setContentType("text/html; charset=UTF-8");
			String respJson = JSONUtil.object2Json(respForm);
			PrintWriter pw = resp.getWriter();
			pw.write(respJson);
			pw.close();
		}
		catch (GarralinException e)
		{
			e.printStackTrace();
		}
	}
}
