package com.garralin.common.jdbc;

/**
 * Plain bean for service rows. Fields are the column names.
 */
public class Tb_service {
	private Long id;
	private Integer status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
