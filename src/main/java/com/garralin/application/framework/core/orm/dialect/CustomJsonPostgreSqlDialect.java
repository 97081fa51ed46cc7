/*
 * Extends the PostGIS dialect so that JAVA_OBJECT columns map to a JSON column type, and registers
 * two JSON functions that HQL and criteria queries can call as json_extract and json_float.
 */
package com.garralin.application.framework.core.orm.dialect;

import com.garralin.application.framework.core.orm.dialect.function.JsonExtractPostgreSQLFunction;
import com.garralin.application.framework.core.orm.dialect.function.JsonFloatFunction;

import java.sql.Types;

import org.hibernate.spatial.dialect.postgis.PostgisDialect;

/**
 * POSTGRESQL自定义dialect方言
 *  实现postgresql中 Json字段映射类型为String
 *
 *  <p>
 * 使用范例： entity定义的json类型字段使用如下方式
 *
 *@Column(columnDefinition="json")
 *@Type(type="com.garralin.dap.common.orm.dialect.JsonType")
 *private String metadata;
 * </p>
 *
 */
public class CustomJsonPostgreSqlDialect extends PostgisDialect {
    public CustomJsonPostgreSqlDialect(){
        super();
        this.registerColumnType(Types.JAVA_OBJECT, "json");
        // Both calls use the same JDBC code with no length, so the second one replaces the first
        // and "jsonb" is the name Hibernate uses for JAVA_OBJECT columns.
        this.registerColumnType(Types.JAVA_OBJECT, "jsonb");
        // Under this dialect, json_extract renders with PostgreSQL's ->> operator, not with
        // MySQL's json_extract.
        this.registerFunction("json_extract",new JsonExtractPostgreSQLFunction());
        this.registerFunction("json_float",new JsonFloatFunction());
    }
}
