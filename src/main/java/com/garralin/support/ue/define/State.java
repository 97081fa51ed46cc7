/*
 * Front-end status: a success flag, named string or long entries, and JSON serialization.
 */
package com.garralin.support.ue.define;

/**
 * @Description: 返回给前台的状态信息，可输出为json
 */
public interface State {
    public boolean isSuccess();
    public void putInfo(String name, String val);
    public void putInfo(String name, long val);
    public String toJSONString();
}
