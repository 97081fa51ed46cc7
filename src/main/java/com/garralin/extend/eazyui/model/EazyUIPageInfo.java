/*
 * Page result for an EazyUI datagrid. total counts every matching row, while rows holds only the
 * requested page, and status and message report a failure. In the tests, three matches with page 2
 * and size 2 give total 3 and one row.
 */
package com.garralin.extend.eazyui.model;

import java.util.List;

/**EazyUI datagrid 分页结果：总数、当页数据、状态及信息
 */
public class EazyUIPageInfo<E> {
  private Long total;

  private List<E> rows;

  private String status;

  private String message;

  public Long getTotal() {
    return total;
  }

  public void setTotal(Long total) {
    this.total = total;
  }

  public List<E> getRows() {
    return rows;
  }

  public void setRows(List<E> rows) {
    this.rows = rows;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
