package com.open.face2facemanager;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.open.face2facemanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "manager";
  public static final int VERSION_CODE = 50308;
  public static final String VERSION_NAME = "5.3.8";
  public static final String ENDPOINT = "https://api.training-app.example/";
  public static final String Ease_Pre = "";
  public static final boolean LEO_DEBUG = Boolean.parseBoolean("true");
  public static final boolean LOG_HTTP_CALLS = Boolean.parseBoolean("false");
}
