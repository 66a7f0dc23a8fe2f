/*
 * Names the JSON keys of a user object; LoginSuccessUtil reads id, avatar, screen_name, phone_cc,
 * email and phone through them when saving login history.
 */
package com.renvozo.library.account.util;

public class UserInfoKeys {
    public static final String KEY_ID = "id";
    public static final String KEY_SCREEN_NAME = "screen_name";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PHONE_CC = "phone_cc";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_UID = "uid";

}
