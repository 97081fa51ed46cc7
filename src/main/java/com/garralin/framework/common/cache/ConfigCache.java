package com.garralin.framework.common.cache;

import com.garralin.framework.common.util.BeanCopyUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 
 * 配置缓存，用于缓存配置文件中的数据，提供方法给外部获取使用
 *
 */
public class ConfigCache {
	private static Map<String, Object> cacheMap = new HashMap<String, Object>();
	
	/**
	 * 获得配置信息
	 * @param <E>
	 * @param key
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <E>  E getCfg(String key){
		return (E) cacheMap.get(key);
	}
	
	/**
	 * 添加配置信息
	 * @param <E>
	 * @param key
	 * @param value
	 */
	public static <E> void addCfg(String key,E value){
		cacheMap.put(key, value);
	}
	/**
	 * 添加配置信息
	 * @param pro
	 */
	public static void addCfg(Properties pro){
		for(String key:pro.stringPropertyNames()){
			cacheMap.put(key, pro.get(key));
		}
	}
	
	/**
	 * 获得所有的配置信息
	 * @return
	 */
	public static Map<String, Object> getAllCfg(){
		return cacheMap;
	}
	
	
	/**
	 * 将缓存数据转换为特定类型bean
	 * @param <E>
	 * @param clazz
	 * @return
	 */
	public static <E> E getCfg2Class(Class<E> clazz){
		return BeanCopyUtil.copyBean(cacheMap, clazz);
	}
	

}
