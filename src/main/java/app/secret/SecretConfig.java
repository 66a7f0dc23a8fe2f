/*
 * Build constants for this module; as compile-time constants they are inlined into every class
 * compiled against them.
 */
package app.secret;

public final class SecretConfig {
  public static final String libraryPackage = "com.renvozo.mtsecret";
  public static final String buildType = "release";
  public static final String suffix = "";
  public static final boolean debug = false;
  public static final int maxCount = 100;
  public static final String versionName = "1.0.0";
}
