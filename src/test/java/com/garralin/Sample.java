/*
 * Bean with one property of each common wrapper type plus a Date, used as the row type for a
 * generic DAO over a Sample table. Every field is a wrapper, so an unset property stays null
 * instead of taking a primitive default.
 */
package com.garralin;

import java.util.Date;

/**
 * A caller's bean for the utility and servlet tests.
 */
public class Sample {
	private String name;
	private Long count;
	private Integer size;
	private Double ratio;
	private Boolean active;
	private Date day;

	/**
	 * The no-argument constructor lets reflective mappers create instances.
	 */
	public Sample() {
	}

	/**
	 * Sets only name; every other property stays null.
	 */
	public Sample(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public Double getRatio() {
		return ratio;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Date getDay() {
		return day;
	}

	public void setDay(Date day) {
		this.day = day;
	}
}
