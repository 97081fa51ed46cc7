/*
 * Holds general project settings bound by Spring Boot from properties under the "project" prefix.
 * These cover the login mode, display text, default user and role ids, login integration values,
 * an external server address, and file directories. Each field is filled through its setter during
 * binding, and the bean is then injected wherever these values are read.
 */
package com.garralin.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Unknown project.* keys are ignored, so extra properties do not stop startup.
 */
@ConfigurationProperties(ignoreUnknownFields = true, prefix = "project")
@Component
public class ProjectConfig {
  /**
   * Bound as a raw string; this class does not check it against any allowed set of values.
   */
  private String loginModel;

  private String systemTitle;

  private String copyright;

  private String model;

  /**
   * The user and role ids are Long rather than long, so an absent property leaves them null
   * instead of 0.
   */
  private Long adminUser;

  private Long visitorUser;

  private Long adminRole;

  private Long visitorRole;
  
  /**
   * Relaxed binding accepts kebab-case keys, so project.new-user-default-pass-word fills this
   * field.
   */
  private String newUserDefaultPassWord;

  /**
   * The values from here through imeServer are plain strings, copied as given with no format
   * check.
   */
  private String uisOauthPre;

  private String casRegisterApp;

  private String casLogoutApp;

  private String imeServer;

  /**
   * Directory paths are kept as strings; nothing here checks that they exist or can be written.
   */
  private String uploadDir;

  private String tempDir;

  public String getLoginModel() {
    return loginModel;
  }

  public void setLoginModel(String loginModel) {
    this.loginModel = loginModel;
  }

  public String getSystemTitle() {
    return systemTitle;
  }

  public void setSystemTitle(String systemTitle) {
    this.systemTitle = systemTitle;
  }

  public String getCopyright() {
    return copyright;
  }

  public void setCopyright(String copyright) {
    this.copyright = copyright;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public Long getAdminUser() {
    return adminUser;
  }

  public void setAdminUser(Long adminUser) {
    this.adminUser = adminUser;
  }

  public Long getVisitorUser() {
    return visitorUser;
  }

  public void setVisitorUser(Long visitorUser) {
    this.visitorUser = visitorUser;
  }

  public Long getAdminRole() {
    return adminRole;
  }

  public void setAdminRole(Long adminRole) {
    this.adminRole = adminRole;
  }

  public Long getVisitorRole() {
    return visitorRole;
  }

  public void setVisitorRole(Long visitorRole) {
    this.visitorRole = visitorRole;
  }

  public String getNewUserDefaultPassWord() {
    return newUserDefaultPassWord;
  }

  public void setNewUserDefaultPassWord(String newUserDefaultPassWord) {
    this.newUserDefaultPassWord = newUserDefaultPassWord;
  }

  public String getUisOauthPre() {
    return uisOauthPre;
  }

  public void setUisOauthPre(String uisOauthPre) {
    this.uisOauthPre = uisOauthPre;
  }

  public String getCasRegisterApp() {
    return casRegisterApp;
  }

  public void setCasRegisterApp(String casRegisterApp) {
    this.casRegisterApp = casRegisterApp;
  }

  public String getCasLogoutApp() {
    return casLogoutApp;
  }

  public void setCasLogoutApp(String casLogoutApp) {
    this.casLogoutApp = casLogoutApp;
  }

  public String getImeServer() {
    return imeServer;
  }

  public void setImeServer(String imeServer) {
    this.imeServer = imeServer;
  }

  public String getUploadDir() {
    return uploadDir;
  }

  public void setUploadDir(String uploadDir) {
    this.uploadDir = uploadDir;
  }

  public String getTempDir() {
    return tempDir;
  }

  public void setTempDir(String tempDir) {
    this.tempDir = tempDir;
  }
}
