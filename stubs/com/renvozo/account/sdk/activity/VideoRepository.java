package com.renvozo.account.sdk.activity;

/**
 * Stand-in for the account SDK's holder of the extra the web page was last opened with (the
 * SDK's class is not available here; it is reached under this name).
 */
public final class VideoRepository {

    private static AccountSdkExtra extra;

    public static void setExtra(AccountSdkExtra value) {
        extra = value;
    }

    static AccountSdkExtra getExtra() {
        return extra;
    }

    private VideoRepository() {
    }
}
