/*
 * Moves one element a single place earlier. It swaps its sort value with the previous element's,
 * then re-sorts the list in place by the elements' natural order.
 */
package com.garralin.common.support.sort;

import com.garralin.common.jdbc.IDataSort;

import java.util.Collections;
import java.util.List;

/**上移操作
 */
class DomainDataMoveUp<T extends IDataSort> extends DomainDataSort<T> {

  @Override
  public List<T> sortData(T data, List<T> dataList) {
    // 序号
    int sort = data.getSort();
    // 是否存在
    int index = dataList.indexOf(data);
    // Index 0 is already first, and -1 means absent, so neither case changes the list.
    if (0 >= index) {
      return dataList;
    }
    // 上移操作
    T upData = dataList.get(index - 1);
    int upSort = upData.getSort();
    
    // Swapping sorts 5 and 4 puts data at 4, and sorting then places it before its former
    // predecessor.
    dataList.get(index).setSort(upSort);
    dataList.get(index - 1).setSort(sort);
    Collections.sort(dataList);
    
    return dataList;
  }
}
