/*
 * Runs a one-time upgrade of stored account data, gated by an integer version kept in a private
 * SharedPreferences table. migrateDataIfNeeded reads the stored version, which is 0 when absent.
 * Below 2900 it moves any persisted login bean into client-keyed token storage, re-copies the web
 * UI asset directory, and then records 2900, so later calls only log. Any exception is reported
 * and swallowed, and because the version is written last, a run that fails earlier is tried again
 * on the next call.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.UrlUtils;

import report.ErrorReporter;
import storage.AssetCopier;

public class AccountDataMigrator {
    private static final String PREFS_TABLE_NAME = "ACCOUNT_DATA_TABLE";
    private static final String PREFS_KEY_DATA_VERSION = "PREFERENCES_DATA_VERSION";

    /**
     * apply() updates the in-memory value at once but writes it to disk asynchronously.
     */
    private static void saveDataVersion(int dataVersion) {
        SharedPreferences sharedPreferences =
                BaseApplication.getApplication().getSharedPreferences(PREFS_TABLE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREFS_KEY_DATA_VERSION, dataVersion);
        editor.apply();
    }

    private static int getDataVersion() {
        SharedPreferences sharedPreferences =
                BaseApplication.getApplication().getSharedPreferences(PREFS_TABLE_NAME, Context.MODE_APPEND);
        return sharedPreferences.getInt(PREFS_KEY_DATA_VERSION, 0);
    }

    /**
     * 需要数据迁移则进行迁移
     */
    protected static void migrateDataIfNeeded() {
        try {
            // Returns without touching the stored version when external storage is not mounted, so
            // the migration runs on a later call instead.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            int dataVersion = getDataVersion();
            if (dataVersion < 2900) {
                AccountSdkLoginConnectBean accountSdkLoginConnectBean = AccountTokenStore.restoreAccountBean();
                if (accountSdkLoginConnectBean != null) {
                    // The token is saved under the current client id before the old copy is
                    // cleared, so a failure between the two leaves the old copy in place.
                    AccountTokenStore.saveTokenForClient(accountSdkLoginConnectBean, AccountSdk.getClientId());
                    AccountTokenStore.clearPersistedToken();
                }

                AccountSdkLog.debug("account module need reZip");
                String accountDir = UrlUtils.getPath("MTAccountWebUI");
                AssetCopier.copyAssetDir(accountDir, true);
                // Reached only after both steps finish; for example, stored 0 migrates and saves
                // 2900, and the next call takes the else branch and logs "account module version
                // 2900".
                saveDataVersion(2900);
            } else {
                AccountSdkLog.debug("account module version " + dataVersion);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
