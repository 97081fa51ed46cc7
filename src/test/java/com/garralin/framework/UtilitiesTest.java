/*
 * Exercises the framework's static helpers, one group per test: WKT point parsing and bounding
 * boxes, settings lookup and the config cache, JSON and date conversion, bean and map copying,
 * file writing and searching, and list reordering through DomainDataSort. Each test calls the
 * helpers directly and checks their results. ConfigCache is static, so what one test adds stays
 * for the rest of the run. The nested Item class and the sort helper build a fresh four-item list
 * for each reorder case, so cases cannot affect one another.
 */
package com.garralin.framework;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.TypeReference;
import com.garralin.Sample;
import com.garralin.application.framework.core.exception.BusinessException;
import com.garralin.application.framework.core.utils.BboxUtils;
import com.garralin.application.framework.core.utils.PointUtils;
import com.garralin.common.jdbc.IDataSort;
import com.garralin.common.support.PropertiesUtility;
import com.garralin.common.support.sort.DomainDataSort;
import com.garralin.framework.common.cache.ConfigCache;
import com.garralin.framework.common.exception.GarralinException;
import com.garralin.framework.common.util.BeanCopyUtil;
import com.garralin.framework.common.util.DateUtil;
import com.garralin.framework.common.util.FileUtil;
import com.garralin.framework.common.util.JSONUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.geom.Point;

class UtilitiesTest {

	@Test
	void parsesWktPointsAndBuildsBboxes() throws Exception {
		// Without an SRID argument the point gets 4326, and a null SRID falls back to 4326 too,
		// while an empty or null string yields null rather than an exception.
		Point point = PointUtils.getPointByWkt("POINT (116.3 39.9)");
		assertEquals(116.3, point.getX());
		assertEquals(39.9, point.getY());
		assertEquals(4326, point.getSRID());
		assertEquals(3857, PointUtils.getPointByWkt("POINT (1 2)", 3857).getSRID());
		assertEquals(4326, PointUtils.getPointByWkt("POINT (1 2)", null).getSRID());
		assertNull(PointUtils.getPointByWkt("", 3857));
		assertNull(PointUtils.getPointByWkt(null));
		// A three-coordinate point is rejected with BusinessException by both overloads.
		assertThrows(BusinessException.class, () -> PointUtils.getPointByWkt("POINT (1 2 3)"));
		assertThrows(BusinessException.class, () -> PointUtils.getPointByWkt("POINT (1 2 3)", 4326));

		Point center = PointUtils.getPointByWkt("POINT (100 30)");
		// These half-widths come from the formula traced for zoom 20 below: at zoom 0, 1.40625 *
		// 683 = 960.46875 and 960.46875 * 700 / 1366 = 492.1875.
		assertArrayEquals(new Double[] { 100 - 960.46875, 30 - 492.1875, 100 + 960.46875, 30 + 492.1875 },
				BboxUtils.getBbox(center, 0));
		// The half-width is 1.40625 divided by 2 to the zoom, times 683 (half of 1366). The
		// half-height is that value times 700/1366.
		double half = 1.40625 / (1 << 20) * 683;
		assertArrayEquals(new Double[] { 100 - half, 30 - half * 700 / 1366, 100 + half, 30 + half * 700 / 1366 },
				BboxUtils.getBbox(center, 20));
		// Zoom 21 is out of range and a null center fails as well, and only the fact that some
		// exception is thrown is checked.
		assertThrows(Exception.class, () -> BboxUtils.getBbox(center, 21));
		assertThrows(Exception.class, () -> BboxUtils.getBbox(null, 5));
	}

	@Test
	void readsSettingsFiles() {
		// A missing key gives null, or the default when one is passed.
		assertNull(com.garralin.common.support.PropertyUtil.getProperty("missing"));
		assertEquals("x", com.garralin.common.support.PropertyUtil.getProperty("missing", "x"));
		// The three-argument form names a settings file first, and a missing key or a missing file
		// both fall back to the default.
		assertEquals("hello", com.garralin.common.support.PropertyUtil.getProperty("testSetting", "greeting", "x"));
		assertEquals("x", com.garralin.common.support.PropertyUtil.getProperty("testSetting", "missing", "x"));
		assertEquals("x", com.garralin.common.support.PropertyUtil.getProperty("noSuchSetting", "greeting", "x"));

		assertEquals("hello", com.garralin.application.framework.utils.PropertyUtil.getProperty("testSetting", "greeting"));
		// The application PropertyUtil also returns hello for greeting when no file name is given.
		assertEquals("hello", com.garralin.application.framework.utils.PropertyUtil.getProperty("greeting"));
		assertEquals("x", com.garralin.application.framework.utils.PropertyUtil.getProperty("testSetting", "missing", "x"));
		assertEquals("x", com.garralin.application.framework.utils.PropertyUtil.getProperty("noSuchSetting", "greeting", "x"));

		PropertiesUtility utility = PropertiesUtility.getInstance();
		// PropertiesUtility tells a missing key (null) apart from a missing file (empty string),
		// and findFileValue searches a comma-separated list of files.
		assertEquals("hello", utility.getProperties("testSetting", "greeting"));
		assertEquals("prop-viewer root", utility.getProperties("viewerSetting", "viewer"));
		assertEquals("hello", utility.findFileValue("testSetting,viewerSetting", "greeting"));
		assertNull(utility.getProperties("testSetting", "missing"));
		assertEquals("", utility.getProperties("noSuchSetting", "greeting"));

		Properties properties = new Properties();
		properties.setProperty("name", "cfg");
		properties.setProperty("count", "12");
		// getCfg2Class fills a Sample from the cache, turning the string "12" into a long count
		// and the int 3 into size.
		ConfigCache.addCfg(properties);
		ConfigCache.addCfg("size", 3);
		assertEquals("cfg", ConfigCache.<String>getCfg("name"));
		Sample sample = ConfigCache.getCfg2Class(Sample.class);
		assertEquals("cfg", sample.getName());
		assertEquals(12L, sample.getCount());
		assertEquals(3, sample.getSize());
	}

	@Test
	void convertsJsonBothWays() throws Exception {
		Sample sample = new Sample("a");
		sample.setDay(DateUtil.str2Date("2020-01-02 03:04:05"));
		// object2Json writes dates as yyyy-MM-dd HH:mm:ss, so parsing the JSON back yields an
		// equal Date.
		String json = JSONUtil.object2Json(sample);
		assertTrue(json.contains("\"day\":\"2020-01-02 03:04:05\""));
		assertEquals(sample.getDay(), JSONUtil.json2Object(json, Sample.class).getDay());
		// The TypeReference keeps the List element type so items come back as Sample, as
		// json2Array does with a class argument.
		List<Sample> list = JSONUtil.json2Object("[{\"name\":\"a\"},{\"name\":\"b\"}]", new TypeReference<List<Sample>>() {});
		assertEquals("b", list.get(1).getName());
		assertEquals("b", JSONUtil.json2Array("[{\"name\":\"a\"},{\"name\":\"b\"}]", Sample.class).get(1).getName());
		// The untyped overload gives a map holding Integer and List values.
		Map<String, Object> map = JSONUtil.json2Object("{\"a\":1,\"b\":[2]}");
		assertEquals(1, map.get("a"));
		assertEquals(Arrays.asList(2), map.get("b"));
		// Malformed text, and an object where an array is expected, both surface as
		// GarralinException, while checkJson reports the same bad text as false.
		assertThrows(GarralinException.class, () -> JSONUtil.json2Object("{bad", Sample.class));
		assertThrows(GarralinException.class, () -> JSONUtil.json2Object("{bad"));
		assertThrows(GarralinException.class, () -> JSONUtil.json2Array("{\"a\":1}", Sample.class));
		assertFalse(JSONUtil.checkJson("{bad"));
		assertTrue(JSONUtil.checkJson(json));
		assertEquals("2020-01-02 03:04:05", DateUtil.date2Str(sample.getDay()));
		// str2Date needs the time part, and a date alone is an IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> DateUtil.str2Date("2020-01-02"));
	}

	@Test
	void copiesBeansAndMaps() {
		Sample from = new Sample("a");
		from.setCount(5L);
		Sample to = new Sample("old");
		// The two-argument copy overwrites the target's existing name.
		BeanCopyUtil.copyBean(from, to);
		assertEquals("a", to.getName());
		assertEquals(5L, BeanCopyUtil.copyBean(from, Sample.class).getCount());
		// The map keeps keys for properties that are null, such as day, which was never set.
		Map<String, Object> map = BeanCopyUtil.copyBean(from);
		assertEquals("a", map.get("name"));
		assertTrue(map.containsKey("day"));

		Map<String, Object> values = new HashMap<String, Object>();
		values.put("name", "m");
		values.put("count", "7");
		values.put("size", "8");
		values.put("ratio", "0.5");
		values.put("active", "true");
		values.put("day", "2021-03-04 05:06:07");
		// Every value is a string, and copyBean converts each one to the property's type: Long,
		// Integer, double, Boolean and a Date in DateUtil's pattern.
		Sample copied = BeanCopyUtil.copyBean(values, Sample.class);
		assertEquals("m", copied.getName());
		assertEquals(7L, copied.getCount());
		assertEquals(8, copied.getSize());
		assertEquals(0.5, copied.getRatio());
		assertTrue(copied.getActive());
		assertEquals(DateUtil.str2Date("2021-03-04 05:06:07"), copied.getDay());
		// An empty map yields a new Sample with its name left null.
		assertNull(BeanCopyUtil.copyBean(new HashMap<String, Object>(), Sample.class).getName());
	}

	@Test
	void writesReadsAndFindsFiles(@TempDir Path dir) {
		String a = dir.resolve("sub/deeper/a.txt").toString();
		// Writing creates the missing sub/deeper parent folders.
		assertTrue(FileUtil.writeFile("héllo".getBytes(StandardCharsets.UTF_8), a));
		assertTrue(FileUtil.writeFile(new byte[] { 1 }, dir.resolve("b.bin").toString()));
		// A null byte array is refused with false rather than an exception.
		assertFalse(FileUtil.writeFile(null, dir.resolve("c.txt").toString()));
		// A relative path writes into the working directory, so the file is deleted at once.
		assertTrue(FileUtil.writeFile(new byte[] { 1 }, "fileUtilTest.bin"));
		assertTrue(new File("fileUtilTest.bin").delete());
		assertEquals("héllo", FileUtil.readFile2String(a, "UTF-8"));
		// é takes two bytes in UTF-8, so five characters read back as six bytes.
		assertEquals(6, FileUtil.readFile2Byte(a).length);
		assertNull(FileUtil.readFile2Byte(dir.resolve("none").toString()));
		// The search covers subfolders: .txt finds only the nested a.txt, * finds both files, and
		// a missing folder gives an empty list even with a null filter.
		assertEquals(Arrays.asList(new File(a)), FileUtil.findAllFilePath(dir.toString(), ".txt"));
		assertEquals(2, FileUtil.findAllFilePath(dir.toString(), "*").size());
		assertTrue(FileUtil.findAllFilePath(dir.resolve("none").toString(), null).isEmpty());
		assertTrue(FileUtil.fileExists(a));
		assertFalse(FileUtil.fileExists(dir.resolve("c.txt").toString()));
	}

	/** A caller's sortable item. */
	static class Item implements IDataSort {
		final String name;
		/**
		 * DomainDataSort rewrites this number as it reorders.
		 */
		Integer sort;

		Item(String name, int sort) {
			this.name = name;
			this.sort = sort;
		}

		public void setSort(Integer intSort) {
			sort = intSort;
		}

		public Integer getSort() {
			return sort;
		}

		public int compareTo(Object other) {
			// The cast is unchecked, so the list must hold only Item objects.
			return sort.compareTo(((Item) other).sort);
		}
	}

	/** Sorts item number {@code index} of a, b, c, d and gives names and sort numbers in list order. */
	private static String sort(int index, int sortType) {
		List<Item> items = new ArrayList<Item>(Arrays.asList(new Item("a", 1), new Item("b", 2), new Item("c", 3),
				new Item("d", 4)));
		List<Item> sorted = new DomainDataSort<Item>().sort(items.get(index), items, sortType);
		// Each entry joins name and sort number, so "c1,a2" means c moved first and was renumbered
		// 1.
		return sorted.stream().map(i -> i.name + i.sort).collect(Collectors.joining(","));
	}

	@Test
	void reordersItems() {
		// Index 2 is c. Moving it to the top renumbers all four items in their new order, and
		// moving it up swaps it with b.
		assertEquals("c1,a2,b3,d4", sort(2, DomainDataSort.SORT_TYPE_MOVE_TO_TOP));
		assertEquals("a1,c2,b3,d4", sort(2, DomainDataSort.SORT_TYPE_MOVE_UP));
		// Moving b down swaps it with c, giving the same order as moving c up.
		assertEquals("a1,c2,b3,d4", sort(1, DomainDataSort.SORT_TYPE_MOVE_DOWN));
		assertEquals("a1,c2,d3,b4", sort(1, DomainDataSort.SORT_TYPE_MOVE_TO_BOTTOM));
		// Moving the first item up, moving the last item down, or passing an unknown type such as
		// 9 leaves the order and numbers unchanged.
		assertEquals("a1,b2,c3,d4", sort(0, DomainDataSort.SORT_TYPE_MOVE_UP));
		assertEquals("a1,b2,c3,d4", sort(3, DomainDataSort.SORT_TYPE_MOVE_DOWN));
		assertEquals("a1,b2,c3,d4", sort(1, 9));
		List<Item> empty = new ArrayList<Item>();
		// An empty list comes back empty even though the item is not in it.
		assertTrue(new DomainDataSort<Item>().sort(new Item("a", 1), empty, DomainDataSort.SORT_TYPE_MOVE_UP).isEmpty());
	}
}
