/*
 * Smoke test that boots the full context on PostgreSQL. It checks that a test property binds into
 * ProjectConfig and that all seven expected tables exist in the public schema.
 */
package com.garralin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garralin.config.ProjectConfig;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(properties = "project.systemTitle=garralin")
class ApplicationTest {

	@Autowired
	ProjectConfig projectConfig;

	@Autowired
	JdbcTemplate jdbc;

	@Test
	void startsOnPostgresWithSchemaAndBindsSettings() {
		assertEquals("garralin", projectConfig.getSystemTitle());
		// count(*) is cast to int because PostgreSQL returns bigint, which would not equal Integer
		// 7.
		assertEquals(Integer.valueOf(7), jdbc.queryForObject("SELECT count(*)::int FROM information_schema.tables"
				+ " WHERE table_schema = 'public' AND table_name IN ('tbsys_user', 'tb_user_role', 'tb_service',"
				+ " 'tb_region', 'tb_region_code', 'operate_log', 'tb_key_value')", Integer.class));
	}
}
