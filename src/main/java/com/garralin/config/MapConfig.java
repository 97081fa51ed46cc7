/*
 * Holds map settings that Spring Boot binds from properties under the "map" prefix. The class is
 * registered as a component so other beans can inject it. The binder fills each field through its
 * public setter, so every field needs a matching getter and setter pair.
 */
package com.garralin.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * With ignoreUnknownFields, map.* keys that match no field are skipped instead of failing startup.
 */
@ConfigurationProperties(ignoreUnknownFields = true, prefix = "map")
@Component
public class MapConfig {
  /**地图默认中心点*.*/
  private String defaultCenterCoor;

  /**默认图服务.*/
  private String defaultServiceName;

  /**默认图服务样式.*/
  private String defaultStyleId;

  /**默认地图服务器IP和端口.*/
  private String defaultMapServer;

  /**默认地图服务器内部IP和端口.*/
  private String defaultMapServerInnerAddr;

  /**地图配置服务.*/
  private String urlArray;

  public String getDefaultCenterCoor() {
    return defaultCenterCoor;
  }

  public void setDefaultCenterCoor(String defaultCenterCoor) {
    this.defaultCenterCoor = defaultCenterCoor;
  }

  public String getDefaultServiceName() {
    return defaultServiceName;
  }

  public void setDefaultServiceName(String defaultServiceName) {
    this.defaultServiceName = defaultServiceName;
  }

  public String getDefaultStyleId() {
    return defaultStyleId;
  }

  public void setDefaultStyleId(String defaultStyleId) {
    this.defaultStyleId = defaultStyleId;
  }

  public String getDefaultMapServer() {
    return defaultMapServer;
  }

  public void setDefaultMapServer(String defaultMapServer) {
    this.defaultMapServer = defaultMapServer;
  }

  public String getDefaultMapServerInnerAddr() {
    return defaultMapServerInnerAddr;
  }

  public void setDefaultMapServerInnerAddr(String defaultMapServerInnerAddr) {
    this.defaultMapServerInnerAddr = defaultMapServerInnerAddr;
  }

  /**
   * urlArray is stored as one raw string; nothing here splits it.
   */
  public String getUrlArray() {
    return urlArray;
  }

  /**
   * Relaxed binding maps a key such as map.url-array to this setter.
   */
  public void setUrlArray(String urlArray) {
    this.urlArray = urlArray;
  }
}
