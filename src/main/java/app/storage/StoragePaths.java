package app.storage;

import android.content.Context;

import storage.PathResolver;

/**
 * Folders the app writes its own files to, under its private storage.
 */
public class StoragePaths {

    /** The folder crash logs are written to (created when missing). */
    public static String getCrashLogDir(Context context) {
        return PathResolver.resolveDir(context, "crash");
    }
}
