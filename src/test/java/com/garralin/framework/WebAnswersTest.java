package com.garralin.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garralin.Sample;
import com.garralin.application.framework.core.response.GzipResponse;
import com.garralin.common.support.CommonConstants;
import com.garralin.framework.common.exception.GarralinException;
import com.garralin.framework.web.baseServlet.BaseServlet;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.util.StreamUtils;

class WebAnswersTest {

	/** A caller's servlet: each handler answers with its method and the name it got. */
	static class SampleServlet extends BaseServlet<Sample, String> {
		private static final long serialVersionUID = 1L;

		private String answer(String method, Sample data) throws GarralinException {
			if ("bad".equals(data.getName())) {
				throw new GarralinException("bad name");
			}
			return method + ":" + data.getName();
		}

		protected String getHandle(Sample data) throws GarralinException {
			return answer("get", data);
		}

		protected String postHandle(Sample data) throws GarralinException {
			return answer("post", data);
		}

		protected String putHandle(Sample data) throws GarralinException {
			return answer("put", data);
		}

		protected String deleteHandle(Sample data) throws GarralinException {
			return answer("delete", data);
		}
	}

	private static JSONObject call(String method, String json) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(method, "/sample");
		if ("GET".equals(method) && json != null) {
			request.addParameter(json, "");
		} else if (json != null) {
			request.setContent(json.getBytes(StandardCharsets.UTF_8));
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		new SampleServlet().service(request, response);
		return JSON.parseObject(response.getContentAsString());
	}

	@Test
	void servesJsonThroughEachMethod() throws Exception {
		for (String method : new String[] { "GET", "POST", "PUT", "DELETE" }) {
			JSONObject answer = call(method, "{\"data\":{\"name\":\"a\"}}");
			assertTrue(answer.getBooleanValue("success"));
			assertEquals("OK", answer.getString("message"));
			assertEquals(method.toLowerCase() + ":a", answer.getString("data"));
		}
	}

	@Test
	void answersFailureForMissingOrBadJsonAndHandlerErrors() throws Exception {
		JSONObject missing = call("POST", null);
		assertFalse(missing.getBooleanValue("success"));
		assertTrue(missing.getString("message").startsWith("参数格式不规范"));
		assertFalse(call("GET", null).getBooleanValue("success"));
		JSONObject bad = call("PUT", "{\"data\":");
		assertFalse(bad.getBooleanValue("success"));
		assertEquals("json格式错误", bad.getString("message"));
		JSONObject failed = call("GET", "{\"data\":{\"name\":\"bad\"}}");
		assertFalse(failed.getBooleanValue("success"));
		assertEquals("bad name", failed.getString("message"));
	}

	private static JSONObject gunzip(MockHttpServletResponse response) throws Exception {
		return JSON.parseObject(StreamUtils.copyToString(
				new GZIPInputStream(new ByteArrayInputStream(response.getContentAsByteArray())), StandardCharsets.UTF_8));
	}

	@Test
	void writesGzipJsonAnswers() throws Exception {
		Sample sample = new Sample("a");
		sample.setDay(new Date(0));
		MockHttpServletResponse response = new MockHttpServletResponse();
		GzipResponse.buildSuccessGzipResponse(response, sample, "yyyy/MM/dd HH:mm");
		assertEquals("gzip", response.getHeader("Content-Encoding"));
		JSONObject answer = gunzip(response);
		assertEquals("OK", answer.getString("status"));
		assertEquals("a", answer.getJSONObject("data").getString("name"));
		assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(0)),
				answer.getJSONObject("data").getString("day"));
		response = new MockHttpServletResponse();
		GzipResponse.buildSuccessGzipResponse(response, new Date(0));
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(0)), gunzip(response).getString("data"));
	}

	@Test
	void writesFailureAndNoLoginAnswers() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		GzipResponse.buildFailuaGzipResponse(response, "oops");
		JSONObject answer = JSON.parseObject(response.getContentAsString());
		assertEquals("FAILURE", answer.getString("status"));
		assertEquals("oops", answer.getString("message"));
		response = new MockHttpServletResponse();
		GzipResponse.buildFailuaGzipResponse(response, new IllegalStateException("broken"));
		assertEquals("broken", JSON.parseObject(response.getContentAsString()).getString("message"));
		response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		GzipResponse.buildNoLoginGzipResponse(response);
		assertEquals("用户未登录或已登录超时，请重新登录!", JSON.parseObject(response.getContentAsString()).getString("message"));
	}

	private static String xml(Object response) throws Exception {
		Marshaller marshaller = JAXBContext.newInstance(response.getClass()).createMarshaller();
		StringWriter out = new StringWriter();
		marshaller.marshal(response, out);
		return out.toString();
	}

	@Test
	void marshalsXmlAnswersOfBothPackages() throws Exception {
		com.garralin.common.response.LoginResponse login = new com.garralin.common.response.LoginResponse();
		login.setUserRefName("bob");
		login.setMessage("welcome");
		assertTrue(xml(login).endsWith("<LoginResponse><status>OK</status><message>welcome</message>"
				+ "<userRefName>bob</userRefName></LoginResponse>"));
		com.garralin.application.framework.core.response.LoginResponse coreLogin =
				new com.garralin.application.framework.core.response.LoginResponse();
		assertTrue(xml(coreLogin).endsWith("<LoginResponse><status>OK</status><userRefName></userRefName></LoginResponse>"));
		com.garralin.common.response.CheckResponse check = new com.garralin.common.response.CheckResponse();
		check.setCheckResult(true);
		check.setStatus(CommonConstants.RESPONSE_STATUS_FAILURE);
		assertTrue(xml(check).endsWith("<OperationResponse><status>FAILURE</status><checkResult>true</checkResult>"
				+ "</OperationResponse>"));
		com.garralin.application.framework.core.response.CheckResponse coreCheck =
				new com.garralin.application.framework.core.response.CheckResponse();
		coreCheck.setStatus(CommonConstants.RESPONSE_STATUS_LOGINOUT);
		coreCheck.setMessage("sign in");
		assertTrue(xml(coreCheck).endsWith("<OperationResponse><status>NEEDLOGIN</status><message>sign in</message>"
				+ "<checkResult>false</checkResult></OperationResponse>"));
	}
}
