/*
 * Declares TB_USER_ROLE operations keyed by user id or role id: counting a role's rows, listing
 * rows, and deleting a user's rows.
 */
package com.garralin.common.dao;

import com.garralin.common.jdbc.TB_USER_ROLE;
import com.garralin.framework.baseDao.IBaseJDBCDao;
import com.garralin.framework.common.exception.GarralinException;

import java.util.List;
import java.util.Map;

public interface IUserRoleDao extends IBaseJDBCDao<TB_USER_ROLE>{
	/**
	 * Returns one row holding COUNT(*) as a map.
	 */
	Map<String,Object> queryUserCount(Long roleId) throws GarralinException;
	void deleteByUserId(Long userId) throws GarralinException;
	List<TB_USER_ROLE> queryByUserId(Long userId) throws GarralinException;
	List<TB_USER_ROLE> queryByRoleId(Long roleId) throws GarralinException;
}
