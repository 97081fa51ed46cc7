/*
 * Sortable items exposing an Integer sort value, extending raw Comparable.
 */
package com.garralin.common.jdbc;

public interface IDataSort extends Comparable {
	public void setSort(Integer intSort);

	public Integer getSort();
}
