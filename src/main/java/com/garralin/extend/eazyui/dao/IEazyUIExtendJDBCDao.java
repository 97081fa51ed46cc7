package com.garralin.extend.eazyui.dao;

import com.garralin.extend.eazyui.model.EazyUIPageInfo;
import com.garralin.framework.baseDao.IBaseJDBCDao;
import com.garralin.framework.common.exception.GarralinException;

/**扩展JDBC IBaseJDBC
 */
public interface IEazyUIExtendJDBCDao<E> extends IBaseJDBCDao<E> {
  /**对象属性
   * @param e
   * @param pageNum
   * @param limit
   * queryDataGrid
   */
  EazyUIPageInfo<E> queryDataGrid(E e, Long pageNum, Long limit)
      throws GarralinException;

  /**简单条件
   * @param where
   * @param pageNum
   * @param limit
   * queryDataGrid
   */
  EazyUIPageInfo<E> queryDataGrid(String where, Long pageNum, Long limit)
      throws GarralinException;

  /**自定义查询sql
   * @param sql
   * @param pageNum
   * @param limit
   * queryDataGridBySql
   */
  EazyUIPageInfo<E> queryDataGridBySql(String sql, Long pageNum, Long limit)
      throws GarralinException;
}
