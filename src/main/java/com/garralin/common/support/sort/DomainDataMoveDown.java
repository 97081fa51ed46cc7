/*
 * Moves one element a single place later. It swaps its sort value with the next element's, then
 * re-sorts the list in place by the elements' natural order.
 */
package com.garralin.common.support.sort;

import com.garralin.common.jdbc.IDataSort;

import java.util.Collections;
import java.util.List;

/**下移操作
 */
class DomainDataMoveDown<T extends IDataSort> extends DomainDataSort<T> {

  @Override
  public List<T> sortData(T data, List<T> dataList) {
    // 序号
    int sort = data.getSort();
    int size = dataList.size();
    // 是否存在
    int index = dataList.indexOf(data);
    // An index of -1 means data is not in the list, and the last index has no successor, so the
    // list comes back unchanged.
    if (0 > index || index == (size -1)) {
      return dataList;
    }
    // 下移操作
    T downData = dataList.get(index + 1);
    int downSort = downData.getSort();
    
    // Swap the two values. For example, sorts 3 and 4 become 4 and 3, and the following sort moves
    // data down one slot.
    dataList.get(index).setSort(downSort);
    dataList.get(index + 1).setSort(sort);
    Collections.sort(dataList);
    
    return dataList;
  }
}
