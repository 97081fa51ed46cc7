/*
 * Copies property values between objects, maps and new instances by pairing each declared field
 * name with public getX and setX methods found through reflection. Bean-to-bean copies walk the
 * source's fields, while map-to-bean copies walk the target class's fields and convert each value
 * with ValueCaseUtil.valueCase. Fields without a matching accessor are skipped; reflection errors
 * are printed and end the copy.
 */
package com.garralin.framework.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 对象属性拷贝
 *
 */
public class BeanCopyUtil {
	private static Logger log = LoggerFactory.getLogger(BeanCopyUtil.class);
	/**
	 * Empty arrays shared by the no-argument getter lookup and call.
	 */
	private static Object[] NO_PARAMS = new Object[0];
	private static Class<?>[] NO_PARAMS_CLASS = new Class[0];
	
	/**
	 * 另一个类对象的属性值按名称相同方式赋值给相应_class对象的属性，相同属性是名称相同而不是数据类型相同
	 * @param fromBean
	 * @param copyBean
	 */
	public static <T,R> void copyBean(T fromBean,R copyBean){
		try {
			if(fromBean==null){
				return;
			}
			// 获取class的属性
			Field[] fromFields = fromBean.getClass().getDeclaredFields();
			// 循环对象
			for(Field ff : fromFields){
				// The setter must take exactly the source field's type, so a same-named field of
				// another type, or int versus Integer, is skipped rather than converted.
				Method setMethod = findSetMethod(copyBean, ff);
				if(setMethod == null)continue;
				
				// 寻找匹配属性的get方法
				Method getMethod = findGetMethod(fromBean, ff);
				if(getMethod == null)continue;
				
				// A null source value is still passed on and overwrites the target; a primitive
				// setter given null throws, which ends the whole loop.
				Object value = getMethod.invoke(fromBean, NO_PARAMS);
				
				setMethod.invoke(copyBean, value);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static <T,R> R copyBean(T fromBean,Class<R> copyBean){
		try {
			// Needs an accessible no-argument constructor; errors in the copy are swallowed inside
			// copyBean, so the partly filled object is still returned.
			R r = copyBean.newInstance();
			copyBean(fromBean,r);
			return r;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * 通过Map中的值生成对象
	 * @param map
	 * @param copyBean
	 * @return
	 */
	public static <R> R copyBean(Map<String,Object> map,Class<R> copyBean){
		//如果map为空，返回新建的空对象
		if(map==null||map.isEmpty()){
			try {
				return copyBean.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		// Map keys with no matching field are ignored.
		Field[] fromFields = copyBean.getDeclaredFields();
		String fieldName = null;
		try {
			//生成类对象
			R r = copyBean.newInstance();
			//设置对应的属性
			for (Field field : fromFields) {
				fieldName = field.getName();
				//寻找设置方法
				Method setMethod = findSetMethod(r, field);
				if(setMethod==null){
					continue;
				}
				// 将值转换为属性的类型
				Object value = ValueCaseUtil.valueCase(map.get(fieldName),field.getType());
				// A missing key or null value keeps the field's default; text valueCase cannot
				// parse, such as abc for an Integer field, throws, so the field name is logged and
				// null returned.
				if(value==null)continue;
				setMethod.invoke(r, value);
			}
			return r;
		} catch (Exception e) {
			log.info("字段{}反射错误！",fieldName);
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	/**
	 * 将bean转化为map
	 * @param <T>
	 * @param bean
	 */
	public static <T> Map<String,Object> copyBean(T bean){
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			Field[] fromFields = bean.getClass().getDeclaredFields();
			for (Field field : fromFields) {
				// 寻找匹配属性的get方法
				Method method = findGetMethod(bean, field);
				if(method == null)continue;
				Object value = method.invoke(bean, NO_PARAMS);

				// Null getter results are stored too, so each field with a getter gets a key.
				map.put(field.getName(), value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return map;
	}
	
	/**
	 * 获取Obj的属性的get值，用以匹配制定的属性field
	 * 
	 * @param obj
	 *            类对象
	 * @param field
	 *            类对象属性
	 * @return Method 类对象方法
	 */
	private static Method findGetMethod(Object obj, Field field) {
		// 取出对象的属性变量的名字
		String fieldName = field.getName();
		// 组装对应的调用方法名字，get方式的
		String getMethodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
		Method getMethod = null;
		// 实例化方法
		try {
			getMethod = obj.getClass().getMethod(getMethodName, NO_PARAMS_CLASS);
		} catch (NoSuchMethodException e) {
			//如果部分字段不存在，不打印
			return null;
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		}
		return getMethod;
	}
	
	/**
	 * 获取Obj的属性的set方法，用以匹配制定的属性field
	 * 
	 * @param obj 类对象
	 * @param field 类对象属性
	 * @return Method 类对象方法
	 */
	private static Method findSetMethod(Object obj, Field field) {
		// 取出对象的属性变量的名字
		String fieldName = field.getName();
		// 组装对应的调用方法名字，set方式的
		String setMethodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
		Method setMethod = null;
		// 实例化方法
		try {
			setMethod = obj.getClass().getMethod(setMethodName, field.getType());
		} catch (NoSuchMethodException e) {
			//如果部分字段不存在，不打印
			return null;
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		}
		return setMethod;
	}
}
