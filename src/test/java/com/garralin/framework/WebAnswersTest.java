/*
 * Starts the Spring Boot application on a random port with two extra servlets registered, then
 * sends real HTTP requests through the JDK HttpClient and checks the answers. SampleServlet
 * extends BaseServlet, whose answers, as checked here, carry success, message and data fields
 * built from the handler's result or its GarralinException. GzipServlet picks a GzipResponse
 * helper by the answer query parameter, and the tests check gzip encoding, date formats and UTF-8
 * failure messages. The last test marshals the response classes of both packages to XML with JAXB,
 * without the server.
 */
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

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.util.StreamUtils;

/** The servlet and gzip answers run through the embedded server, with a caller's servlets registered. */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
class WebAnswersTest {

	/** A caller's servlet: each handler answers with its method and the name it got. */
	static class SampleServlet extends BaseServlet<Sample, String> {
		private static final long serialVersionUID = 1L;

		private String answer(String method, Sample data) throws GarralinException {
			// Failing on the name bad lets the tests see how a handler error becomes a failure
			// answer.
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

	/** A caller's servlet: each request names the gzip answer it gets. */
	static class GzipServlet extends HttpServlet {
		private static final long serialVersionUID = 1L;

		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			try {
				switch (req.getParameter("answer")) {
				case "sample":
					Sample sample = new Sample("a");
					sample.setDay(new Date(0));
					// The pattern argument formats the Sample's dates.
					GzipResponse.buildSuccessGzipResponse(resp, sample, "yyyy/MM/dd HH:mm");
					break;
				case "date":
					// Without a pattern, a bare Date is written as yyyy-MM-dd, as the test below
					// expects.
					GzipResponse.buildSuccessGzipResponse(resp, new Date(0));
					break;
				case "failure":
					GzipResponse.buildFailuaGzipResponse(resp, "查询失败");
					break;
				case "exception":
					GzipResponse.buildFailuaGzipResponse(resp, new IllegalStateException("服务出错"));
					break;
				// Any other value, such as nologin, gets the not-logged-in answer.
				default:
					GzipResponse.buildNoLoginGzipResponse(resp);
				}
			} catch (Exception e) {
				// Helper exceptions are wrapped because this doGet declares only IOException.
				throw new IOException(e);
			}
		}
	}

	@TestConfiguration
	static class CallerServlets {
		@Bean
		ServletRegistrationBean<SampleServlet> sampleServlet() {
			// The request helper builds URLs against the /sample and /gzip paths mapped here.
			return new ServletRegistrationBean<SampleServlet>(new SampleServlet(), "/sample");
		}

		@Bean
		ServletRegistrationBean<GzipServlet> gzipServlet() {
			return new ServletRegistrationBean<GzipServlet>(new GzipServlet(), "/gzip");
		}
	}

	@LocalServerPort
	int port;

	private final HttpClient client = HttpClient.newHttpClient();

	private HttpRequest.Builder request(String path) {
		// Returns a builder aimed at the running server, and callers add the method, body and
		// headers.
		return HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path));
	}

	private JSONObject call(String method, String json, String contentType) throws Exception {
		HttpRequest.Builder request;
		if ("GET".equals(method)) {
			// GET sends the URL-encoded JSON as the whole query string, with no parameter name.
			// The other methods send it as the body.
			request = request("/sample" + (json == null ? "" : "?" + URLEncoder.encode(json, StandardCharsets.UTF_8)));
		} else {
			request = request("/sample").method(method,
					json == null ? BodyPublishers.noBody() : BodyPublishers.ofString(json, StandardCharsets.UTF_8));
			if (contentType != null) {
				request.header("Content-Type", contentType);
			}
		}
		// Every answer is parsed as JSON, so a non-JSON body fails the test here.
		return JSON.parseObject(client.send(request.build(), BodyHandlers.ofString()).body());
	}

	@Test
	void servesJsonThroughEachMethod() throws Exception {
		for (String method : new String[] { "GET", "POST", "PUT", "DELETE" }) {
			for (String contentType : new String[] { "application/json", null }) {
				// A null content type checks that the body is read without application/json. The
				// name holds + and %, which URL encoding changes, and must come back unchanged,
				// e.g. put:a+b 100% for PUT.
				JSONObject answer = call(method, "{\"data\":{\"name\":\"a+b 100%\"}}", contentType);
				assertTrue(answer.getBooleanValue("success"), method + " " + contentType);
				assertEquals("OK", answer.getString("message"));
				assertEquals(method.toLowerCase() + ":a+b 100%", answer.getString("data"));
			}
		}
	}

	@Test
	void answersFailureForMissingOrBadJsonAndHandlerErrors() throws Exception {
		// A POST with no body, and a GET with no query, both fail. The POST message starts with
		// the parameter-format text.
		JSONObject missing = call("POST", null, null);
		assertFalse(missing.getBooleanValue("success"));
		assertTrue(missing.getString("message").startsWith("参数格式不规范"));
		assertFalse(call("GET", null, null).getBooleanValue("success"));
		// Truncated JSON gives the fixed json-format message.
		JSONObject bad = call("PUT", "{\"data\":", "application/json");
		assertFalse(bad.getBooleanValue("success"));
		assertEquals("json格式错误", bad.getString("message"));
		// A handler's GarralinException message is passed through as the answer message.
		JSONObject failed = call("GET", "{\"data\":{\"name\":\"bad\"}}", null);
		assertFalse(failed.getBooleanValue("success"));
		assertEquals("bad name", failed.getString("message"));
	}

	private JSONObject gunzip(String answer) throws Exception {
		HttpResponse<InputStream> response = client.send(request("/gzip?answer=" + answer).build(),
				BodyHandlers.ofInputStream());
		// The header is checked before unzipping by hand, since HttpClient does not decompress
		// bodies.
		assertEquals("gzip", response.headers().firstValue("Content-Encoding").orElse(null));
		return JSON.parseObject(StreamUtils.copyToString(new GZIPInputStream(response.body()), StandardCharsets.UTF_8));
	}

	private JSONObject failure(String answer) throws Exception {
		// Failure answers are read as plain text, so their bodies must not be gzipped.
		JSONObject json = JSON.parseObject(client.send(request("/gzip?answer=" + answer).build(), BodyHandlers.ofString()).body());
		assertEquals("FAILURE", json.getString("status"));
		return json;
	}

	@Test
	void writesGzipJsonAnswers() throws Exception {
		JSONObject answer = gunzip("sample");
		assertEquals("OK", answer.getString("status"));
		assertEquals("a", answer.getJSONObject("data").getString("name"));
		// Expected strings use the default time zone, which matches the embedded server because
		// both run in one JVM.
		assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(0)),
				answer.getJSONObject("data").getString("day"));
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(0)), gunzip("date").getString("data"));
	}

	@Test
	void writesFailureAndNoLoginAnswersInUtf8() throws Exception {
		// The Chinese messages must come back intact, which checks that these answers are written
		// in UTF-8.
		assertEquals("查询失败", failure("failure").getString("message"));
		assertEquals("服务出错", failure("exception").getString("message"));
		assertEquals("用户未登录或已登录超时，请重新登录!", failure("nologin").getString("message"));
	}

	private static String xml(Object response) throws Exception {
		// One JAXB context per class. The checks use endsWith so the XML declaration is skipped.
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
		// Unlike the common LoginResponse, which drops the unset message, the core class writes an
		// empty userRefName element.
		assertTrue(xml(coreLogin).endsWith("<LoginResponse><status>OK</status><userRefName></userRefName></LoginResponse>"));
		com.garralin.common.response.CheckResponse check = new com.garralin.common.response.CheckResponse();
		check.setCheckResult(true);
		check.setStatus(CommonConstants.RESPONSE_STATUS_FAILURE);
		// Both CheckResponse classes marshal under the OperationResponse root.
		assertTrue(xml(check).endsWith("<OperationResponse><status>FAILURE</status><checkResult>true</checkResult>"
				+ "</OperationResponse>"));
		com.garralin.application.framework.core.response.CheckResponse coreCheck =
				new com.garralin.application.framework.core.response.CheckResponse();
		coreCheck.setStatus(CommonConstants.RESPONSE_STATUS_LOGINOUT);
		coreCheck.setMessage("sign in");
		// The logout constant marshals as NEEDLOGIN, and the core class also writes hasAuth, true
		// without being set.
		assertTrue(xml(coreCheck).endsWith("<OperationResponse><status>NEEDLOGIN</status><message>sign in</message>"
				+ "<checkResult>false</checkResult><hasAuth>true</hasAuth></OperationResponse>"));
	}
}
