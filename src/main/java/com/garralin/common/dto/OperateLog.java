/*
 * JPA entity for one recorded operation: its name, detail, type, invoking method, request
 * parameters, client address, user and end time. param is declared as a json column and bound with
 * a ::json cast on write, so its members can be filtered as param->key; the stored string must
 * therefore be valid JSON.
 */
package com.garralin.common.dto;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ColumnTransformer;
import org.hibernate.annotations.GenericGenerator;

/**
 * 操作记录，由OpLogAspect写入
 * 
 */
@Entity
public class OperateLog {

	/**
	 * Hibernate's uuid2 strategy fills this with a UUID string on persist, so there is no setter
	 * and a new entity's id is null until it is saved.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	/** 操作名称 */
	private String name;

	/** 操作详情 */
	private String detail;

	/** 操作类型，0-查询， 1-添加，2-编辑，3-删除，4-登入，5-登出 */
	private Integer optype;

	/** 类名.方法名 */
	private String method;

	/** 请求参数的json，存为json列，可按 param->key 过滤 */
	@Column(columnDefinition = "json")
	@ColumnTransformer(write = "?::json")
	private String param;

	/** 操作结束时间 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date endTime;

	/** 客户端地址 */
	private String ip;

	/** 操作用户 */
	private Long userId;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * One of the codes listed on the field; per the tests, an OpLog ADD operation is stored as 1.
	 */
	public Integer getOptype() {
		return optype;
	}

	public void setOptype(Integer optype) {
		this.optype = optype;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
