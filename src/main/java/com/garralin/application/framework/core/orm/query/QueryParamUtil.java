/*
 * Turns the front end's filter and sort JSON strings into query inputs. Filters become a map of
 * condition groups plus the joins between groups, and sorting becomes a Spring Data Sort. Both
 * methods are stateless, and a blank input means no filtering or unsorted.
 */
package com.garralin.application.framework.core.orm.query;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.garralin.application.framework.core.orm.query.QueryFilterParam.JoinModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.data.domain.Sort;

/**
 *  功能描述： 解析前端传入的过滤和排序参数
 *  过滤参数示例：
 *  {"filter":[[{"paramName":"name","operationMode":"EQ","fieldType":"StringField","paramValue":"x"},
 *  {"paramName":"optype","operationMode":"GE","fieldType":"NumberField","paramValue":1,"joinModel":"OR"}],[...]],
 *  "joinModel":["AND"]}
 *  排序参数示例：[{"property":"endTime","direction":"DESC"}]
 *
 */
public class QueryParamUtil {

    /**
     * 解析过滤参数
     * @param filterParam 过滤参数json，为空时返回一个空组，即不过滤
     * @return "filter"：各组过滤条件；"joinModel"：组与组之间的连接方式
     */
    public static Map<String, Object> parseQueryFilterParams(String filterParam) {
        Map<String, Object> result = new HashMap<String, Object>();
        // In this branch the map holds exactly one empty group and an empty join list, not an
        // empty group list.
        if (StringUtils.isBlank(filterParam)) {
            List<List<QueryFilterParam>> filter = new ArrayList<List<QueryFilterParam>>();
            filter.add(new ArrayList<QueryFilterParam>());
            result.put("filter", filter);
            result.put("joinModel", new ArrayList<JoinModel>());
            return result;
        }
        JSONObject json = JSON.parseObject(filterParam);
        // The filter array is taken back out as text and parsed with a TypeReference, so the
        // nested lists hold QueryFilterParam objects rather than JSONObjects.
        result.put("filter", JSON.parseObject(json.getString("filter"),
                new TypeReference<List<List<QueryFilterParam>>>() {}));
        // There is one join for each gap between groups: two groups joined by OR give [OR].
        result.put("joinModel", JSON.parseArray(json.getString("joinModel"), JoinModel.class));
        return result;
    }

    /**
     * 解析排序参数
     * @param sortParam 排序参数json，为空时不排序
     * @return 排序
     */
    public static Sort parseSortParams(String sortParam) {
        if (StringUtils.isBlank(sortParam)) {
            return Sort.unsorted();
        }
        List<Sort.Order> orders = new ArrayList<Sort.Order>();
        for (JSONObject order : JSON.parseArray(sortParam, JSONObject.class)) {
            // Direction.fromString ignores case, and an unknown direction throws
            // IllegalArgumentException.
            orders.add(new Sort.Order(Sort.Direction.fromString(order.getString("direction")),
                    order.getString("property")));
        }
        return Sort.by(orders);
    }
}
