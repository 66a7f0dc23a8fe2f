/*
 * Holds compile-time build constants; the debug, tracing and profiling switches are all false, so
 * code branching on them never runs.
 */
package com.renvozo.mtplayer;

public final class PlayerBuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.renvozo.mtplayer";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 10310;
    public static final String VERSION_NAME = "1.0.3.10";

    public static final boolean ENABLE_TRACE = false;
    public static final boolean ENABLE_PROFILING = false;
}
