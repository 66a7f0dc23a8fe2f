/*
 * Compile-time constants describing the segment library build: release build type, no flavor,
 * debug off, plus its version code and name.
 */
package app.segment;

public final class SegmentBuildConfig {
    public static final String APPLICATION_ID = "com.renvozo.mtSegmentLibrary";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "1.0.0";
}
