/*
 * Spring component giving Tb_region data access only through the inherited BaseJDBCDao, with no
 * methods of its own.
 */
package com.garralin.common.dao.impl;

import com.garralin.common.dao.IRegionDao;
import com.garralin.common.jdbc.Tb_region;
import com.garralin.framework.baseDao.impl.BaseJDBCDao;

import org.springframework.stereotype.Component;

@Component
public class RegionDaoImpl extends BaseJDBCDao<Tb_region> implements IRegionDao {

}
