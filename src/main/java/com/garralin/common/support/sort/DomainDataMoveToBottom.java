/*
 * Moves one element to the end. It removes the element, renumbers the remaining items 1 to size-1,
 * gives the element the original size as its sort, and appends it.
 */
package com.garralin.common.support.sort;

import com.garralin.common.jdbc.IDataSort;

import java.util.List;

/**置底操作
 */
class DomainDataMoveToBottom<T extends IDataSort> extends DomainDataSort<T> {

  @Override
  public List<T> sortData(T data, List<T> dataList) {
    int size = dataList.size();
    dataList.remove(data);
    // 置底
    data.setSort(size);
    // 重新组织序号
    for (int i = 0; i < size -1; i++) {
      T t = dataList.get(i);
      t.setSort(i+1);
    }
    dataList.add(data);
    return dataList;
  }
}
