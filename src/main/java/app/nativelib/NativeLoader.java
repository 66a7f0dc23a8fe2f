/*
 * Loads the app's native libraries once per process under the class lock, and reports a missing
 * library instead of failing.
 */
package app.nativelib;

import report.ErrorReporter;

/**
 * provide load native libraries
 */
public class NativeLoader {
    private static boolean nativeLoaded;
    private static boolean nativeDisabled;

    public static synchronized void loadNativeLibs() {
        if(nativeLoaded)
            return;

        // The flag is set before trying, so a disabled or failed load is not attempted again; if
        // the first library fails, the second is skipped.
        nativeLoaded = true;
        if(nativeDisabled)
        {
            System.out.println("Native loading is disabled.");
            return;
        }

        try {
            System.loadLibrary("ffmpeg");
            System.loadLibrary("mediarecord");
        }catch(UnsatisfiedLinkError e) {
            ErrorReporter.report(e);
        }
    }
}
