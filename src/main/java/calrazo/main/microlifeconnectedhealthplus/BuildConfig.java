package calrazo.main.microlifeconnectedhealthplus;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "calrazo.main.microlifeconnectedhealthplus";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "3.0.6";
  // Fields from build type: release
  public static final String SERVER_TYPE = "FORMAL";
}
