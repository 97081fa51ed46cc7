/*
 * Renders a query's json_extract(column, key) call as MySQL's json_extract function, with a
 * '$.key' path built from the key.
 */
package com.garralin.application.framework.core.orm.dialect.function;

import java.util.List;

import org.hibernate.QueryException;
import org.hibernate.dialect.function.SQLFunction;
import org.hibernate.engine.spi.Mapping;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.type.Type;

/**
 * json类型字段查询函数（SQLfunction）,mysql专用
 *
 */
public class JsonExtractMySQLFunction implements SQLFunction {

    @Override
    public boolean hasArguments() {
        return false;
    }

    @Override
    public boolean hasParenthesesIfNoArguments() {
        return false;
    }

    @Override
    public Type getReturnType(Type type, Mapping mapping) throws QueryException {
        return null;
    }

    @Override
    public String render(Type type, List list, SessionFactoryImplementor sessionFactoryImplementor) throws QueryException {
        // The list must hold at least two rendered arguments, the column's SQL and the key; fewer
        // throw IndexOutOfBoundsException. For example, ("t.meta", "name") renders as
        // json_extract(t.meta,'$.name').
        String name=list.get(0).toString();
        String field=list.get(1).toString();
        return "json_extract("+name+",'$."+escapeLiteral(field)+"')";
    }

    private static String escapeLiteral(String value) {
        // Backslashes are doubled because MySQL by default treats a backslash as an escape inside
        // string literals, and single quotes are doubled so the key stays inside the quotes:
        // O'Neil becomes O''Neil.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
