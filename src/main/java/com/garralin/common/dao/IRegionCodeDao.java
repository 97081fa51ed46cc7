/*
 * Marks the TB_REGION_CODE DAO, adding nothing to the generic EazyUI JDBC DAO.
 */
package com.garralin.common.dao;

import com.garralin.common.jdbc.TB_REGION_CODE;
import com.garralin.extend.eazyui.dao.IEazyUIExtendJDBCDao;

public interface IRegionCodeDao extends IEazyUIExtendJDBCDao<TB_REGION_CODE>{
	
}
