/*
 * Reads and writes user settings in the SharedPreferences file named by PREFS_NAME, opening it
 * afresh on every call. That name is the same one WeiboTokenStore uses, so clearPrefs also erases
 * its token and user data, and readUid returns the uid saved by WeiboTokenStore.saveToken.
 */
package weibo.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>本类主要用户配置相关信息的读和写
 */
public class WeiboPrefs {

    private static final String PREFS_NAME = "com_weibo_sdk_android";

    /**
     * 清空所有存储的信息
     * @param context 应用程序上下文环境
     */
    public static void clearPrefs(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 保存用户名
     * @param context 应用程序上下文环境
     * @param userName 待保存的用户信息
     */
    public static void saveUserName(Context context, String userName) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("userName", userName);
        editor.commit();
    }

    /**
     * 读取用户名
     * @param context 应用程序上下文环境
     */
    public static String readUserName(Context context) {
        // A missing key reads as an empty string.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND).getString("userName", "");
    }

    public static String readUid(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND).getString("uid", "");
    }
}
