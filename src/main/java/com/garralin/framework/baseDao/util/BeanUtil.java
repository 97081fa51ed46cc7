/*
 * Builds SQL text for SELECT, INSERT, UPDATE and DELETE by reflecting over an entity's declared
 * fields, using the class simple name as the table and the field names as columns. Values come
 * from each field's public getter through getGET, which quotes strings and dates, writes numbers
 * and booleans bare, and returns null for null or other types. getFieldAndValue turns the non-null
 * values into name=value pairs joined by commas, and WHERE clauses reuse that text with only the
 * commas outside quotes swapped for AND. Values are written into the statement text, not bound as
 * parameters.
 */
package com.garralin.framework.baseDao.util;

import com.garralin.framework.common.exception.GarralinException;
import com.garralin.framework.common.util.DateUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 获取对象的属性，属性值等工具类
 */
public class BeanUtil{
	private static Logger log = LoggerFactory.getLogger(BeanUtil.class);
	// 字段之间的逗号：其后单引号个数为偶数，引号内值中的逗号不算
	private static final String PAIR_COMMA = ",(?=(?:[^']*'[^']*')*[^']*$)";
	
	/**
	 * 由class生成sql
	 * @param clazz
	 * @return
	 * @throws GarralinException
	 */
	public static <E> String bean2SelectSqlByClass(Class<E> clazz) throws GarralinException{
		// Columns follow getDeclaredFields order, and a class with no declared fields makes
		// getFields throw, so no partial statement is returned.
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT ");
		buffer.append(getFields(clazz));
		buffer.append(" FROM ");
		buffer.append(clazz.getSimpleName());
		log.debug(buffer.toString());
		return buffer.toString();
	}

	/**
	 * 由 传进来的对象 生成 select sql 语句
	 * @param <E>
	 * @param entity 
	 * @return
	 * @throws GarralinException 
	 */
	public static <E> String bean2SelectSql(E entity,String... setNullField) throws GarralinException {
		StringBuffer buffer = new StringBuffer();
		// Example: for class User with fields id and name, where only name is "a", this gives
		// SELECT id,name FROM User WHERE name='a'; an object with every property null gives no
		// WHERE here.
		buffer.append(bean2SelectSqlByClass(entity.getClass()));
		buffer.append(getWhereByAttr(entity));
		// Each name is appended as given and unquoted, so it has to be a real column name.
		for(String field:setNullField){
			// 对象属性全为空时没有WHERE，第一个空值条件补上WHERE
			buffer.append(buffer.indexOf(" WHERE ")==-1?" WHERE ":" AND ").append(field).append(" is null");
		}
		log.debug(buffer.toString());
		return buffer.toString();
	}
	
	/**
	 * 不带where的更新语句
	 * @param <E>
	 * @param entity
	 * @param setNullField
	 * @return
	 */
	public static <E> String bean2UpdateSql(E entity,String... setNullField) throws GarralinException{
		StringBuffer buffer = new StringBuffer();
		buffer.append("UPDATE ");
		buffer.append(entity.getClass().getSimpleName());
		buffer.append(" SET ");
		// Only non-null properties become assignments, so a null property leaves its column as it
		// is unless it is also named in setNullField.
		buffer.append(getFieldAndValue(entity));
		// A null array passed explicitly returns here without the debug log; an empty array just
		// skips the loop.
		if(setNullField==null){
			return buffer.toString();
		}
		for(String field:setNullField){
			// 对象属性全为空时SET后直接跟置空字段，不加逗号
			buffer.append(buffer.toString().endsWith(" SET ")?"":",").append(field).append("=null");
		}
		log.debug(buffer.toString());
		return buffer.toString();
	}
	
	//根据属性id更新
	public static <E> String bean2UpdateSqlWithID(E entity,String pkField,String... setNullField) throws GarralinException{
		StringBuffer buffer = new StringBuffer();
		buffer.append(bean2UpdateSql(entity,setNullField));
		// Example: User with id=5 and name "x" and pkField id gives UPDATE User SET id=5,name='x'
		// WHERE id=5; the key goes through getGET, so a String key is quoted and escaped.
		buffer.append(" WHERE ").append(pkField+"=").append(getVaule(entity, pkField));
		log.debug(buffer.toString());
		return buffer.toString();
	}
	
	/**
	 * 由 传进来的对象 生成 Insert sql 语句
	 * @param <E>
	 * @param entity 
	 * @return
	 * @throws GarralinException 
	 */
	public static <E> String bean2InsterSql(E entity) throws GarralinException {
		StringBuffer buffer = new StringBuffer();
		buffer.append("INSERT INTO ");
		buffer.append(entity.getClass().getSimpleName());
		buffer.append(" (");
		buffer.append(getFields(entity.getClass()));
		buffer.append(") VALUES (");
		buffer.append(getValues(entity));
		buffer.append(")");
		log.debug(buffer.toString());
		return buffer.toString();
	}

	/**
	 * 根据主键属性删除
	 * @param <E>
	 * @param entity
	 * @param pkField
	 * @return
	 * @throws GarralinException
	 */
	public static <E> String bean2DeleteSqlByID(E entity,String pkField) throws GarralinException {
		StringBuffer buffer = new StringBuffer();
		buffer.append("DELETE FROM ");
		buffer.append(entity.getClass().getSimpleName());
		buffer.append(" WHERE ").append(pkField).append("=");
		// A field missing from the class raises GarralinException, while a null key value is
		// appended as the word null.
		buffer.append(getVaule(entity, pkField));
		log.debug(buffer.toString());
		return buffer.toString();
	}
	
	//根据属性删除
	public static <E> String bean2DeleteSqlByAttr(E entity){
		StringBuffer buffer = new StringBuffer();
		buffer.append("DELETE FROM ");
		buffer.append(entity.getClass().getSimpleName());
		buffer.append(" WHERE ");
		// Every non-null property becomes an equality test joined by AND; if all properties are
		// null, nothing follows WHERE.
		buffer.append(getFieldAndValue(entity).replaceAll(PAIR_COMMA, " AND "));
		log.debug(buffer.toString());
		return buffer.toString();
	}
	
	/**
	 * 根据字段名获取该属性的值
	 * @param <E>
	 * @param entity
	 * @param field
	 * @return
	 */
	public static <E> String getVaule(E entity,String field) throws GarralinException{
		Field f = null;
		try {
			// Only fields declared on the entity's own class are found; an inherited field raises
			// NoSuchFieldException, which is rethrown as GarralinException.
			f = entity.getClass().getDeclaredField(field);
		} catch (NoSuchFieldException e) {
			throw new GarralinException("对象"+entity.getClass().getName()+"没有"+field+"字段",e);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		String value = getGET(entity, f);
		return value;
	}
	
	/**
	 * 根据字段名，字段类型和字段值调用set方法设置其值
	 * @param <E>
	 * @param entity
	 * @param field
	 * @throws GarralinException 
	 */
	public static <E> void setValue(E entity,String field,Class<?> fieldType,Object value) throws GarralinException {
		//自动拼接set方法名称
		String setMethod = "set"+field.substring(0, 1).toUpperCase()+field.substring(1);
		Method method;
		try {
			// getMethod finds only public methods whose parameter type matches exactly, so
			// int.class and Integer.class are different; a missing setter or a failed call is
			// printed and the entity is left unchanged.
			method = entity.getClass().getMethod(setMethod, fieldType);
			if(method!=null){
				method.invoke(entity, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	
	/**
	 * 根据属性给出查询条件语句
	 * 替换字段之间的逗号为and
	 * 如果结果不为空，前面添加WHERE
	 * @param <E>
	 * @param entity
	 * @return
	 */
	public static <E> String getWhereByAttr(E entity){
		String tmp = getFieldAndValue(entity);
		// Example: name='a,b',age=3 becomes name='a,b' AND age=3, because the comma inside the
		// quotes has an odd number of quotes after it.
		tmp = tmp.replaceAll(PAIR_COMMA, " AND ");
		// An empty pair list stays empty, so no WHERE keyword is added.
		if(tmp.length()>1){
			tmp=" WHERE "+tmp;
		}
		return tmp;
	}
	
	
	////////////////////////////私有方法，外部无法调用////////////////////////////
	
	/**
	 * 获得字段名称，以逗号分隔
	 * @param <E>
	 * @param clazz 对象数据结构
	 * @return
	 * @throws GarralinException 
	 */
	private static <E> String getFields(Class<E> clazz) throws GarralinException{
		// Lists only the fields declared directly on clazz, static and private ones included, in
		// the order reflection returns them.
		Field[] fields = clazz.getDeclaredFields();
		if(fields.length==0){
			throw new GarralinException("未找到"+clazz.getSimpleName()+"对象的属性字段");
		}
		StringBuffer buffer = new StringBuffer();
		for(Field field:fields){
			buffer.append(field.getName()).append(",");
		}
		
		buffer.deleteCharAt(buffer.length()-1);
		log.debug(buffer.toString());
		return buffer.toString();
	}
	
	/**
	 * 获得相关的值
	 * @param <E>
	 * @param entity
	 * @return
	 */
	private static <E> String getValues(E entity){
		Field[] fields = entity.getClass().getDeclaredFields();
		StringBuffer buffer = new StringBuffer();
		for(Field field:fields){
			// getValues and getFields walk getDeclaredFields of the same class, which keeps values
			// aligned with columns; a null result is appended by StringBuffer as the text null,
			// which gives SQL NULL.
			buffer.append(getGET(entity,field)).append(",");
		}
		buffer.delete(buffer.length()-1, buffer.length());
		log.debug(buffer.toString());
		return buffer.toString();
	}
	
	/**
	 * 获得属性和值匹配
	 * @param <E>
	 * @param entity
	 * @return
	 */
	private static <E> String getFieldAndValue(E entity){
		Field[] fields = entity.getClass().getDeclaredFields();
		StringBuffer buffer = new StringBuffer();
		for(Field field:fields){
			String value = getGET(entity,field);
			// A null covers both an unset property and a type getGET does not render, so either is
			// left out of the pairs.
			if(value!=null){
				buffer.append(field.getName());
				buffer.append("=").append(value).append(",");
			}
		}
		if(buffer.length()>1){
			buffer.deleteCharAt(buffer.length()-1);
		}
		log.debug(buffer.toString());
		return buffer.toString();
	}
	
	/**
	 * get get方法，并截取相应的值
	 * 为null地方，认为没有这个属性，不做添加
	 * string = '"+value+"'
	 * 数值（Integer、Long、Double、Float、BigDecimal等）和Boolean直接拼接，Date格式化后加引号，其它类型返回null
	 * @param <E>
	 * @param entity
	 * @param field
	 * @return
	 */
	private static <E> String getGET(E entity,Field field){
		try{
			// Example: field userName looks up getUserName(); a field with only an isX getter, or
			// with no public getter, throws NoSuchMethodException, which is caught below and gives
			// null.
			String getMethod = "get"+field.getName().substring(0, 1).toUpperCase()+field.getName().substring(1);
			log.debug(getMethod);
			Method method = entity.getClass().getMethod(getMethod);
			Object value = method.invoke(entity);
			if(value==null){
				return null;
			}
			if(value instanceof String){
				// 单引号转义，防止拼接出错误或被注入的sql
				return "'"+value.toString().replace("'", "''")+"'";
			}
			if(value instanceof Integer){
				return value.toString();
			}
			if(value instanceof Long){
				return value.toString();
			}
			if(value instanceof Double){
				return value.toString();
			}
			// Other Number types such as BigDecimal or Short, and Boolean, are written with
			// toString, so true and false appear bare.
			if(value instanceof Number || value instanceof Boolean){
				return value.toString();
			}
			if(value instanceof Date){
				return "'"+DateUtil.date2Str((Date)value)+"'";
			}
			// Types not matched above, such as enums or collections, fall through to return null
			// and are treated like unset properties.
			log.debug(value.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
