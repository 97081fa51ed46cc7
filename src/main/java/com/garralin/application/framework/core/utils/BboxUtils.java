/*
 * Computes a map extent [left, bottom, right, top] centred on a single point, sized as a 1366 by
 * 700 pixel view at the resolution of the given zoom level.
 */
package com.garralin.application.framework.core.utils;

import com.garralin.application.framework.core.constants.ResolutionConstants;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

/**
 * 通过中心点和层级获取bbox
 * 
 */
public class BboxUtils {
	public static Double[] getBbox(Geometry center, int level) throws Exception {
		if (center == null)
			throw new Exception("中心点不能为空");
		if (level < 0 || level > 20)
			throw new Exception("不在层级范围内");
		// Half the view in map units; e.g. resolution 2.0 gives width 1366 and height 700, so
		// centre (100, 50) yields [-1266, -650, 1466, 750].
		double width = (ResolutionConstants.resolution[level] * 1366) / 2.0;
		double height = (ResolutionConstants.resolution[level] * 700) / 2.0;
		Coordinate[] points = center.getCoordinates();
		if (points.length != 1)
			throw new Exception("中心点错误");
		double left = points[0].x - width;
		double bottom = points[0].y - height;
		double right = points[0].x + width;
		double top = points[0].y + height;
		return new Double[] { left, bottom, right, top };
	}
}
