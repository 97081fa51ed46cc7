/*
 * Spring Data repository for OperateLog keyed by a String id, adding criteria queries through JPA
 * specifications.
 */
package com.garralin.common.dao;

import com.garralin.common.dto.OperateLog;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.CrudRepository;

public interface OperateLogRepository  extends CrudRepository<OperateLog, String>,JpaSpecificationExecutor<OperateLog>{

}
