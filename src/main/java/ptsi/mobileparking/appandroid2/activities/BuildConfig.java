package ptsi.mobileparking.appandroid2.activities;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ptsi.mobileparking.appandroid2.activities";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prd";
  public static final int VERSION_CODE = 20150716;
  public static final String VERSION_NAME = "2.2.0 (build 31.10.2017)";
}
