/*
 * Turns a filter string into a JPA Predicate for Spring Data repositories. toPredicate asks
 * QueryParamUtil to parse the string into groups of QueryFilterParam, along with the AND/OR links
 * between the groups. buildPredicate reduces each group to one predicate. For every condition it
 * resolves a path (an association join, a JSON key through the dialect's json_extract, or a plain
 * attribute) and picks a comparison by field type and operation. toPredicate then folds the group
 * predicates from left to right.
 */
package com.garralin.application.framework.core.orm.query;

import com.garralin.application.framework.core.orm.criteria.JsonAttributePathImpl;
import com.garralin.application.framework.core.orm.query.QueryFilterParam.JoinModel;
import com.garralin.application.framework.core.orm.query.QueryFilterParam.OperationModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang.StringUtils;
import org.hibernate.query.criteria.internal.CriteriaBuilderImpl;
import org.springframework.data.jpa.domain.Specification;

/**
 *  功能描述： Spring&Hibernate JPA Specification过滤对象类
 *  调用示例：
 *  Specification<tableName> spec = new QuerySpecification<tableName>(filterParam);
 * 	MmTable entity = repository.findOne(spec);
 *
 */
public class QuerySpecification<T> implements Specification<T> {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a raw string and parsed again on every toPredicate call.
     */
    String filterParam;    // filter过滤参数

    //构造函数，传入过滤参数
    public QuerySpecification(String filterParam){
        this.filterParam=filterParam;
    }

    /**
     * 实现Specification的方法toPredicate，返回过滤构造谓语
     */
    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query,CriteriaBuilder cb) {
        Map<String, Object> result = QueryParamUtil.parseQueryFilterParams(filterParam);
        List<Predicate> predicateList = new ArrayList<Predicate>();
        Predicate predicate = null;
        // 获取各组过滤条件
        List<List<QueryFilterParam>> queryParamFilters = (List<List<QueryFilterParam>>) result.get("filter");
        for (List<QueryFilterParam> list : queryParamFilters) {
            predicateList.add(buildPredicate(list, root, cb));
        }
        int size = predicateList.size();
        // With zero groups, size is 0, so the else branch's get(0) throws
        // IndexOutOfBoundsException.
        if (size == 1) {
            return predicateList.get(0);
        }
        else {
            predicate = predicateList.get(0);
        }
        // Entry i-1 links group i to the result built so far, so this list needs size-1 entries.
        // Folding has no precedence: groups A, B, C with [OR, AND] give (A OR B) AND C.
        List<JoinModel> joinModel = (List<JoinModel>) result.get("joinModel");
        for (int i = 1; i < size; i++) {
            Predicate p = predicateList.get(i);
            JoinModel j = joinModel.get(i-1);
            // Any value other than AND, including null, is treated as OR.
            if (JoinModel.AND.equals(j)) {
                predicate = cb.and(predicate,p);
            }
            else {
                predicate = cb.or(predicate,p);
            }
        }
        return predicate;
    }


    /**
     * 根据queryParamFilters构造过滤
     * @param queryParamFilters 同一组的过滤条件
     * @param root 实体对象
     * @param cb 查询构造器
     * @return 组合后的过滤谓语
     */
    public static Predicate buildPredicate(final List<QueryFilterParam> queryParamFilters ,Root<?> root, CriteriaBuilder cb){
        Predicate predicate   = null;
        Predicate nPredicate    = null;
        // Joins are cached by association name only within one group, so "dept.a" and "dept.b" in
        // the same group share one join. String, null and number paths create inner joins and date
        // paths create left joins; whichever condition creates a join first fixes its type for the
        // rest of the group.
        Map<String,Join<Object,Object>> map = new HashMap<>();
        for(int i = 0; i < queryParamFilters.size(); i++){
            QueryFilterParam queryParamFilter =  queryParamFilters.get(i);
            // 每个条件重新构造谓语，不沿用上一条件的
            nPredicate = null;
            // 查询条件模型
            OperationModel opModel = queryParamFilter.getOperationMode();
            String propName = queryParamFilter.getParamName();
            // StringUtils.split drops empty tokens, so "dept.name" gives two parts. A name with
            // three or more parts falls through to root.get with the full dotted name.
            String[] tmp = StringUtils.split(propName, '.');
            // 根据字段不同的类型处理
            switch (queryParamFilter.getFieldType()) {
                case StringField:
                    // 查询字段信息
                    Expression<String> exp;
                    // The order of checks matters: a name with exactly one dot is treated as an
                    // association join even if it also contains "->".
                    if(tmp.length == 2){
                        if(!map.containsKey(tmp[0])) {
                            map.put(tmp[0], root.join(tmp[0]));
                        }
                        //键为关联属性名，值为join对象
                        exp = map.get(tmp[0]).get(tmp[1]);
                    }
                    else if(propName.contains("->")){
                        //获取json内字段的表达式
                        exp=getFunctionExpression(root,cb,queryParamFilter);
                    }
                    else{
                        exp = root.get(propName);
                    }
                    // 对字段值进行模型处理
                    switch (opModel) {
                        // 相等
                        case EQ:
                            nPredicate = cb.equal(exp, queryParamFilter.getParamValue());
                            break;
                        // 不相等
                        case NE:
                            nPredicate = cb.notEqual(exp, queryParamFilter.getParamValue());
                            break;
                        // in
                        case IN:
                            // No trimming is done, so "a, b" matches "a" and " b". A value of ","
                            // splits into zero parts, which leaves nPredicate null, and the check
                            // after the switch then throws.
                            String[] strPair = queryParamFilter.getParamValue().toString().split(",");
                            if (strPair.length > 0) {
                                CriteriaBuilder.In<String> in = cb.in(exp);
                                for (String tmp1: strPair) {
                                    in.value(tmp1);
                                }
                                nPredicate = in;
                            }
                            break;
                        // like
                        case LK:
                            // The value is not escaped, so any % or _ in it also acts as a
                            // wildcard. For "ab": LK gives %ab%, RHK gives %ab (ends with), and
                            // LFK gives ab% (starts with).
                            nPredicate = cb.like(exp, ("%"+ queryParamFilter.getParamValue().toString()+"%"));
                            break;
                        // rhk
                        case RHK:
                            nPredicate = cb.like(exp, ("%"+queryParamFilter.getParamValue().toString()));
                            break;
                        // lfk
                        case LFK:
                            nPredicate = cb.like(exp, queryParamFilter.getParamValue().toString()+ ("%"));
                            break;
                        default:
                            break;
                    }
                    break;
                // 空值判断
                case NULL:
                    // 查询字段信息
                    Expression<?> expr;
                    // Resolves the path in the same way as the string case, so IS NULL also works
                    // on joined and JSON fields.
                    if(tmp.length == 2){
                        if(!map.containsKey(tmp[0])) {
                            map.put(tmp[0], root.join(tmp[0]));
                        }
                        //键为关联属性名，值为join对象
                        expr = map.get(tmp[0]).get(tmp[1]);
                    }
                    else if(propName.contains("->")){
                        //获取json内字段的表达式
                        expr=getFunctionExpression(root,cb,queryParamFilter);
                    }
                    else{
                        expr = root.get(propName);
                    }
                    // 对字段值进行模型处理
                    switch (opModel) {
                        // 为空
                        case NULL:
                            nPredicate = cb.isNull(expr);
                            break;
                        // 不为空
                        case NOTNULL:
                            nPredicate = cb.isNotNull(expr);
                            break;
                        default:
                            break;
                    }
                    break;
                // 长整数字段
                case NumberField:
                    Path<Number> exp1;
                    // Numeric paths have no "->" branch, so JSON keys cannot be compared as
                    // numbers.
                    if(tmp.length == 2){
                        if(!map.containsKey(tmp[0])) {
                            map.put(tmp[0], root.join(tmp[0]));
                        }
                        exp1 = map.get(tmp[0]).get(tmp[1]);
                    }
                    else{
                        exp1 = root.get(propName);
                    }
                    switch (opModel) {
                        case EQ:
                            // Every numeric value is parsed with Long.valueOf, so "1.5" or " 2"
                            // throws NumberFormatException.
                            nPredicate = cb.equal(exp1, Long.valueOf(queryParamFilter.getParamValue().toString()));
                            break;

                        case NE:
                            nPredicate = cb.notEqual(exp1, Long.valueOf(queryParamFilter.getParamValue().toString()));
                            break;

                        case GE:
                            nPredicate = cb.ge(exp1, Long.valueOf(queryParamFilter.getParamValue().toString()));
                            break;

                        case LE:
                            nPredicate = cb.le(exp1, Long.valueOf(queryParamFilter.getParamValue().toString()));
                            break;

                        case GT:
                            nPredicate = cb.gt(exp1, Long.valueOf(queryParamFilter.getParamValue().toString()));
                            break;

                        case LT:
                            nPredicate = cb.lt(exp1, Long.valueOf(queryParamFilter.getParamValue().toString()));
                            break;
                        case IN:
                            String[] numPair = queryParamFilter.getParamValue().toString().split(",");
                            if (numPair.length > 0) {
                                CriteriaBuilder.In<Number> in = cb.in(exp1);
                                for (String tmp1: numPair) {
                                    in.value(Long.valueOf(tmp1));
                                }
                                nPredicate = in;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                // 日期字段
                case DateField:
                    Path<Date> exp2;
                    if(tmp.length == 2){
                        if(!map.containsKey(tmp[0])) {
                            // This is a left join, so rows with no associated entity still reach
                            // the date comparison, where that date is null.
                            map.put(tmp[0], root.join(tmp[0], JoinType.LEFT));
                        }
                        exp2 = map.get(tmp[0]).get(tmp[1]);
                    }
                    else{
                        exp2 = root.get(propName);
                    }
                    switch (opModel) {
                        case EQ:
                            // 参数为long型
                            long timeInt = Long.parseLong(queryParamFilter.getParamValue().toString());
                            Date queryDate = new Date(timeInt);
                            nPredicate = cb.equal(exp2, queryDate);
                            break;

                        case NE:
                            // 参数为long型
                            timeInt = Long.parseLong(queryParamFilter.getParamValue().toString());
                            queryDate = new Date(timeInt);
                            nPredicate = cb.notEqual(exp2, queryDate);
                            break;

                        case GE:
                            // 参数为long型
                            timeInt = Long.parseLong(queryParamFilter.getParamValue().toString());
                            queryDate = new Date(timeInt);
                            nPredicate = cb.greaterThanOrEqualTo(exp2, queryDate);
                            break;

                        case LE:
                            // 参数为long型
                            timeInt = Long.parseLong(queryParamFilter.getParamValue().toString());
                            queryDate = new Date(timeInt);
                            nPredicate = cb.lessThanOrEqualTo(exp2, queryDate);
                            break;

                        case BTW:
                            // 参数为两个long型
                            String[] timePair = queryParamFilter.getParamValue().toString().split("&&");
                            long timelo = Long.parseLong(timePair[0]);
                            long timego = Long.parseLong(timePair[1]);
                            Date queryDatelo = new Date(timelo);
                            Date queryDatego = new Date(timego);
                            nPredicate = cb.between(exp2, queryDatelo, queryDatego);
                            break;

                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
            // Any pair not handled above, such as LK on a NumberField, GT on a string, or an
            // unlisted field type, leaves nPredicate null and is reported with both names.
            if(nPredicate == null){
                throw new IllegalArgumentException(queryParamFilter.getFieldType() + "不支持" + opModel);
            }
            // The first condition's own join model is never read.
            if(i == 0){
                predicate = nPredicate;
            }
            else{
                // Each new condition goes to the left of what has been built so far. For c1, c2
                // (OR) and c3 (AND) this gives c3 AND (c2 OR c1). A join model that is neither AND
                // nor OR leaves that condition out of the group.
                if(queryParamFilter.getJoinModel() == JoinModel.AND){
                    predicate =  cb.and(nPredicate, predicate);
                }
                else if (queryParamFilter.getJoinModel() == JoinModel.OR){
                    predicate =  cb.or(nPredicate, predicate);
                }
            }
        }
        // An empty group returns null.
        return predicate;
    }

    /**
     * 构造Json extract参数
     * @param root 实体对象
     * @param cb 查询构造器
     * @param queryParamFilter 模型参数
     * @return json内字段的提取表达式
     */
    private static Expression<String> getFunctionExpression(Root<?> root, CriteriaBuilder cb,QueryFilterParam queryParamFilter ) {
        String propName=queryParamFilter.getParamName();
        // StringUtils.split treats "->" as a set of separator characters, so both '-' and '>'
        // split the name. "meta->name" gives ["meta", "name"], but "meta->first-name" gives three
        // parts, and only "first" reaches the function.
        String[] tmp=StringUtils.split(propName,"->");
        // The name resolves to the function the active dialect registered; under the PostgreSQL
        // dialect it renders as (column->>'key'), and the result is typed as String.
        return cb.function("json_extract", String.class,
                root.get(tmp[0]),new JsonAttributePathImpl((CriteriaBuilderImpl) cb,String.class,null,tmp[1]));
    }
}
