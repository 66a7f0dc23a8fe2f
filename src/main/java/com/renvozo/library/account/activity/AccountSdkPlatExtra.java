/*
 * Parcelable holder for a page url and name, passed between components through an Intent or
 * Bundle. The no-arg constructor points url at the bundled index page and leaves name null.
 * writeToParcel and the Parcel constructor must both keep url first and name second.
 */
package com.renvozo.library.account.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvozo.webview.utils.UrlUtils;

public class AccountSdkPlatExtra implements Parcelable {

    // 进入的页面
    public String url;
    // 进入的页面的name
    public String name;

    public static final Parcelable.Creator<AccountSdkPlatExtra> CREATOR = new Parcelable.Creator<AccountSdkPlatExtra>() {
        @Override
        public AccountSdkPlatExtra createFromParcel(Parcel in) {
            return new AccountSdkPlatExtra(in);
        }

        @Override
        public AccountSdkPlatExtra[] newArray(int size) {
            return new AccountSdkPlatExtra[size];
        }
    };

    public AccountSdkPlatExtra() {
        this.url = UrlUtils.getLocalFilePath("MTAccountWebUI","index.html");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(name);
    }

    /**
     * Reads url and then name, mirroring writeToParcel; a string written as null comes back as
     * null.
     */
    protected AccountSdkPlatExtra(Parcel in) {
        this.url = in.readString();
        this.name = in.readString();
    }
}
