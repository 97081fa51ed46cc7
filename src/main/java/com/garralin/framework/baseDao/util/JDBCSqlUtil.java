/*
 * Thin entry points that return the statements built by BeanUtil, adding caller-supplied WHERE
 * text for class-based selects and updates and turning the generated SELECT into a COUNT query.
 * checkWhere normalises that WHERE text so callers may pass it with or without the keyword.
 */
package com.garralin.framework.baseDao.util;

import com.garralin.framework.common.exception.GarralinException;

/**
 * 
 * sql语句生成功能
 */
public class JDBCSqlUtil {
	
	
	public static <E> String getSequenceName(Class<E> clazz){
		//ID的序列规则为{classname}_id_seq
		return clazz.getSimpleName()+"_id_seq";
	}
	
	/**
	 * 根据类型和where条件查询
	 * @param <E>
	 * @param clazz
	 * @param where
	 * @return
	 * @throws GarralinException 
	 */
	public static <E> String generateSelectSql(Class<E> clazz,String where) throws GarralinException{
		String sql = BeanUtil.bean2SelectSqlByClass(clazz);
		sql+=checkWhere(where);
		return sql;
	}
	
	/**
	 * 根据实例化对象查询符合条件的数据
	 * @param <E>
	 * @param entity
	 * @return
	 * @throws GarralinException 
	 */
	public static <E> String generateSelectSql(E entity) throws GarralinException{
		// A one-argument call resolves to this overload, not the varargs one, so no is null
		// conditions are added.
		String sql = BeanUtil.bean2SelectSql(entity);
		return sql;
	}
	
	/**
	 * 根据实例化对象及值为null的字段作为条件进行查询
	 * @param <E>
	 * @param entity
	 * @param nullFields
	 * @return
	 * @throws GarralinException
	 */
	public static <E> String generateSelectSql(E entity,String... nullFields) throws GarralinException{
		String sql = BeanUtil.bean2SelectSql(entity,nullFields);
		return sql;
	}
	
	public static <E> String generateCountSql(E entity) throws GarralinException{
		// Passing an empty array sends the call to the varargs overload instead of back into this
		// one.
		return generateCountSql(entity,new String[0]);
	}
	
	public static <E> String generateCountSql(E entity,String... nullFields) throws GarralinException{
		String sql = generateSelectSql(entity,nullFields);
		// Everything before the first FROM is dropped: SELECT id,name FROM User WHERE id=1 becomes
		// SELECT COUNT(*) FROM User WHERE id=1.
		String tmp = sql.substring(sql.indexOf("FROM"));
		tmp = "SELECT COUNT(*) "+tmp;
		return tmp;
	}
	
	/**
	 * 自动生成修改语句，自动计算了属性值
	 * @param <E>
	 * @return
	 * @throws GarralinException
	 */
	public static <E> String generateUpdateSqlByID(E entity,String pkField,String... nullFields) throws GarralinException{
		String sql = BeanUtil.bean2UpdateSqlWithID(entity,pkField,nullFields);
		return sql;
	}
	
	public static <E> String generateUpdateSql(E entity,String where,String... nullFields) throws GarralinException{
		// The condition comes only from the where text, so a null or blank where gives an UPDATE
		// with no WHERE.
		String sql = BeanUtil.bean2UpdateSql(entity,nullFields) + checkWhere(where);
		return sql;
	}
	
	
	public static <E> String generateInsertSql(E entity) throws GarralinException{
		String sql = BeanUtil.bean2InsterSql(entity);
		return sql;
	}
	
	public static <E> String generateDeleteSqlByID(E entity,String pkField) throws GarralinException{
		String sql = BeanUtil.bean2DeleteSqlByID(entity, pkField);
		return sql;
	}
	
	public static <E> String generateDeleteSqlByAttr(E entity) {
		String sql = BeanUtil.bean2DeleteSqlByAttr(entity);
		return sql;
	}

	private static String checkWhere(String where){
		//where关键字的处理，where为null或空时查全部；只看开头的WHERE，子查询中的WHERE不算
		if(where==null||where.trim().length()==0){
			return "";
		}
		// Examples: id=1 becomes " WHERE id=1", "WHERE id=1" gains a leading space, and text with
		// blanks before WHERE is returned as it is because it already has a separator.
		if(!where.trim().startsWith("WHERE")){
			return " WHERE "+where;
		}
		if("WHERE".equals(where.substring(0, 5))){
			return " "+where;
		}
		return where;
	}
}
