/*
 * Moves one element to the head. It removes the element and gives it sort 1, renumbers the others
 * 2, 3, … in their current order, then inserts it at index 0.
 */
package com.garralin.common.support.sort;

import com.garralin.common.jdbc.IDataSort;

import java.util.List;

/**置顶操作
 */
class DomainDataMoveToTop<T extends IDataSort> extends DomainDataSort<T> {

  @Override
  public List<T> sortData(T data, List<T> dataList) {
    int sort = 1;
    dataList.remove(data);
    // 置顶
    data.setSort(sort);
    for (T t : dataList) {
      t.setSort(++sort);
    }
    dataList.add(0, data);
    return dataList;
  }
}
