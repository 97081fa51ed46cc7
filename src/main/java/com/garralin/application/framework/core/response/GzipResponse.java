/*
 * Writes JSON replies straight to a servlet response: successes as a gzip-compressed {status:"OK",
 * data} body whose dates follow a given pattern, failures as a plain {status:"FAILURE", message}
 * body through the response writer. Every method is static and writes the body itself instead of
 * returning it.
 */
package com.garralin.application.framework.core.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GzipResponse {
	public static Logger logger = LoggerFactory.getLogger(GzipResponse.class);

	public static void buildSuccessGzipResponse(HttpServletResponse httpResponse,
			Object data, String dataFormatStr) throws Exception {

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("status", "OK");

		map.put("data", data);

		OutputStream out = httpResponse.getOutputStream();

		GZIPOutputStream gout = new GZIPOutputStream(out);

		// The pattern applies to every date value inside data; the two-argument overload passes
		// yyyy-MM-dd, so the time of day is dropped from serialized dates.
		byte[] b = JSON.toJSONStringWithDateFormat(map, dataFormatStr)
				.getBytes("UTF-8");

		// Set before gout.write so the headers precede any compressed body bytes that could commit
		// the response.
		httpResponse.addHeader("Content-Encoding", "gzip");
		httpResponse.setHeader("Content-type", "text/json;charset=UTF-8");

		gout.write(b, 0, b.length);

		// finish writes the gzip trailer without closing the underlying servlet output stream.
		gout.finish();
		gout.flush();
	}

	public static void buildSuccessGzipResponse(HttpServletResponse httpResponse,
			Object data) throws Exception {
		buildSuccessGzipResponse(httpResponse, data, "yyyy-MM-dd");
	}

	public static void buildFailuaGzipResponse(HttpServletResponse httpResponse,
			String error) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("status", "FAILURE");
		jsonObject.put("message", error);
		// Unlike the success path, this body is plain JSON with no Content-Encoding header.
		httpResponse.setContentType("text/json;charset=UTF-8");
		try {
			httpResponse.getWriter().write(jsonObject.toJSONString());
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	public static void buildFailuaGzipResponse(HttpServletResponse httpResponse,
			Exception e) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("status", "FAILURE");
		jsonObject.put("message", e.getMessage());
		httpResponse.setContentType("text/json;charset=UTF-8");
		try {
			httpResponse.getWriter().write(jsonObject.toJSONString());
		} catch (IOException e1) {
			logger.error(e.getMessage(), e1);
		}
	}

	public static void buildNoLoginGzipResponse(HttpServletResponse httpResponse) {
		// A not-logged-in or session-timeout reply is an ordinary FAILURE body with a fixed
		// message.
		buildFailuaGzipResponse(httpResponse, "用户未登录或已登录超时，请重新登录!");
	}
}
