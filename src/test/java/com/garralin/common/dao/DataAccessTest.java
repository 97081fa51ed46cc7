/*
 * Integration tests for the JDBC DAOs on real tables. Each test starts from truncated tables and
 * creates rows through small helpers. The tests then check queries by where string, example bean
 * and raw SQL, sequence-based inserts, and updates by key, by where and in batches. They also
 * cover deletes and EazyUI paging, and check that quotes, commas, dates and booleans in values
 * survive the round trip.
 */
package com.garralin.common.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garralin.Sample;
import com.garralin.common.jdbc.TBSYS_USER;
import com.garralin.common.jdbc.TB_REGION_CODE;
import com.garralin.common.jdbc.TB_USER_ROLE;
import com.garralin.common.jdbc.Tb_region;
import com.garralin.common.jdbc.Tb_service;
import com.garralin.extend.eazyui.model.EazyUIPageInfo;
import com.garralin.framework.baseDao.impl.BaseJDBCDao;
import com.garralin.framework.baseDao.util.JDBCSqlUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class DataAccessTest {

	@Autowired
	IRegionDao regionDao;
	@Autowired
	IRegionCodeDao regionCodeDao;
	@Autowired
	IUserDao userDao;
	@Autowired
	IUserRoleDao userRoleDao;
	@Autowired
	IServiceDao serviceDao;
	@Autowired
	JdbcTemplate jdbc;
	@Autowired
	AutowireCapableBeanFactory factory;

	@BeforeEach
	void clean() {
		// TRUNCATE does not restart sequences, so the tests compare ids with each other rather
		// than with fixed numbers.
		jdbc.execute("TRUNCATE Tb_region, TB_REGION_CODE, TBSYS_USER, TB_USER_ROLE, Tb_service");
	}

	/**
	 * Inserts a user-role link and returns the id that insert reports, for later comparison with
	 * queried ids.
	 */
	private Long role(long userId, long roleId) throws Exception {
		TB_USER_ROLE r = new TB_USER_ROLE();
		r.setUserId(userId);
		r.setRoleId(roleId);
		return userRoleDao.insert(r);
	}

	/**
	 * Inserts a service with the given status and returns its new id.
	 */
	private Long service(int status) throws Exception {
		Tb_service s = new Tb_service();
		s.setStatus(status);
		return serviceDao.insert(s);
	}

	/**
	 * Builds a user without saving it; id, name and deleted flag are all strings on TBSYS_USER.
	 */
	private TBSYS_USER user(String id, String name, String deleted) {
		TBSYS_USER u = new TBSYS_USER();
		u.setFUserid(id);
		u.setFUsername(name);
		u.setFIsdeleted(deleted);
		return u;
	}

	/**
	 * Sorting the ids lets assertions ignore the order in which the DAO returns rows.
	 */
	private static List<Long> ids(List<Tb_service> services) {
		return services.stream().map(Tb_service::getId).sorted().collect(Collectors.toList());
	}

	@Test
	void queriesRowsByWhereBeanAndSql() throws Exception {
		// User 1 gets roles 10 and 20 and user 2 gets role 10, so role 10 matches two rows and
		// user 1 matches two.
		Long a = role(1, 10), b = role(1, 20), c = role(2, 10);
		// A null where string returns every row; the cast selects the String overload over the
		// example-bean one.
		assertEquals(3, userRoleDao.queryDatas((String) null).size());
		assertEquals(2, userRoleDao.queryDatas("roleId=10").size());
		// The where string is accepted both with and without a leading WHERE.
		assertEquals(2, userRoleDao.queryDatas("WHERE userId=1").size());
		assertEquals(b, userRoleDao.queryData("roleId=20").getId());
		TB_USER_ROLE example = new TB_USER_ROLE();
		example.setUserId(2L);
		example.setRoleId(10L);
		// The bean's non-null fields are combined: roleId 10 alone matches two rows, and adding
		// userId 2 leaves only c.
		assertEquals(c, userRoleDao.queryData(example).getId());
		assertEquals(1, userRoleDao.queryDatas(example).size());
		// With no match, queryData returns null rather than throwing.
		assertNull(userRoleDao.queryData("roleId=99"));
		assertEquals(3, userRoleDao.queryDatasBySql("SELECT * FROM TB_USER_ROLE").size());
		// The result map is keyed by column label, so the alias id is the key; the smallest id is
		// a, the first insert.
		assertEquals(a, userRoleDao.queryDataBySql("SELECT min(id) AS id FROM TB_USER_ROLE").get("id"));
		// The subquery selects user 1, whose two links match.
		assertEquals(2, userRoleDao.queryDatas("userId IN (SELECT userId FROM TB_USER_ROLE WHERE roleId=20)").size());
		// An empty string behaves like null and returns all three rows.
		assertEquals(3, userRoleDao.queryDatas("").size());
		TB_USER_ROLE noRole = new TB_USER_ROLE();
		noRole.setUserId(3L);
		userRoleDao.insert(noRole);
		// Of the four rows, only the new one has a null roleId; the count generated for roleId on
		// an empty bean must come back as the Long 1.
		assertEquals(1L, userRoleDao.queryDataBySql(JDBCSqlUtil.generateCountSql(new TB_USER_ROLE(), "roleId")).get("count"));
	}

	@Test
	void insertsRowsWithSequenceIds() throws Exception {
		// Ids come from a sequence, so consecutive inserts differ by one whatever earlier tests
		// used up.
		Long first = regionDao.insert(new Tb_region());
		Long second = regionDao.insert(new Tb_region());
		assertEquals(first + 1, second);
		List<TB_REGION_CODE> codes = Arrays.asList(new TB_REGION_CODE(), new TB_REGION_CODE());
		// The batch insert writes the generated ids back into the beans, which is why getId is not
		// null here.
		regionCodeDao.insert4BatchByAutoID(codes);
		assertEquals(codes.get(0).getId() + 1, codes.get(1).getId());
		// A raw insert with explicit id -1 bypasses the sequence, and the three-row count includes
		// it.
		regionCodeDao.insertBySql("INSERT INTO TB_REGION_CODE (id) VALUES (-1)");
		assertEquals(3, regionCodeDao.queryDatas((String) null).size());
		// id >= first matches exactly the two regions inserted in this test.
		assertEquals(2, regionDao.queryDatas("id>=" + first).size());
	}

	@Test
	void updatesRowsByKeyWhereAndBatch() throws Exception {
		Tb_service s = new Tb_service();
		s.setId(service(1));
		s.setStatus(2);
		serviceDao.update(s);
		assertEquals(2, serviceDao.queryServiceById(s.getId()).getStatus());
		s.setStatus(null);
		// Listing status writes its null value, as the next assertion checks.
		serviceDao.updateByDefPK(s, "status");
		assertNull(serviceDao.queryServiceById(s.getId()).getStatus());
		Tb_service status = new Tb_service();
		status.setStatus(5);
		// Updates the rows matched by the where string, here the one id, to status 5.
		serviceDao.update(status, "id=" + s.getId());
		assertEquals(5, serviceDao.queryServiceById(s.getId()).getStatus());
		// An empty bean with status listed writes null into status for the matched row.
		serviceDao.update(new Tb_service(), "id=" + s.getId(), "status");
		assertNull(serviceDao.queryServiceById(s.getId()).getStatus());
		Long other = service(1);
		List<Tb_service> batch = new ArrayList<Tb_service>();
		for (Long id : Arrays.asList(s.getId(), other)) {
			Tb_service b = new Tb_service();
			b.setId(id);
			b.setStatus(7);
			batch.add(b);
		}
		// Both beans carry their own id and status 7, so both rows reach status 7.
		serviceDao.update4BatchByPK(batch);
		assertEquals(2, serviceDao.queryDatas("status=7").size());
		Tb_service clear = new Tb_service();
		clear.setId(other);
		// With status listed, the batch-by-where update clears status on the other row only.
		serviceDao.update4Batch(Arrays.asList(clear), "id=" + other, "status");
		assertNull(serviceDao.queryServiceById(other).getStatus());
	}

	@Test
	void sizedBatchesUpdateEveryRow() throws Exception {
		List<Tb_service> rows = new ArrayList<Tb_service>();
		for (int i = 0; i < 5; i++) {
			Tb_service s = new Tb_service();
			s.setId(service(1));
			s.setStatus(3);
			rows.add(s);
		}
		// Five rows in batches of two run as 2, 2 and 1; all five must change, so the final
		// partial batch is applied too.
		serviceDao.update4BatchByPK(rows, 2);
		assertEquals(5, serviceDao.queryDatas("status=3").size());
		for (Tb_service s : rows) {
			s.setStatus(null);
		}
		// Same batch size, with status listed, so the nulls set on every bean are written.
		serviceDao.update4BatchByPK(rows, 2, "status");
		assertEquals(5, serviceDao.queryDatas("status IS NULL").size());
	}

	@Test
	void deletesRowsByIdAttributesAndSql() throws Exception {
		// Four links: one to keep, one removed by id, one by attribute match, and user 3's removed
		// by raw SQL.
		Long keep = role(1, 10), byId = role(1, 20), byAttr = role(2, 20);
		role(3, 30);
		TB_USER_ROLE r = new TB_USER_ROLE();
		r.setId(byId);
		userRoleDao.deleteByID(r);
		TB_USER_ROLE attrs = new TB_USER_ROLE();
		attrs.setUserId(2L);
		attrs.setRoleId(20L);
		// Removes the row matching userId 2 and roleId 20, which is byAttr.
		userRoleDao.deleteByAttr(attrs);
		userRoleDao.deleteBySql("DELETE FROM TB_USER_ROLE WHERE userId=3");
		List<TB_USER_ROLE> left = userRoleDao.queryDatas((String) null);
		assertEquals(1, left.size());
		assertEquals(keep, left.get(0).getId());
		// Looks up byAttr by id to confirm the attribute delete removed that row.
		assertNull(userRoleDao.queryData("id=" + byAttr));
	}

	@Test
	void writesBooleanValuesOfACallersBean() throws Exception {
		// The Sample table is created on demand and emptied here, apart from the tables cleared in
		// clean().
		jdbc.execute("CREATE TABLE IF NOT EXISTS Sample (name varchar(20), count bigint, size integer, ratio float8, active boolean, day timestamp)");
		jdbc.execute("TRUNCATE Sample");
		jdbc.execute("INSERT INTO Sample (name) VALUES ('on'), ('off')");
		// The anonymous subclass fixes Sample as its generic superclass argument. autowireBean
		// injects dependencies that an instance made with new would otherwise lack.
		BaseJDBCDao<Sample> samples = new BaseJDBCDao<Sample>() {};
		factory.autowireBean(samples);
		Sample active = new Sample();
		active.setActive(true);
		// Only the 'on' row gets active true; querying with the same bean then finds exactly that
		// row.
		samples.update(active, "name='on'");
		List<Sample> found = samples.queryDatas(active);
		assertEquals(1, found.size());
		assertEquals("on", found.get(0).getName());
	}

	@Test
	void pagesAnEasyUIGrid() throws Exception {
		for (int i = 0; i < 5; i++) {
			// Three services with status 1 and two with status 2.
			service(i < 3 ? 1 : 2);
		}
		// Arguments 2 and 2 over three status-1 rows give total 3 and one row, consistent with the
		// second page of size two.
		EazyUIPageInfo<Tb_service> page = serviceDao.queryDataGrid("status=1 ORDER BY id", 2L, 2L);
		assertEquals("OK", page.getStatus());
		assertEquals(3L, page.getTotal());
		assertEquals(1, page.getRows().size());
		Tb_service example = new Tb_service();
		example.setStatus(2);
		// The example bean with status 2 counts two rows.
		assertEquals(2L, serviceDao.queryDataGrid(example, 1L, 10L).getTotal());
		// The first page of size two, taken from all five rows, holds two rows.
		assertEquals(2, serviceDao.queryDataGridBySql("SELECT * FROM Tb_service", 1L, 2L).getRows().size());
		// A failing query does not throw: the page reports FAIL, a fixed message and a zero total.
		EazyUIPageInfo<Tb_service> failed = serviceDao.queryDataGridBySql("SELECT * FROM no_such_table", 1L, 2L);
		assertEquals("FAIL", failed.getStatus());
		assertEquals("列表查询失败", failed.getMessage());
		assertEquals(0L, failed.getTotal());
	}

	@Test
	void findsUsersByNameAndId() throws Exception {
		// Two users share a name containing an apostrophe; only the one with deleted flag 0 is
		// found by name.
		userDao.insert(user("5", "O'Brien", "0"));
		userDao.insert(user("6", "O'Brien", "1"));
		List<TBSYS_USER> found = userDao.queryUserByName("O'Brien");
		assertEquals(1, found.size());
		assertEquals("5", found.get(0).getFUserid());
		assertEquals("O'Brien", userDao.queryUserById(6L).getFUsername());
		// The name lookup treats a value with quotes and OR as plain text, so it returns no rows.
		assertTrue(userDao.queryUserByName("' OR '1'='1").isEmpty());
		// a row written without fSex and fBusinessType, which TBSYS_USER holds as primitive long
		userDao.insertBySql("insert into TBSYS_USER(fUsername,fIsdeleted,fUserid) values ('x',0,7)");
		// Reading that row back must not fail on the NULL columns.
		assertEquals("x", userDao.queryUserById(7L).getFUsername());
	}

	@Test
	void keepsCommasInsideValuesWhenQueryingAndDeletingByExample() throws Exception {
		TBSYS_USER u = user("8", "a", "0");
		// The comma must stay part of the value when the example bean becomes a condition.
		u.setFEmail("a,b@x.org");
		userDao.insert(u);
		userDao.insert(user("9", "b", "0"));
		TBSYS_USER byEmail = new TBSYS_USER();
		byEmail.setFEmail("a,b@x.org");
		// Exactly one match shows that the comma did not split the condition.
		assertEquals(1, userDao.queryDatas(byEmail).size());
		// Deleting by the same example removes only that user, leaving one.
		userDao.deleteByAttr(byEmail);
		assertEquals(1, userDao.queryDatas((String) null).size());
	}

	@Test
	void keepsQuotesAndDatesThroughInsertUpdateAndQuery() throws Exception {
		TBSYS_USER u = user("8", "it's", "0");
		// A Timestamp with seconds must come back unchanged after insert and read.
		Timestamp bday = Timestamp.valueOf("1990-05-06 07:08:09");
		u.setFBday(bday);
		u.setFEmail("a@b");
		userDao.insert(u);
		TBSYS_USER read = userDao.queryUserById(8L);
		assertEquals(bday, read.getFBday());
		assertEquals("it's", read.getFUsername());
		TBSYS_USER change = new TBSYS_USER();
		change.setFUserid("8");
		change.setFRname("d'Arc");
		// Only fRname changes; the email checked below remains, so null fields are left alone.
		userDao.updateByPK(change, "fUserid");
		read = userDao.queryUserById(8L);
		assertEquals("d'Arc", read.getFRname());
		assertEquals("a@b", read.getFEmail());
		// Listing fEmail writes its null and clears the stored email.
		userDao.updateByPKWithNull(change, "fUserid", "fEmail");
		read = userDao.queryUserById(8L);
		assertNull(read.getFEmail());
		// Querying by the full read-back bean, date included, still finds the one row.
		assertEquals(1, userDao.queryDatas(read).size());
	}

	@Test
	void linksUsersAndRoles() throws Exception {
		// Role 10 is linked to users 1 and 2, and user 1 also has role 20.
		role(1, 10);
		role(2, 10);
		Long other = role(1, 20);
		// The count comes back in a map as a Long: 2 for role 10.
		assertEquals(2L, userRoleDao.queryUserCount(10L).get("count"));
		assertEquals(2, userRoleDao.queryByUserId(1L).size());
		assertEquals(2, userRoleDao.queryByRoleId(10L).size());
		// Removes both of user 1's links and leaves user 2's.
		userRoleDao.deleteByUserId(1L);
		assertEquals(1, userRoleDao.queryDatas((String) null).size());
		assertNull(userRoleDao.queryData("id=" + other));
	}

	@Test
	void findsServicesByStatusAndIds() throws Exception {
		// One service each with status 1, 2 and 3.
		Long one = service(1), two = service(2), three = service(3);
		assertEquals(two, serviceDao.queryServiceById(two).getId());
		// The full listing leaves out the status-2 service.
		assertEquals(Arrays.asList(one, three), ids(serviceDao.findAllService()));
		// The id list tolerates spaces and an empty entry between commas, and a null list gives an
		// empty result.
		assertEquals(Arrays.asList(one, three), ids(serviceDao.findServiceByIds(" " + one + ", ," + three)));
		assertTrue(serviceDao.findServiceByIds(null).isEmpty());
	}
}
