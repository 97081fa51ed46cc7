/*
 * Spring component that takes all TB_REGION_CODE data access from the generic EazyUI JDBC DAO,
 * adding nothing of its own.
 */
package com.garralin.common.dao.impl;

import com.garralin.common.dao.IRegionCodeDao;
import com.garralin.common.jdbc.TB_REGION_CODE;
import com.garralin.extend.eazyui.dao.impl.EazyUIExtendJDBCDaoImpl;

import org.springframework.stereotype.Component;

@Component
public class RegionCodeDaoImpl extends EazyUIExtendJDBCDaoImpl<TB_REGION_CODE> implements IRegionCodeDao  {

}
