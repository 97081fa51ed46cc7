/*
 * Fills the table once at class load with degrees per pixel for levels 0 to 20, so level 2 gives
 * 1.40625 / 4 = 0.3515625.
 */
package com.garralin.application.framework.core.constants;

/**
 * 各层级分辨率（度/像素），层级0到20
 * 256像素瓦片，层级0时360度横跨一张瓦片，每级减半
 */
public class ResolutionConstants {
	public static final double[] resolution = new double[21];

	static {
		for (int level = 0; level < resolution.length; level++) {
			resolution[level] = 1.40625 / Math.pow(2, level);
		}
	}
}
