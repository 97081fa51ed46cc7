/*
 * Static cache of classpath properties files keyed by name, with appSetting.properties loaded when
 * the class initializes. Each getProperty reads the cache and, on a miss, calls loadProps again
 * before answering. A file that cannot be found or read is only logged and never cached, so every
 * later lookup for it retries the load and falls back to null or the given default.
 */
package com.garralin.common.support;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置属性文件工具类
 * 
 */
public class PropertyUtil {

	private static final Logger logger = LoggerFactory.getLogger(PropertyUtil.class);

	/**
	 * Hashtable synchronizes single puts and gets, and loadProps itself is synchronized on the
	 * class.
	 */
	private static final Map<String, Properties> cacheProps = new Hashtable<String, Properties>();

	static {
		loadProps("appSetting");
	}

	// 加载properties源文件
	private static synchronized void loadProps(String propName) {
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = PropertyUtil.class.getClassLoader().getResourceAsStream(propName + ".properties");
			if (null == in) {
				throw new FileNotFoundException(propName + ".properties");
			}
			props.load(in);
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
				logger.error("jdbc.properties文件流关闭出现异常");
			}
		}
		// These log lines run even after a failure, and in that case they print the empty
		// Properties.
		logger.info("加载properties文件内容完成...........");
		logger.info("properties文件内容：" + props);
	}

	public static String getProperty(String key) {
		Properties props = cacheProps.get("appSetting");
		if (null == props) {
			loadProps("appSetting");
			props = cacheProps.get("appSetting");
		}
		// Null when either the file or the key is missing.
		return null == props ? null : props.getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		Properties props = cacheProps.get("appSetting");
		if (null == props) {
			loadProps("appSetting");
			props = cacheProps.get("appSetting");
		}
		return null == props ? defaultValue : props.getProperty(key, defaultValue);
	}

	public static String getProperty(String propName, String key, String defaultValue) {
		Properties props = cacheProps.get(propName);
		if (null == props) {
			loadProps(propName);
			props = cacheProps.get(propName);
		}
		return null == props ? defaultValue : props.getProperty(key, defaultValue);
	}

}
