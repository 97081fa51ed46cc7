/*
 * Builds where-clauses for TBSYS_USER lookups by name and by id and runs them through the
 * inherited queryDatas and queryData.
 */
package com.garralin.common.dao.impl;

import com.garralin.common.dao.IUserDao;
import com.garralin.common.jdbc.TBSYS_USER;
import com.garralin.extend.eazyui.dao.impl.EazyUIExtendJDBCDaoImpl;
import com.garralin.framework.common.exception.GarralinException;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class UserDaoImpl extends EazyUIExtendJDBCDaoImpl<TBSYS_USER> implements IUserDao {

	@Override
	public List<TBSYS_USER> queryUserByName(String regUserName) throws GarralinException {
		// escape quotes so the name cannot break out of the SQL literal
		String safeName = regUserName == null ? null : regUserName.replace("'", "''");
		// Only rows with fIsdeleted = 0 match; a null name is concatenated as the text null inside
		// the quotes.
		return queryDatas(" fIsdeleted = 0 AND fUsername='"+safeName+"'");
	}

	@Override
	public TBSYS_USER queryUserById(Long userId) throws GarralinException {
		String where=" fUserid="+userId;
		return queryData(where);
	}
}
