/*
 * Wraps the PostgreSQL JSON text extraction inherited from the parent in a cast to float8 and
 * reports DOUBLE as the result type. Numeric comparisons on JSON members then compare numbers
 * rather than text.
 */
package com.garralin.application.framework.core.orm.dialect.function;

import java.util.List;

import org.hibernate.QueryException;
import org.hibernate.engine.spi.Mapping;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;

/**
 * json类型字段按数值取值（SQLfunction）,postgresql专用
 * 例如键 a 渲染为 cast((col->>'a') as float8)
 */
public class JsonFloatFunction extends JsonExtractPostgreSQLFunction {

    @Override
    public Type getReturnType(Type type, Mapping mapping) throws QueryException {
        // DOUBLE whatever the argument type, to match the float8 cast.
        return StandardBasicTypes.DOUBLE;
    }

    @Override
    public String render(Type type, List list, SessionFactoryImplementor sessionFactoryImplementor) throws QueryException {
        return "cast(" + super.render(type, list, sessionFactoryImplementor) + " as float8)";
    }
}
