package com.garralin.common.jdbc;

/**
 * Plain bean for region rows. Fields are the column names.
 */
public class Tb_region {
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
