package com.garralin.framework.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SimpleDateFormatSerializer;
import com.garralin.framework.common.exception.GarralinException;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * json数据转换发生工具类
 *
 */
public class JSONUtil {
	
	
	/**
	 * json转换为指定的类型
	 * @param <T> 必须闭合的类型名称，不能带‘[’，‘]’标识
	 * @param json
	 * @param clazz
	 * @return
	 * @throws GarralinException
	 */
	public static <T> T json2Object(String json,Class<T> clazz) throws GarralinException{
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			throw new GarralinException("json格式错误");
		}
	}
	
	/**
	 * json转换为指定的类型
	 * @param <T>
	 * @param json
	 * @param type
	 * @return
	 * @throws GarralinException 
	 */
	public static <T> T json2Object(String json,TypeReference<T> type) throws GarralinException{
		try {
			return JSON.parseObject(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			throw new GarralinException("json格式错误");
		}
	}
	
	
	/**
	 * json转换为对象类型
	 * @param json
	 * @return
	 * @throws GarralinException 
	 */
	public static Map<String,Object> json2Object(String json) throws GarralinException{
		try {
			Map<String,Object> map = new HashMap<String,Object>();
			JSONObject jo = JSON.parseObject(json);
			for(String key:jo.keySet()){
				map.put(key, jo.get(key));
			}
			return map;
		} catch (Exception e) {
			throw new GarralinException("json格式错误",e);
		}
	}
	
	/**
	 * json字符串转为对象
	 * @param <T>
	 * @param json
	 * @param clazz
	 * @return
	 * @throws GarralinException 
	 */
	public static <T> List<T> json2Array(String json, Class<T> clazz) throws GarralinException{
		try {
			return JSON.parseArray(json).toJavaList(clazz);
		} catch (Exception e) {
			throw new GarralinException("json格式错误",e);
		}
	}
	
	
	/**
	 * 将一个对象转换为JSON字符串
	 * @param <T>
	 * @param obj
	 * @return
	 */
	public static <T> String object2Json(T obj) throws GarralinException{
		SerializeConfig sc = new SerializeConfig();
		sc.put(Date.class, new SimpleDateFormatSerializer("yyyy-MM-dd HH:mm:ss"));
		sc.put(Timestamp.class, new SimpleDateFormatSerializer("yyyy-MM-dd HH:mm:ss")); 
		return JSON.toJSONString(obj, sc);
	}
	
	
	

	/**
	 * 检查json数据的是否正确
	 * @param json
	 * @return
	 */
	public static boolean checkJson(String json){
		try {
			JSON.parse(json);
		}catch (Exception e) {
			return false;
		}		
		return true;
	}

}
