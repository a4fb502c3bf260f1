package com.pridezo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pridezo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String HTTP_HOST = "https://gateway.app.example/";
  public static final boolean LOG_DEBUG = false;
  public static final String HOST_PC = "https://portal.app.example/";
  public static final String HOST_BS = "https://backstage.app.example/bapp/";
}
