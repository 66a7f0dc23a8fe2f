/*
 * Provides one device identifier. getUniqueId checks a memory field, then a preferences entry,
 * then a file on external storage, and generates a new random id only when all three are empty. A
 * value found in the file is copied back into preferences, and a newly generated id is written to
 * both stores, with the file write running asynchronously.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import report.ErrorReporter;
import fileio.AssetCopier;

import java.util.UUID;

public class UniqueIdHelper {

	private static final String PERSISTENT_TABLE_NAME = "ACCOUNT_PERSISTENT_TABLE";
	private static final String UNIQUE_ID_KEY = "PREFERENCES_UNIQUEID";

	public static String uniqueIdCache = null;
	/**
	 * Hidden file at the external storage root; the path is computed once, when the class loads.
	 */
	public static final String MUID_FILE_PATH = Environment.getExternalStorageDirectory() + "/.muid";


    /**
     * Any exception along the way returns a freshly generated id that is written to neither store,
     * so two failing calls can give two different ids.
     */
    public static String getUniqueId() {
        try {
            if (!TextUtils.isEmpty(uniqueIdCache)) return uniqueIdCache;

            //读取偏好设置中的UUID
            uniqueIdCache = readPrefUniqueId2();
            if (!TextUtils.isEmpty(uniqueIdCache)) return uniqueIdCache;

            //读取文件中的UUID
            uniqueIdCache = readFileUniqueId2();

            if (!TextUtils.isEmpty(uniqueIdCache)) {
                // 更新SharedPreference
                keepPrefUniqueId2(uniqueIdCache);
                return uniqueIdCache;
            }

            //都没有值则生成UUID
            uniqueIdCache = generateUuid();
            keepPrefUniqueId2(uniqueIdCache);
            saveFileUniqueId2(uniqueIdCache);

        } catch (Exception e) {
            return generateUuid();
        }

        return uniqueIdCache;
    }

    public static String generateUuid() {
        AccountSdkLog.debug("readPrefUniqueId()");
        // Removing the dashes from a random UUID leaves 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
    public static String readPrefUniqueId2() {
        AccountSdkLog.debug("readPrefUniqueId()");
        SharedPreferences persistent = BaseApplication.getApplication().getSharedPreferences(PERSISTENT_TABLE_NAME, Context.MODE_PRIVATE);
        return persistent.getString(UNIQUE_ID_KEY, "");
    }

	public static void keepPrefUniqueId2(String uuid) {
        AccountSdkLog.debug("keepPrefUniqueId()");
        SharedPreferences persistent = BaseApplication.getApplication().getSharedPreferences(PERSISTENT_TABLE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = persistent.edit();
        editor.putString(UNIQUE_ID_KEY, uuid);
        editor.apply();
    }

    /**
     * Returns "" when the file is missing or reading fails. Read errors, including a stored object
     * that is not a String, are passed to ErrorReporter.
     */
    public static String readFileUniqueId2() {
        AccountSdkLog.debug("readFileUniqueId()");
        String ret = "";
        boolean fileExists = AssetCopier.exists(MUID_FILE_PATH);
        if (fileExists) {
            try {
                ret = (String) AssetCopier.readObject(MUID_FILE_PATH);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return ret;
    }

	/**
	 * The write runs later on ExecutorUtil, so true is returned before the write happens and
	 * regardless of whether it succeeds.
	 */
	public static boolean saveFileUniqueId2(final String uniqueId) {
		AccountSdkLog.debug("saveFileUniqueId()");
        ExecutorUtil.execute(new Runnable() {
            @Override
            public void run() {
                AssetCopier.writeObject(uniqueId, MUID_FILE_PATH);
            }
        });
		return true;
	}
}
