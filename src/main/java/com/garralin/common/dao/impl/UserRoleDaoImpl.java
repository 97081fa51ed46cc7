/*
 * Builds SQL for TB_USER_ROLE by concatenating the role or user id into each statement, then hands
 * it to the inherited BaseJDBCDao helpers for counting, listing and deleting.
 */
package com.garralin.common.dao.impl;

import com.garralin.common.dao.IUserRoleDao;
import com.garralin.common.jdbc.TB_USER_ROLE;
import com.garralin.framework.baseDao.impl.BaseJDBCDao;
import com.garralin.framework.common.exception.GarralinException;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class UserRoleDaoImpl extends BaseJDBCDao<TB_USER_ROLE> implements IUserRoleDao {

	@Override
	public Map<String, Object> queryUserCount(Long roleId) throws GarralinException {
		// The count comes back as a one-row map from queryDataBySql.
		String sql = "SELECT COUNT(*) FROM TB_USER_ROLE WHERE roleId="+roleId;
		return queryDataBySql(sql);
	}

	@Override
	public void deleteByUserId(Long userId) throws GarralinException {
		// Removes every row for the user; a null id gives userId=null, which by SQL rules matches
		// and deletes no row.
		String sql = "delete from TB_USER_ROLE WHERE userId="+userId;
		deleteBySql(sql);
	}

	@Override
	public List<TB_USER_ROLE> queryByUserId(Long userId) throws GarralinException {
		String where = "userId=" + userId;
		return queryDatas(where);
	}

	@Override
	public List<TB_USER_ROLE> queryByRoleId(Long roleId) throws GarralinException {
		String where=" roleId = "+roleId;
		return queryDatas(where);
	}

}
