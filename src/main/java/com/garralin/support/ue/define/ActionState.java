/*
 * Custom response states; UNKNOW_ERROR is the only one defined.
 */
package com.garralin.support.ue.define;

/**
 * @Description: 自定义响应状态集合
 */
public enum  ActionState {

	UNKNOW_ERROR
    ;
}
