/*
 * Compile-time constants for this build: its type, debug flag, application package name and
 * version code and name.
 */
package app.config;

public final class BuildInfo {
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final boolean DEBUG = false;

	public static final String PACKAGE_NAME = "com.renvozo.mediarecord.softrecord";
	public static final int VERSION_CODE = 1100;
	public static final String VERSION_NAME = "1.1.0.0-beta-4";

}
