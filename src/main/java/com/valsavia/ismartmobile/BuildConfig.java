package com.valsavia.ismartmobile;

/**
 * Automatic generation by Gradle, not to be modified
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.valsavia.ismartmobile";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "specialty";

  public static final int VERSION_CODE = 77;

  public static final String VERSION_NAME = "V5.44";
}
