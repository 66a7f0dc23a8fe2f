/*
 * Checks whether the app runs from its normal private storage rather than from a copy under a
 * docker directory on external storage. isSelf picks the directory to probe by comparing the
 * package name with AppConstants.NORTADEX_PACKAGE_NAME. If that directory exists, it checks
 * whether it is writable; if it is absent, it checks where filesDir is located.
 */
package com.zentera.trytry.utils

import android.content.Context
import android.os.Environment
import java.io.File

class DivideCheckUtils {
    companion object {
        /**
         * Returns false when a writable docker copy of the app data directory exists,
         * or when there is none and the files directory is not at a standard location.
         */
        fun isSelf(context: Context): Boolean {
            if (AppConstants.NORTADEX_PACKAGE_NAME == context.packageName) {
                val sdpath = File(Environment.getExternalStorageDirectory().toString() + "/docker/Android/data/com.renvozo.nortadex")
                // An existing but unwritable docker directory skips the filesDir check and yields
                // true.
                if (sdpath.exists()) {
                    if (sdpath.canWrite()) {
                        return false
                    }
                } else {
                    val str = context.filesDir.toString()
                    // For package p, only /data/data/p/files or /data/user/0/p/files pass; any
                    // other filesDir, such as one under a different user id, returns false.
                    if (str != "/data/data/" + context.packageName + "/files" && str != "/data/user/0/" + context.packageName + "/files") {
                        return false
                    }
                }
            } else {
                val sdpath = File(Environment.getExternalStorageDirectory().toString() + "/docker/Android/data/com.zentera.trytry")
                if (sdpath.exists()) {
                    if (sdpath.canWrite()) {
                        return false
                    }
                } else {
                    val str = context.filesDir.toString()
                    if (str != "/data/data/" + context.packageName + "/files" && str != "/data/user/0/" + context.packageName + "/files") {
                        return false
                    }
                }
            }
            return true
        }
    }
}
