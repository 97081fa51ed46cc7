/*
 * Serializable session value holding only the logged-in user's id, which the operation log
 * records.
 */
package com.garralin.common.model;

import java.io.Serializable;

/**
 * 已登录用户，存于session的 SessionEnum.User_Info 键下
 * 
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
