/*
 * Declares Tb_service lookups by a single id, by a comma-separated id string, and for all rows
 * whose status is 1 or 3.
 */
package com.garralin.common.dao;

import com.garralin.common.jdbc.Tb_service;
import com.garralin.extend.eazyui.dao.IEazyUIExtendJDBCDao;
import com.garralin.framework.common.exception.GarralinException;

import java.util.List;

public interface IServiceDao extends IEazyUIExtendJDBCDao<Tb_service>{
	Tb_service queryServiceById(Long id) throws GarralinException;
	List<Tb_service> findAllService() throws GarralinException;
	List<Tb_service> findServiceByIds(String svrIds) throws GarralinException;
}
