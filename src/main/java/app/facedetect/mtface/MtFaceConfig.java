/*
 * Build constants for this module; as static final primitives and strings they are inlined into
 * every class compiled against them.
 */
package app.facedetect.mtface;

public final class MtFaceConfig {
  public static final String libraryPackage = "com.renvozo.mtfacedetectlib_mtface";
  public static final String buildType = "release";
  public static final String suffix = "";
  public static final boolean debug = false;
  public static final int maxCount = 100;
  public static final String versionName = "1.0.0";
}
