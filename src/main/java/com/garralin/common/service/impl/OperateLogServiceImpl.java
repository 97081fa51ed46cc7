/*
 * Saves operation-log records and pages through them by delegating to OperateLogRepository; the
 * class-level @Transactional runs each public method in a Spring transaction.
 */
package com.garralin.common.service.impl;

import com.garralin.application.framework.core.orm.query.QueryParamUtil;
import com.garralin.application.framework.core.orm.query.QuerySpecification;
import com.garralin.common.dao.OperateLogRepository;
import com.garralin.common.dto.OperateLog;
import com.garralin.common.service.IOperateLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 操作记录服务
 * 
 */
@Service
@Transactional
public class OperateLogServiceImpl implements IOperateLogService {

	@Autowired
	OperateLogRepository operateLogDao;
	
	@Override
	public OperateLog addOne(OperateLog operateLog) {
		// Returns whatever save hands back, so callers get the repository's instance rather than
		// necessarily the argument.
		return operateLogDao.save(operateLog);
	}

	@Override
	public Page<OperateLog> queryOperateLogByFilter(String filterParam, String sortParam, int start, int limit) {
		// The filter string becomes a QuerySpecification and the sort string is parsed into a
		// Sort. start goes to PageRequest.of as a zero-based page index, not a row offset, so
		// start 2 with limit 20 returns rows 40 to 59.
		return operateLogDao.findAll(new QuerySpecification<OperateLog>(filterParam),
				PageRequest.of(start, limit, QueryParamUtil.parseSortParams(sortParam)));
	}
	
}
