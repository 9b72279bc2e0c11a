package br.com.alraren.taxi.drivermachine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "br.com.alraren.taxi.drivermachine";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 825;
  public static final String VERSION_NAME = "14.5.4";
  // Fields from product flavor: 
  // Fields from build type: release
  public static final String BUILD_URL = "";
}
