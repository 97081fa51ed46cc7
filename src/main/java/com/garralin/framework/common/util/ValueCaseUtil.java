/*
 * Converts a raw value, such as a map entry or a database parameter, by parsing its toString text
 * for numeric, String, Date and Boolean targets; other target types get the value back unchanged
 * through an unchecked cast.
 */
package com.garralin.framework.common.util;

import java.util.Date;

public class ValueCaseUtil{
	
	/**
	 * 将java正常对象转数据库对象，或者数据库中的参数转换为对象
	 * @param value
	 * @param caseType
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T valueCase(Object value, Class<T> caseType) {
		if (value == null) {
			return null;
		} else if (Long.class.equals(caseType)||long.class.equals(caseType)) {
			value = Long.parseLong(value.toString());
		} else if (Integer.class.equals(caseType)||int.class.equals(caseType)) {
			value = Integer.parseInt(value.toString());
		} else if (Float.class.equals(caseType)||float.class.equals(caseType)) {
			value = Float.parseFloat(value.toString());
		} else if (Double.class.equals(caseType)||double.class.equals(caseType)) {
			value = Double.parseDouble(value.toString());
		} else if (String.class.equals(caseType)) {
			value = value.toString();
		} else if (Date.class.equals(caseType)) {
			value = DateUtil.str2Date(value.toString());
		} else if (Boolean.class.equals(caseType)||boolean.class.equals(caseType)) {
			// Only true, in any letter case, gives true; any other text gives false.
			value = Boolean.parseBoolean(value.toString());
		}
		return (T) value;
	}
}
