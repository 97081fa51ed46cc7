/*
 * Builds a JTS Point from point WKT by taking the text between the first "(" and the first ")" and
 * splitting it on single spaces into x and y. The one-argument form always uses SRID 4326; the
 * two-argument form does so only when srid is null, and both return null for null or empty text.
 */
package com.garralin.application.framework.core.utils;

import com.garralin.application.framework.core.exception.BusinessException;

import org.apache.commons.lang.StringUtils;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.PrecisionModel;

public class PointUtils {

	//根据wkt拼写点位的Point
	public static Point getPointByWkt(String wkt, Integer srid) {
		if(srid == null)
			srid = 4326;
		if(StringUtils.isEmpty(wkt))
			return null;
		// Example: "POINT(116.3 39.9)" yields "116.3 39.9", which splits into exactly two parts; a
		// doubled space or a third ordinate gives a length other than 2 and a BusinessException.
		wkt = wkt.substring(wkt.indexOf("(") + 1, wkt.indexOf(")"));
		String[] coorArr = wkt.split(" ");
		if(coorArr.length != 2)
			throw new BusinessException("wkt格式错误");
		double x = Double.valueOf(coorArr[0]);
		double y = Double.valueOf(coorArr[1]);
		Coordinate coor = new Coordinate(x, y);
		return new Point(coor, new PrecisionModel(), srid);
	}
	
	
	public static Point getPointByWkt(String wkt) {
		Integer srid = 4326;
		if(StringUtils.isEmpty(wkt))
			return null;
		wkt = wkt.substring(wkt.indexOf("(") + 1, wkt.indexOf(")"));
		String[] coorArr = wkt.split(" ");
		if(coorArr.length != 2)
			throw new BusinessException("wkt格式错误");
		double x = Double.valueOf(coorArr[0]);
		double y = Double.valueOf(coorArr[1]);
		Coordinate coor = new Coordinate(x, y);
		return new Point(coor, new PrecisionModel(), srid);
	}

}
