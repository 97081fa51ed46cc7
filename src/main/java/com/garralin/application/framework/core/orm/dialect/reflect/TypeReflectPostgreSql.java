/*
 * Static lookup from PostgreSQL column type names to Java type names, given as strings. Types
 * under java.lang use short names and all others use fully qualified names.
 */
package com.garralin.application.framework.core.orm.dialect.reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * Postgresql字段类型与java类型映射表
 *
 */
public class TypeReflectPostgreSql {

    /**
     * Filled once by the static block and only read afterwards. Both catalog aliases (int8, int4)
     * and SQL spellings (bigint, integer) are listed because either form may be passed in.
     */
    private static Map<String, String> reflect = new HashMap<String, String>();

    static{
        reflect.put("character varying", "String");
        reflect.put("varchar", "String");
        // 增加postgres字符串类型的映射
        reflect.put("bpchar", "String");
        reflect.put("text", "String");
        reflect.put("int8", "Long");
        reflect.put("float8", "Double");
        reflect.put("int4", "Integer");
        reflect.put("money", "Double");
        // numeric maps to BigDecimal so that exact precision and scale are kept instead of being
        // rounded to a floating type.
        reflect.put("numeric", "java.math.BigDecimal");
        reflect.put("float4", "Float");
        reflect.put("int2", "Integer");

        reflect.put("date", "java.util.Date");
        reflect.put("timestamp", "java.sql.Timestamp");
        // 增加postgres时间类型的映射
        reflect.put("timestamp without time zone", "java.sql.Timestamp");
        reflect.put("timestamp with time zone", "java.sql.Timestamp");
        // 增加postgres double precision的映射
        reflect.put("double precision", "Double");
        // 增加postgres Bigint的映射
        reflect.put("bigint", "Long");
        // 增加postgres Json的映射
        reflect.put("jsonb", "String");
        reflect.put("smallint", "Integer");
        reflect.put("integer", "Integer");
    }

    /**
     * The lookup is exact and case-sensitive: "int4" gives "Integer", but "INT4", "varchar(20)" or
     * null give "unknown".
     */
    public static String getTypeName(String column) {
        String typeName = reflect.get(column);
        if (typeName != null) return typeName;
        return "unknown";
    }
}
