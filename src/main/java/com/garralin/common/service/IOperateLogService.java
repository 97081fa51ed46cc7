package com.garralin.common.service;

import com.garralin.common.dto.OperateLog;

import org.springframework.data.domain.Page;

/**
 * 操作日志相关接口
 * 
 */
public interface IOperateLogService {

	/**
	 * 增加一条操作记录
	 * @param operateLog  操作记录
	 */
	public OperateLog addOne(OperateLog operateLog);
	
	/**
	 * 根据查询条件分页查询操作记录
	 * 
	 * @param filtersStr
	 * @param sort
	 * @param page
	 * @param limit
	 * @return Page<OperateLog>
	 */
	public Page<OperateLog> queryOperateLogByFilter(String filtersStr, String sort, int page, int limit);
}
