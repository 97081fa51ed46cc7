/*
 * Static helpers for walking directories, reading a file as bytes, text or a stream, and writing
 * bytes to a newly created file. Reads go through readFile2Stream, whose null for a missing path
 * passes up through readFile2Byte and readFile2String. Writes go through createFile, which deletes
 * any existing file first. Most errors are printed and turned into null or false rather than
 * thrown.
 */
package com.garralin.framework.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 
 * 有关文件的读、写工具类
 *
 */
public class FileUtil {

	/**
	 * 递归查找所有filetype的路径
	 * @param rootPath
	 * @param type
	 * @return
	 */
	public static List<File> findAllFilePath(String rootPath,String type) {
		List<File> l = new ArrayList<File>();

		File root = new File(rootPath);
		File[] files = root.listFiles();
		// 路径不存在或不是目录
		if (files == null) {
			return l;
		}

		for (File fn : files) {
			if (fn.isDirectory()) {
				// Subdirectories are searched depth first, and their matches are added in place of
				// the directory entry.
				l.addAll(findAllFilePath(fn.getPath(), type));
			} else {
				// type is matched anywhere in the file name, not only as an extension: xml matches
				// a.xml and also xmlnotes.txt; a null, empty or * type collects every file.
				if(type!=null&&type.length()!=0&&!"*".equals(type)){
					if (fn.getName().contains(type)) {
						l.add(fn);
					}
				}else{
					l.add(fn);
				}
			}
		}
		return l;
	}

	/**
	 * 读取文件转换为btye
	 * 
	 * @param path
	 * @return
	 */
	public static byte[] readFile2Byte(String path) {
		try {
			InputStream in = readFile2Stream(path);
			if (in == null)
				return null;
			// The buffer is sized from available(), the byte count the stream reports, and filled
			// by one read before the stream is closed.
			byte[] bytes = new byte[in.available()];
			in.read(bytes);
			in.close();
			return bytes;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 读取文件转换为String
	 * 
	 * @param path
	 * @param code
	 * @return
	 */
	public static String readFile2String(String path, String code) {
		try {
			byte[] cn = readFile2Byte(path);
			if (cn == null)
				return null;
			// code is a charset name, and an unsupported one gives null.
			return new String(cn, code);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 读取文件转输入流
	 * 
	 * @param path
	 * @return
	 */
	public static InputStream readFile2Stream(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 建立新文件
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public static File createFile(String path) throws IOException {
		File f = new File(path);
		if (f.exists()) {
			f.delete();
		}
		// 只有文件名时相对路径没有父目录，取绝对路径的父目录
		f.getAbsoluteFile().getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	/**
	 * 将byte字节写入文件
	 * @param content
	 * @param path
	 * @return
	 */
	public static boolean writeFile(byte[] content, String path) {
		try {
			// A null content returns false before createFile, so an existing file at path is left
			// alone.
			if (content == null)
				return false;
			File file = FileUtil.createFile(path);
			FileOutputStream out = new FileOutputStream(file);
			out.write(content);
			out.flush();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取当前运行的class的根目录
	 * @return 结尾包含 ‘/’符号
	 * @throws IOException
	 */
	public static String getRootPath(Class<?> claz) throws IOException {
		// class的根目录
		String rootPath = null;
		// Each URL returned for / overwrites rootPath, so the last one wins, and null is returned
		// when there are none.
		Enumeration<URL> resourceUrls = claz.getClassLoader().getResources("/");
		while (resourceUrls.hasMoreElements()) {
			rootPath = resourceUrls.nextElement().toString();
			// 发布到tomcat的状态
			if (rootPath.contains("/WEB-INF/classes/")) {
				// Example: file:/opt/app/WEB-INF/classes/ becomes opt/app/WEB-INF/encode/.
				rootPath = rootPath.replace("file:/", "");
				rootPath = rootPath.replace("/classes/", "/encode/");
			}
		}
		return rootPath;
	}
	
	
	/**
	 * 判断该文件或文件夹是否存在
	 * @param fullpath
	 * @return
	 */
	public static boolean fileExists(String fullpath){
		File file = new File(fullpath); 
		return file.exists(); 
	}
}
