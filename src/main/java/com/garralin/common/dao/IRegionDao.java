/*
 * Marks the Tb_region DAO, adding nothing to the generic base JDBC DAO.
 */
package com.garralin.common.dao;

import com.garralin.common.jdbc.Tb_region;
import com.garralin.framework.baseDao.IBaseJDBCDao;

public interface IRegionDao extends IBaseJDBCDao<Tb_region>{
	
}
