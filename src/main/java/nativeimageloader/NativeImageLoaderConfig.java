/*
 * Fixed build constants for the image loader module: package name, a release build type, an empty
 * suffix, debugging off, a version name and a threshold of 100.
 */
package nativeimageloader;

public final class NativeImageLoaderConfig {

  public static final String packageName = "com.example.nativeimageloader";

  public static final String buildType = "release";

  public static final String suffix = "";

  public static final boolean debug = false;

  public static final String versionName = "1.0.0";

  public static final int threshold = 100;
}
