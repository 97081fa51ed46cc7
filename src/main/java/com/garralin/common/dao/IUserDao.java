/*
 * Declares TBSYS_USER lookups by exact name and by id on top of the generic EazyUI JDBC DAO.
 */
package com.garralin.common.dao;

import com.garralin.common.jdbc.TBSYS_USER;
import com.garralin.extend.eazyui.dao.IEazyUIExtendJDBCDao;
import com.garralin.framework.common.exception.GarralinException;

import java.util.List;

public interface IUserDao extends IEazyUIExtendJDBCDao<TBSYS_USER>{
	/**
	 * Matches the exact name, only among rows with fIsdeleted = 0.
	 */
	List<TBSYS_USER> queryUserByName(String regUserName) throws GarralinException;
	
	/**
	 * Returns a single row, and the id is placed unquoted into the filter.
	 */
	TBSYS_USER queryUserById(Long userId) throws GarralinException;
	
}
