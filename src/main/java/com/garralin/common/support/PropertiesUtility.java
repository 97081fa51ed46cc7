/*
 * Lazily created singleton that reads .properties files from the classpath and caches each loaded
 * Properties object by file name. getProperties looks the name up in the cache and, on a miss, has
 * setProperties load the file and then looks again, so later calls read from the cache.
 * findFileValue is a deprecated entry point that keeps only the first of several comma-separated
 * names.
 */
package com.garralin.common.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class PropertiesUtility {

	private static volatile PropertiesUtility instance = null;
	// 配置文件根目录
	private static String propertiesRoot = "/,prop-viewer/";
	private Hashtable propertiesMap = new Hashtable();

	private PropertiesUtility() {
	}

	/**
	 * The volatile field plus the second null check inside the lock stop two threads from creating
	 * separate instances.
	 */
	public static PropertiesUtility getInstance() {
		if (instance != null)
			return instance;
		synchronized (PropertiesUtility.class) {
			if (instance == null)
				instance = new PropertiesUtility();
			return instance;
		}
	}
	
	
	/**
	 * 
	 * 
	 * @param pro
	 * 文件名可以用逗号分隔，只使用第一个文件名
	 * @param key
	 * @return
	 */
	@Deprecated
	public String findFileValue(String pro, String key) {
		// 找到指定的properties指定的key
		String value = pro;
		try {
			value = value.split(",")[0];
			value = getProperties(value, key);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}

	public String getProperties(String filename, String key) {
	    String val = "";
		try{
			Object o=propertiesMap.get(filename);
			if(o==null){
				//构建properties文件	
				setProperties(filename);
				// The second lookup hits the now-cached entry; if setProperties threw, the catch
				// returns an empty string instead.
				val=getProperties(filename,key);
			}
			else{
				Properties prop=(Properties)o;	
				// Returns null, not an empty string, when the file exists but lacks the key.
				val=prop.getProperty(key);
			}			
		}
		catch(Exception e){
		    val="";
			e.printStackTrace();
		}
		return val;
	}

	private void setProperties(String propertiesName) throws Exception {
		// Roots are tried in order. "/" resolves from the classpath root, while "prop-viewer/" is
		// relative to this class's package, so "app" is tried as "/app.properties" and then as
		// "prop-viewer/app.properties"; the first file found wins through the break.
		String[] propertiesRoots = propertiesRoot.split(",");
		Properties prop = null;
		for (int i = 0; i < propertiesRoots.length; i++) {
			String propertiesRootStr = propertiesRoots[i];
			if (propertiesRootStr == null) {
				continue;
			}
			if ("".equals(propertiesRootStr.trim())) {
				propertiesRootStr = "";
			}
			InputStream is = getClass().getResourceAsStream(
					propertiesRootStr + propertiesName + ".properties");
			if (is == null) {
				continue;
			}
			prop = new Properties();
			try {
				prop.load(is);
				synchronized (this) {
					propertiesMap.put(propertiesName, prop);
				}
				is.close();
			} catch (IOException e) {
				is.close();
				throw new Exception("没有找到名称为" + propertiesName + "的属性文件");
			}
			break;
		}
		// No root gave a stream, so getProperties ends up returning an empty string.
		if (prop == null) {
			throw new Exception("没有找到名称为" + propertiesName + "的属性文件");
		}
	}
}
