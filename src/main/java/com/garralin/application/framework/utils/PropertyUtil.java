/*
 * Loads named .properties files on first use and caches each Properties object under its name for
 * the life of the class. A lookup by file name calls loadProps when that name is not cached;
 * loadProps reads conf\cfg\<name>.properties under the working directory, with every \bin removed
 * from that directory, or failing that the classpath resource of the same name. The key-only
 * lookup searches only files already cached.
 */
package com.garralin.application.framework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyUtil {
	private static final Logger logger = LoggerFactory
			.getLogger(PropertyUtil.class);

	private final static Map<String, Properties> cacheProps = new Hashtable<String, Properties>();

	public static synchronized void loadProps(String propName) {
		String rootDir = System.getProperty("user.dir");
		// Built with backslash separators; e.g. user.dir C:\app\bin gives
		// C:\app\conf\cfg\<name>.properties.
		String fileRoot = rootDir.replace("\\bin", "") + "\\conf\\cfg\\"
				+ propName + ".properties";
		Properties props = new Properties();
		InputStream in = null;
		try {
			File file = new File(fileRoot);
			if (file.exists()) {
				in = new FileInputStream(file);
			} else {
				ClassLoader classLoader = PropertyUtil.class.getClassLoader();
				in = classLoader.getResourceAsStream(propName + ".properties");
			}
			if (null == in) {
				throw new FileNotFoundException(propName + ".properties");
			}

			props.load(in);
			// Cached only after a successful load, so a missing or unreadable file is only logged
			// and is tried again on every later lookup of that name.
			cacheProps.put(propName, props);
		} catch (FileNotFoundException e) {
			logger.error("properties文件未找到");
		} catch (IOException e) {
			logger.error("出现IOException");
		} finally {
			try {
				if (null != in) {
					in.close();
				}
			} catch (IOException e) {
				logger.error(propName + "文件流关闭出现异常");
			}
		}
		logger.info("加载properties文件内容完成...........");
		logger.info("properties文件内容：" + props);
	}

	public static String getProperty(String key) {
		String value = null;
		// Returns the first non-null match in Hashtable iteration order; when several cached files
		// hold the key, which one wins follows that order, and files not yet loaded are never
		// consulted.
		for (String propName : cacheProps.keySet()) {
			value = getProperty(propName, key);
			if (value != null) {
				return value;
			}
		}
		return null;
	}
	
	/**
	 * The default is returned when the key, or the file itself, is absent.
	 */
	public static String getProperty(String propName, String key,String defaultValue) {
		String value = getProperty(propName, key);
		return value == null ?defaultValue:value;
	}

	public static String getProperty(String propName, String key) {
		Properties props = cacheProps.get(propName);
		if (null == props) {
			loadProps(propName);
			props = cacheProps.get(propName);
		}
		return null == props ? null : props.getProperty(key);
	}
}
