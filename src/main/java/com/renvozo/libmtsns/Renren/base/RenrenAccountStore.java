package com.renvozo.libmtsns.Renren.base;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import session.SessionPrefs;

/**
 * The Renren sign-in of the share SDK, kept in its own preferences file: the access token, the
 * user's id and name (with the time they were saved) and the last album list (with its time).
 */
public class RenrenAccountStore {

    private static final SessionPrefs PREFS = new SessionPrefs("com_renren_sdk_android");
    private static final String KEY_USER_ID = "uid";
    private static final String KEY_USER_NAME = "name";
    private static final String KEY_USER_TIME = "user_time";
    private static final String KEY_ALBUMS = "albums";
    private static final String KEY_ALBUMS_TIME = "albums_time";

    public static void clear(Context context) {
        PREFS.clear(context);
    }

    public static void saveAccessToken(Context context, String token) {
        PREFS.saveAccessToken(context, token);
    }

    public static String getAccessToken(Context context) {
        return PREFS.getAccessToken(context);
    }

    public static boolean isLoggedIn(Context context) {
        return !getAccessToken(context).isEmpty();
    }

    public static void saveUserId(Context context, String uid) {
        PREFS.of(context).edit().putString(KEY_USER_ID, uid).apply();
    }

    public static String getUserId(Context context) {
        return PREFS.of(context).getString(KEY_USER_ID, "");
    }

    public static void saveUserName(Context context, String name) {
        PREFS.of(context).edit().putString(KEY_USER_NAME, name).putLong(KEY_USER_TIME, System.currentTimeMillis()).apply();
    }

    public static String getUserName(Context context) {
        return PREFS.of(context).getString(KEY_USER_NAME, "");
    }

    /**
     * True when no user was saved or it is older than interval seconds.
     */
    public static boolean isUserInfoExpired(Context context, long interval) {
        return PREFS.isExpired(context, KEY_USER_TIME, interval);
    }

    public static void saveAlbums(Context context, String json) {
        PREFS.of(context).edit().putString(KEY_ALBUMS, json).putLong(KEY_ALBUMS_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * The saved album list, or null when none was saved.
     */
    public static List<AlbumInfo> getAlbums(Context context) {
        return parseAlbums(context, PREFS.of(context).getString(KEY_ALBUMS, null));
    }

    public static boolean isAlbumsExpired(Context context, long interval) {
        return PREFS.isExpired(context, KEY_ALBUMS_TIME, interval);
    }

    /**
     * The photos.getAlbums answer (an array of albums), or null when it is no such array.
     */
    public static List<AlbumInfo> parseAlbums(Context context, String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<AlbumInfo> albums = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AlbumInfo album = new AlbumInfo();
                album.aid = object.optString("aid");
                album.name = object.optString("name");
                album.size = object.optInt("size");
                albums.add(album);
            }
            return albums;
        } catch (JSONException e) {
            return null;
        }
    }
}
