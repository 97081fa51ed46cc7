/*
 * Adds paged grid queries to the base JDBC DAO. Both queryDataGrid overloads build a SELECT
 * statement, one from an example entity and one from a where clause, and pass it to
 * queryDataGridBySql. That method counts the total rows, fetches one page with LIMIT/OFFSET, and
 * returns a page object holding the total, rows and status.
 */
package com.garralin.extend.eazyui.dao.impl;

import com.garralin.extend.eazyui.dao.IEazyUIExtendJDBCDao;
import com.garralin.extend.eazyui.model.EazyUIPageInfo;
import com.garralin.framework.baseDao.impl.BaseJDBCDao;
import com.garralin.framework.baseDao.util.JDBCSqlUtil;
import com.garralin.framework.common.exception.GarralinException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**扩展JDBC
 */
public class EazyUIExtendJDBCDaoImpl<E> extends BaseJDBCDao<E>
    implements IEazyUIExtendJDBCDao<E> {

  private Logger log = LoggerFactory.getLogger(EazyUIExtendJDBCDaoImpl.class);
  
  @Override
  public EazyUIPageInfo<E> queryDataGrid(E e, Long pageNum, Long limit)
      throws GarralinException {
    // The SELECT is generated from the given entity instance.
    String sql = JDBCSqlUtil.generateSelectSql(e);
    return queryDataGridBySql(sql,pageNum,limit);
  }

  @Override
  public EazyUIPageInfo<E> queryDataGrid(String where, Long pageNum,
      Long limit) throws GarralinException {
    // The persistent class supplies the table, and the where text is added as given.
    String sql = JDBCSqlUtil.generateSelectSql(getPersistentClass(),where);
    return queryDataGridBySql(sql,pageNum,limit);
  }

  @Override
  public EazyUIPageInfo<E> queryDataGridBySql(String sql, Long pageNum,
      Long limit) throws GarralinException {
    EazyUIPageInfo<E> pageInfo = new EazyUIPageInfo<E>();
    try {
      // Wrapping the query as a derived table counts all of its rows before paging; the alias t
      // names that derived table.
      String countSql = "select count(1) from (" + sql + ") as t";
      log.info(countSql);
      Long count = (Long) queryDataBySql(countSql).get("count");
     
      // 分页查询
      StringBuffer querySql = new StringBuffer(sql);
      querySql.append(" LIMIT ").append(limit);
      // Pages start at 1, so pageNum 3 with limit 10 gives OFFSET 20.
      querySql.append(" OFFSET ").append((pageNum-1)*limit);
      log.info(querySql.toString());

      List<E> rows = this.queryForList(querySql.toString(), getPersistentClass());

      pageInfo.setTotal(count);
      pageInfo.setRows(rows);
      pageInfo.setStatus("OK");
    } catch(Exception e) {
      // On any failure, the result has total 0, status FAIL and a message, and rows stay unset.
      log.error("",e);
      pageInfo.setTotal(0L);
      pageInfo.setStatus("FAIL");
      pageInfo.setMessage("列表查询失败");
    }
    return pageInfo;
  }
}
