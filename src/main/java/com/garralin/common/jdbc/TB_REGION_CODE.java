package com.garralin.common.jdbc;

/**
 * Plain bean for region code rows. Fields are the column names.
 */
public class TB_REGION_CODE {
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
