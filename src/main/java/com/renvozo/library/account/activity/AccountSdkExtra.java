/*
 * Carries the settings for one account web page launch across an Intent: which page to open, where
 * its web bundle lives, and how the screen looks. Callers build it with the clientId constructor
 * and adjust the public fields. The launch helpers then put it into the Intent under the class's
 * simple name, and the web activity reads it back through CREATOR. writeToParcel and the Parcel
 * constructor must keep the same field order and types, because the Parcel stores no field names.
 */
package com.renvozo.library.account.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvozo.webview.utils.UrlUtils;

public class AccountSdkExtra implements Parcelable {

    /**
     * Starts at -1 unless a caller sets it, and is copied through the Parcel unchanged.
     */
    public int mode = -1;
    // 进入的页面
    public String url;
    public String targetUrl;

    // 是否为本地资源
    public boolean local;
    public String webUiName;
    public String packageUrl;
    // 是否显示标题栏
    public boolean showTitle = true;
    // 进入的页面的clientId
    public String clientId;

    // 是否为透明的
    public boolean transparent = false;
    // 是否允许返回
    public boolean enableBack = true;
    // 是否显示关闭按钮（不随 Parcel 传递）
    public boolean showCloseButton = true;


    /**
     * Reads fields in exactly the order writeToParcel wrote them, and each boolean comes back from
     * one byte where any non-zero value counts as true. showCloseButton is not read, so after
     * unparcelling it keeps its field default of true.
     */
    protected AccountSdkExtra(Parcel in) {
        mode = in.readInt();
        url = in.readString();
        targetUrl = in.readString();
        local = in.readByte() != 0;
        webUiName = in.readString();
        packageUrl = in.readString();
        showTitle = in.readByte() != 0;
        clientId = in.readString();
        transparent = in.readByte() != 0;
        enableBack = in.readByte() != 0;

    }

    /**
     * Only clientId and url are set here; url points to the bundled index page, and targetUrl
     * stays null until the caller fills it.
     */
    public AccountSdkExtra(String clientId) {
        this.clientId = clientId;
        this.url = defaultUrl();
    }

    public static String defaultUrl() {
        return UrlUtils.getLocalFilePath("MTAccountWebUI","index.html");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(url);
        dest.writeString(targetUrl);
        dest.writeByte((byte) (local ? 1 : 0));
        dest.writeString(webUiName);
        dest.writeString(packageUrl);
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeString(clientId);
        dest.writeByte((byte) (transparent ? 1 : 0));
        dest.writeByte((byte) (enableBack ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountSdkExtra> CREATOR = new Creator<AccountSdkExtra>() {
        @Override
        public AccountSdkExtra createFromParcel(Parcel in) {
            return new AccountSdkExtra(in);
        }

        @Override
        public AccountSdkExtra[] newArray(int size) {
            return new AccountSdkExtra[size];
        }
    };
}
