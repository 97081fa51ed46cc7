/*
 * Builds SQL where-clauses for Tb_service lookups and runs them through the inherited queryData
 * and queryDatas; the id-list lookup rebuilds its input from parsed longs before inserting it.
 */
package com.garralin.common.dao.impl;

import com.garralin.common.dao.IServiceDao;
import com.garralin.common.jdbc.Tb_service;
import com.garralin.extend.eazyui.dao.impl.EazyUIExtendJDBCDaoImpl;
import com.garralin.framework.common.exception.GarralinException;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ServiceDaoImpl extends EazyUIExtendJDBCDaoImpl<Tb_service> implements IServiceDao {

	@Override
	public Tb_service queryServiceById(Long id) throws GarralinException {
		String where="id="+id;
		return queryData(where);
	}

	@Override
	public List<Tb_service> findAllService() throws GarralinException {
		String where= " status IN (1,3)";
		return queryDatas(where);
	}

	@Override
	public List<Tb_service> findServiceByIds(String svrIds) throws GarralinException {
		// Example: " 3, ,7" becomes " id IN (3,7)".
		String where= " id IN ("+toIdList(svrIds)+")";
		return queryDatas(where);
	}

	private static String toIdList(String svrIds) {
		if (svrIds == null) {
			// Null input gives id IN (null), which by SQL rules matches no row.
			return "null";
		}
		StringBuilder ids = new StringBuilder();
		for (String part : svrIds.split(",")) {
			String trimmed = part.trim();
			// Doubled or trailing commas leave blank pieces, which are skipped here.
			if (trimmed.isEmpty()) {
				continue;
			}
			if (ids.length() > 0) {
				ids.append(',');
			}
			// A non-numeric piece throws NumberFormatException.
			ids.append(Long.parseLong(trimmed));
		}
		return ids.toString();
	}

}
