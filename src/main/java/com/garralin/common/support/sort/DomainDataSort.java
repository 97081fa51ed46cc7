/*
 * Dispatches a move request to one of four subclass handlers, keyed by the SORT_TYPE constants.
 * The chosen handler's sortData rewrites the sort values of the given list in place and returns
 * that same list.
 */
package com.garralin.common.support.sort;

import com.garralin.common.jdbc.IDataSort;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 排序
 */
public class DomainDataSort<T extends IDataSort>{
  
  /**
   * 置顶
   */
  public static final int SORT_TYPE_MOVE_TO_TOP = 0;
  
  /**
   * 上移
   */
  public static final int SORT_TYPE_MOVE_UP = 1;
  
  /**
   * 下移
   */
  public static final int SORT_TYPE_MOVE_DOWN = 2;
  
  /**
   * 置底
   */
  public static final int SORT_TYPE_MOVE_TO_BOTTOM = 3;

  /** 排序
   * @param data
   * @param dataList
   * @param sortType
   * @return
   */
  public final List<T> sort(final T data, List<T> dataList, int sortType) {
    // Null data or a null or empty list returns the input untouched, so every handler gets a
    // non-empty list.
    if (null == data || null == dataList || dataList.isEmpty()) {
      return dataList;
    }
    
    // 映射处理器
    Map<Integer, DomainDataSort<T>> handlersMap = 
        new HashMap<Integer, DomainDataSort<T>>() {
          {
            // The handler map is rebuilt on every call, so handlers keep no state between calls.
            put(SORT_TYPE_MOVE_TO_TOP, new DomainDataMoveToTop<T>());
            put(SORT_TYPE_MOVE_UP, new DomainDataMoveUp<T>());
            put(SORT_TYPE_MOVE_DOWN, new DomainDataMoveDown<T>());
            put(SORT_TYPE_MOVE_TO_BOTTOM, new DomainDataMoveToBottom<T>());
        }
    };
    DomainDataSort<T> sortHandler = handlersMap.get(sortType);
    // A sortType other than 0 to 3 has no handler and leaves the list as it was.
    if (null == sortHandler) {
      return dataList;
    }
    
    return sortHandler.sortData(data, dataList);
  }
  
  /**
   * The base version does nothing; each move subclass overrides it.
   */
  protected List<T> sortData(T data, List<T> dataList) {
    return dataList;
  }

}
