/*
 * Compile-time build values for the gid module; SCHEMA_VERSION is the record format version that
 * GidHelper and GidInfo compare and write.
 */
package app.gid;

public final class GidBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.renvozo.library.analytics.gid";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 392;
    public static final String VERSION_NAME = "3.9.2";
    public static final int SCHEMA_VERSION = 1;
}
