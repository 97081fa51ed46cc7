/*
 * Hibernate criteria path standing for one key inside a JSON column. It renders as the bare key,
 * so a dialect's JSON extraction function can take it as its second argument. It has no JPA
 * attribute or metamodel, and it refuses both further navigation and treat casts.
 */
package com.garralin.application.framework.core.orm.criteria;

import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.Bindable;

import org.hibernate.query.criteria.internal.CriteriaBuilderImpl;
import org.hibernate.query.criteria.internal.PathImplementor;
import org.hibernate.query.criteria.internal.PathSource;
import org.hibernate.query.criteria.internal.compile.RenderingContext;
import org.hibernate.query.criteria.internal.path.AbstractPathImpl;

/**
 * 功能描述： json字段内的键，作为json_extract函数的第二个参数
 * 渲染为键名本身，由方言的json_extract生成取值sql，如 param->page 在postgresql中为 (param->>'page')
 *
 */
public class JsonAttributePathImpl<X> extends AbstractPathImpl<X> {
    private static final long serialVersionUID = 1L;

    private final String key;

    public JsonAttributePathImpl(CriteriaBuilderImpl criteriaBuilder, Class<X> javaType, PathSource pathSource, String key) {
        super(criteriaBuilder, javaType, pathSource);
        this.key = key;
    }

    @Override
    public String render(RenderingContext renderingContext) {
        // No quoting happens here; the enclosing SQL function turns the key into a literal.
        return key;
    }

    @Override
    public Attribute<?, ?> getAttribute() {
        return null;
    }

    @Override
    public Bindable<X> getModel() {
        return null;
    }

    /**
     * A JSON key is a leaf: dereferencing it is refused both here and in locateAttributeInternal.
     */
    @Override
    protected boolean canBeDereferenced() {
        return false;
    }

    @Override
    protected Attribute locateAttributeInternal(String attributeName) {
        throw illegalDereference();
    }

    @Override
    public <T extends X> PathImplementor<T> treatAs(Class<T> treatAsType) {
        throw new UnsupportedOperationException("json键不支持treat");
    }
}
