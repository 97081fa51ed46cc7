/*
 * Holds three String key constants in an abstract class, which cannot itself be instantiated.
 */
package com.garralin.common.component;

public abstract class KeyConstants {
	public static final String KEY_REGION_CODE="REGION_CODE";
	public static final String KEY_SYSTITLE="KEY_SYSTITLE";
	public static final String KEY_CAS="KEY_CAS";
}
