/*
 * Holds one filter condition: the field path, the value, the comparison, the value type and how it
 * joins the conditions before it in its group. It is a mutable bean that fastjson fills through
 * its setters when QueryParamUtil parses the filter JSON.
 */
package com.garralin.application.framework.core.orm.query;

/**
 *  功能描述： 单个过滤条件，由QueryParamUtil从filter参数解析得到
 *
 */
public class QueryFilterParam {

    /**
     * 过滤条件模型：相等、不等、in、like、右匹配、左匹配、为空、不为空、大于等于、小于等于、大于、小于、区间
     */
    public enum OperationModel {
        /**
         * Constants are bound by name, so they must match the operationMode strings in the request
         * JSON exactly.
         */
        EQ, NE, IN, LK, RHK, LFK, NULL, NOTNULL, GE, LE, GT, LT, BTW
    }

    /**
     * 字段类型
     */
    public enum FieldType {
        /**
         * The tests pair NULL with the NULL and NOTNULL operations, where no value is compared.
         */
        StringField, NumberField, DateField, NULL
    }

    /**
     * 条件之间的连接方式
     */
    public enum JoinModel {
        AND, OR
    }

    String paramName;    // 字段名，关联属性为 a.b，json内字段为 col->key

    Object paramValue;    // 过滤值

    OperationModel operationMode;

    FieldType fieldType;

    JoinModel joinModel;    // 与同组前面条件的连接方式

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public Object getParamValue() {
        return paramValue;
    }

    public void setParamValue(Object paramValue) {
        this.paramValue = paramValue;
    }

    public OperationModel getOperationMode() {
        return operationMode;
    }

    public void setOperationMode(OperationModel operationMode) {
        this.operationMode = operationMode;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public void setFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
    }

    public JoinModel getJoinModel() {
        return joinModel;
    }

    public void setJoinModel(JoinModel joinModel) {
        this.joinModel = joinModel;
    }
}
