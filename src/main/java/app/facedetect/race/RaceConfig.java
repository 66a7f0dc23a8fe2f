/*
 * Build constants for this module; being compile-time constants, they are copied into each class
 * that reads them when it compiles.
 */
package app.facedetect.race;

public final class RaceConfig {
  public static final String libraryPackage = "com.renvozo.mtfacedetectlib_race";
  public static final String buildType = "release";
  public static final String suffix = "";
  public static final boolean debug = false;
  public static final int maxCount = 100;
  public static final String versionName = "1.0.0";
}
