package com.eldetia.xtyd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.eldetia.xtyd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 183;
  public static final String VERSION_NAME = "1.8.3";
  public static final String HOST_URL = "https://api.app.example/";
  public static final String LOGIN_URL = "app/api/login";
  //测试环境的sso接口域名
  public static final String HOST_TEST3 = "https://sso-test-3.app.example/";
  //pre环境的sso接口域名
  public static final String HOST_PRE ="https://pre.app.example/api/common/sso/";
  public static final Boolean IS_DEBUG = false;
  public static final String HOST_DEBUG_RELESE ="https://api.app.example/";
}
