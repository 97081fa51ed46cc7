/*
 * Renders a query's json_extract(column, key) call as PostgreSQL's ->> operator, which returns the
 * key's value as text.
 */
package com.garralin.application.framework.core.orm.dialect.function;

import java.util.List;

import org.hibernate.QueryException;
import org.hibernate.dialect.function.SQLFunction;
import org.hibernate.engine.spi.Mapping;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.type.Type;

public class JsonExtractPostgreSQLFunction implements SQLFunction {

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
        String name=list.get(0).toString();
        String field=list.get(1).toString();
        // For ("t.meta", "name") this yields (t.meta->>'name'). The parentheses keep the operator
        // grouped inside larger SQL. The whole key is one literal, so "a.b" looks up a top-level
        // key named "a.b" rather than a nested path.
        return "("+name+"->>'"+escapeLiteral(field)+"')";
    }

    private static String escapeLiteral(String value) {
        // Only single quotes are doubled (O'Neil becomes O''Neil), so the key cannot end the SQL
        // string literal early.
        return value.replace("'", "''");
    }
}
