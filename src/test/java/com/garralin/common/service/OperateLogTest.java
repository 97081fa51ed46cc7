/*
 * Integration tests for operation logging and log queries. A bean method marked @OpLog is called
 * with a mock request bound to the thread, and the saved row is read back. Three fixed logs are
 * then filtered, sorted and paged through queryOperateLogByFilter, with filter JSON built by
 * string helpers. Other tests check the quoting in the JSON SQL functions, the table-backed id
 * generators and the database-to-Java type names. Request and CAS bindings are cleared after each
 * test because both live in thread-bound holders.
 */
package com.garralin.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garralin.application.framework.core.orm.dialect.function.JsonExtractMySQLFunction;
import com.garralin.application.framework.core.orm.dialect.function.JsonFloatFunction;
import com.garralin.application.framework.core.orm.dialect.reflect.TypeReflectPostgreSql;
import com.garralin.common.aop.OpLog;
import com.garralin.common.dao.OperateLogRepository;
import com.garralin.common.dto.OperateLog;
import com.garralin.common.model.SessionEnum;
import com.garralin.common.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;
import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jasig.cas.client.util.AssertionHolder;
import org.jasig.cas.client.validation.AssertionImpl;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@SpringBootTest
class OperateLogTest {

	/**
	 * Base time in epoch milliseconds; the three logs end at T0, T0+1000 and T0+2000, so date
	 * filters can use exact offsets.
	 */
	static final long T0 = 1700000000000L;

	/** A caller's bean with a logged method. */
	static class Orders {
		/**
		 * Logged as type ADD, which the saved row stores as 1.
		 */
		@OpLog(name = "save order", detail = "saves an order", opType = OpLog.OpType.ADD)
		public String save() {
			return "saved";
		}
	}

	/**
	 * Registering Orders as a bean routes its calls through the Spring proxy that applies the
	 * logging aspect; an instance made with new would not be logged.
	 */
	@TestConfiguration
	static class CallerConfig {
		@Bean
		Orders orders() {
			return new Orders();
		}
	}

	@Autowired
	Orders orders;
	@Autowired
	IOperateLogService service;
	@Autowired
	OperateLogRepository repository;
	@Autowired
	EntityManagerFactory emf;
	@Autowired
	JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// operate_log starts empty, so counts and name lists see only this test's rows.
		jdbc.execute("TRUNCATE operate_log");
	}

	@AfterEach
	void unbind() {
		// Both holders are bound to the thread and would otherwise carry over into the next test
		// that runs on it.
		RequestContextHolder.resetRequestAttributes();
		AssertionHolder.clear();
	}

	/**
	 * Binds a mock request with parameter page=2 and a fixed remote address to the current thread,
	 * where the aspect reads them.
	 */
	private MockHttpServletRequest request() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("page", "2");
		request.setRemoteAddr("127.0.0.2");
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		return request;
	}

	/**
	 * Copies the repository's Iterable into a list.
	 */
	private List<OperateLog> all() {
		List<OperateLog> logs = new ArrayList<OperateLog>();
		repository.findAll().forEach(logs::add);
		return logs;
	}

	/**
	 * Saves a log directly through the service, without the aspect, using the given name, type,
	 * end time, param JSON and detail.
	 */
	private void log(String name, int optype, long endTime, String param, String detail) {
		OperateLog log = new OperateLog();
		log.setName(name);
		log.setOptype(optype);
		log.setEndTime(new Date(endTime));
		log.setParam(param);
		log.setDetail(detail);
		service.addOne(log);
	}

	/** Names of the matching logs, sorted, for a filter given as one group of conditions. */
	private String find(String... conditions) {
		// Wraps the conditions as one group with no group joins, a blank sort, and page 0 of size
		// 10; names are sorted so row order does not matter.
		return names(service.queryOperateLogByFilter("{\"filter\":[[" + String.join(",", conditions) + "]]}", "", 0, 10)
				.getContent(), true);
	}

	private static String names(List<OperateLog> logs, boolean sorted) {
		List<String> names = logs.stream().map(OperateLog::getName).collect(Collectors.toList());
		if (sorted) {
			Collections.sort(names);
		}
		return String.join(",", names);
	}

	private static String cond(String name, String op, String type, Object value, String join) {
		// Builds one condition's JSON. The value is always emitted as a JSON string, even for
		// numbers and dates, and joinModel is omitted when null.
		return "{\"paramName\":\"" + name + "\",\"operationMode\":\"" + op + "\",\"fieldType\":\"" + type
				+ "\",\"paramValue\":\"" + value + "\"" + (join == null ? "" : ",\"joinModel\":\"" + join + "\"") + "}";
	}

	/**
	 * login has type 4 and page 2; logout has type 5, page 3, a size and a null detail; search has
	 * type 0 and an empty param.
	 */
	private void threeLogs() {
		log("login", 4, T0, "{\"page\":[\"2\"]}", "in");
		log("logout", 5, T0 + 1000, "{\"page\":[\"3\"],\"size\":[\"1.5\"]}", null);
		log("search", 0, T0 + 2000, "{}", "find");
	}

	@Test
	void recordsAnOperationWithTheSessionUser() {
		MockHttpServletRequest request = request();
		UserInfo user = new UserInfo();
		user.setId(42L);
		// The aspect takes userId 42 from this session attribute.
		request.getSession().setAttribute(SessionEnum.User_Info.getKey(), user);
		// The proxied call returns the method's own value; logging does not change it.
		assertEquals("saved", orders.save());
		List<OperateLog> logs = all();
		assertEquals(1, logs.size());
		OperateLog log = logs.get(0);
		assertEquals("save order", log.getName());
		assertEquals("saves an order", log.getDetail());
		assertEquals(1, log.getOptype());
		assertEquals(Orders.class.getName() + ".save", log.getMethod());
		// param is the request's parameter map as JSON, each value an array of strings.
		assertEquals("{\"page\":[\"2\"]}", log.getParam());
		assertEquals("127.0.0.2", log.getIp());
		assertEquals(42L, log.getUserId());
		// End time is taken at the call, so the check only requires that it be recent.
		assertTrue(System.currentTimeMillis() - log.getEndTime().getTime() < 60000);
	}

	@Test
	void takesTheUserFromCasOrWritesNothing() {
		// No bound request first, then a request with no session user or CAS assertion: neither
		// call writes a log.
		assertEquals("saved", orders.save());
		request();
		assertEquals("saved", orders.save());
		assertTrue(all().isEmpty());
		// A CAS principal whose f_userid attribute is "7" supplies user 7 when the session has no
		// user.
		AssertionHolder.setAssertion(new AssertionImpl(
				new AttributePrincipalImpl("bob", Collections.<String, Object>singletonMap("f_userid", "7"))));
		orders.save();
		assertEquals(7L, all().get(0).getUserId());
	}

	@Test
	void queriesLogsByFilterSortAndPage() {
		threeLogs();
		String sort = "[{\"property\":\"endTime\",\"direction\":\"DESC\"}]";
		// A blank filter means no filtering, and descending end time lists the newest first.
		assertEquals("search,logout,login", names(service.queryOperateLogByFilter("", sort, 0, 10).getContent(), false));
		// A null filter also means none; pages start at 0, so page 1 of size 2 holds only the
		// third, oldest log.
		assertEquals("login", names(service.queryOperateLogByFilter(null, sort, 1, 2).getContent(), false));
		// The total counts all three rows even though the page size is 2.
		assertEquals(3, service.queryOperateLogByFilter(" ", null, 0, 2).getTotalElements());
		assertEquals("login", find(cond("name", "EQ", "StringField", "login", null)));
	}

	@Test
	void filtersStringsNumbersDatesAndNulls() {
		threeLogs();
		// NE excludes a value and IN splits a comma list. LK matches anywhere, RHK at the end and
		// LFK at the start, as the expected names show.
		assertEquals("logout,search", find(cond("name", "NE", "StringField", "login", null)));
		assertEquals("login,search", find(cond("name", "IN", "StringField", "login,search", null)));
		assertEquals("login,logout", find(cond("name", "LK", "StringField", "og", null)));
		assertEquals("logout", find(cond("name", "RHK", "StringField", "out", null)));
		assertEquals("login,logout", find(cond("name", "LFK", "StringField", "log", null)));
		// Numeric fields compare as numbers even though cond sends every value as a string.
		assertEquals("login", find(cond("optype", "EQ", "NumberField", 4, null)));
		assertEquals("logout,search", find(cond("optype", "NE", "NumberField", 4, null)));
		assertEquals("login,logout", find(cond("optype", "GE", "NumberField", 4, null)));
		assertEquals("login,search", find(cond("optype", "LE", "NumberField", 4, null)));
		assertEquals("logout", find(cond("optype", "GT", "NumberField", 4, null)));
		assertEquals("search", find(cond("optype", "LT", "NumberField", 4, null)));
		assertEquals("logout,search", find(cond("optype", "IN", "NumberField", "0,5", null)));
		// Date values are epoch milliseconds; EQ T0 matches login exactly.
		assertEquals("login", find(cond("endTime", "EQ", "DateField", T0, null)));
		assertEquals("logout,search", find(cond("endTime", "NE", "DateField", T0, null)));
		assertEquals("logout,search", find(cond("endTime", "GE", "DateField", T0 + 1000, null)));
		assertEquals("login,logout", find(cond("endTime", "LE", "DateField", T0 + 1000, null)));
		// BTW takes two bounds joined by &&: T0+500 to T0+2500 covers logout and search.
		assertEquals("logout,search", find(cond("endTime", "BTW", "DateField", (T0 + 500) + "&&" + (T0 + 2500), null)));
		// NULL and NOTNULL ignore the value; only logout has a null detail.
		assertEquals("logout", find(cond("detail", "NULL", "NULL", "", null)));
		assertEquals("login,search", find(cond("detail", "NOTNULL", "NULL", "", null)));
	}

	@Test
	void joinsConditionsInAGroupAndGroups() {
		threeLogs();
		// Conditions join left to right: (login OR logout) AND optype 5 leaves logout, whereas
		// login OR (logout AND 5) would also keep login.
		assertEquals("logout", find(cond("name", "EQ", "StringField", "login", null),
				cond("name", "EQ", "StringField", "logout", "OR"), cond("optype", "EQ", "NumberField", 5, "AND")));
		String login = "[" + cond("name", "EQ", "StringField", "login", null) + "]";
		String search = "[" + cond("name", "EQ", "StringField", "search", null) + "]";
		// Two groups joined by OR give login and search; joined by AND they match nothing, since
		// no log has both names.
		String or = "{\"filter\":[" + login + "," + search + "],\"joinModel\":[\"OR\"]}";
		assertEquals("login,search", names(service.queryOperateLogByFilter(or, "", 0, 10).getContent(), true));
		assertTrue(service.queryOperateLogByFilter(or.replace("OR", "AND"), "", 0, 10).getContent().isEmpty());
	}

	@Test
	void filtersOnAJsonMember() {
		threeLogs();
		// A string comparison on param->page sees the member's JSON text, so the value compared is
		// the array ["2"] with its quotes.
		assertEquals("login", find(cond("param->page", "EQ", "StringField", "[\\\"2\\\"]", null)));
		assertEquals("logout", find(cond("param->page", "LK", "StringField", "3", null)));
		// search has an empty param object, so its page member is null.
		assertEquals("search", find(cond("param->page", "NULL", "NULL", "", null)));
		// A quote in the key is doubled in the SQL literal, and the MySQL form also doubles the
		// backslash inside its $. path.
		assertEquals("cast((col->>'a''b') as float8)", new JsonFloatFunction().render(null, Arrays.asList("col", "a'b"), null));
		assertEquals("json_extract(col,'$.a''b\\\\c')",
				new JsonExtractMySQLFunction().render(null, Arrays.asList("col", "a'b\\c"), null));
	}

	@Test
	void generatesConsecutiveIdsFromTheKeyFunction() {
		// Removes the counters for test_table so that each generator's first id is the 1000
		// asserted below.
		jdbc.update("DELETE FROM TB_KEY_VALUE WHERE table_name = 'test_table'");
		EntityManager em = emf.createEntityManager();
		SessionImplementor session = em.unwrap(SessionImplementor.class);
		List<IdentifierGenerator> generators = Arrays.asList(
				new com.garralin.application.framework.core.orm.generator.CustomIDGenerator(),
				new com.garralin.common.support.CustomIDGenerator());
		// Each generator gets its own field name, and both must return 1000 then 1001, which shows
		// they keep separate counters.
		for (int i = 0; i < generators.size(); i++) {
			Properties params = new Properties();
			params.put("table", "test_table");
			params.put("field", "field" + i);
			IdentifierGenerator generator = generators.get(i);
			((org.hibernate.id.Configurable) generator).configure(null, params, null);
			assertEquals(1000L, generator.generate(session, null));
			assertEquals(1001L, generator.generate(session, null));
		}
		// Closes the EntityManager that was opened only to obtain a session for generate.
		em.close();
	}

	@Test
	void mapsDatabaseTypesToJavaTypes() {
		// Lookups are case-sensitive on lowercase PostgreSQL type names, so the uppercase BIGINT
		// maps to unknown.
		assertEquals("Long", TypeReflectPostgreSql.getTypeName("bigint"));
		assertEquals("Long", TypeReflectPostgreSql.getTypeName("int8"));
		assertEquals("Integer", TypeReflectPostgreSql.getTypeName("integer"));
		assertEquals("java.sql.Timestamp", TypeReflectPostgreSql.getTypeName("timestamp with time zone"));
		assertEquals("unknown", TypeReflectPostgreSql.getTypeName("BIGINT"));
	}
}
