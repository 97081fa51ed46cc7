/*
 * Holds four nullable Long fields, id, svrId, relId and sort, with plain getters and setters and
 * no logic.
 */
package com.garralin.common.jdbc;

public class TB_SERVICE_AGGREGATE {
	private Long id;
	private Long svrId;
	private Long relId;
	/**
	 * A Long, unlike IDataSort's Integer sort, and this class does not implement that interface.
	 */
	private Long sort;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSvrId() {
		return svrId;
	}

	public void setSvrId(Long svrId) {
		this.svrId = svrId;
	}

	public Long getRelId() {
		return relId;
	}

	public void setRelId(Long relId) {
		this.relId = relId;
	}

	public Long getSort() {
		return sort;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}
}
