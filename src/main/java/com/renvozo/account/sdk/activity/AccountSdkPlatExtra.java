/*
 * Parcelable pair of a page URL and an opaque data string. The URL defaults to the bundled web UI
 * entry page, the same asset path that AccountSdkExtra uses.
 */
package com.renvozo.account.sdk.activity;

import android.os.Parcel;
import android.os.Parcelable;

import assets.AssetUrlBuilder;

public class AccountSdkPlatExtra implements Parcelable {
	public String url;
	public String data;

	public AccountSdkPlatExtra() {
		url = AssetUrlBuilder.getPath("MTAccountWebUI", "index.html");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(data);
	}

	public static final Creator<AccountSdkPlatExtra> CREATOR = new Creator<AccountSdkPlatExtra>() {
		@Override
		public AccountSdkPlatExtra createFromParcel(Parcel source) {
			return new AccountSdkPlatExtra(source);
		}

		@Override
		public AccountSdkPlatExtra[] newArray(int size) {
			return new AccountSdkPlatExtra[size];
		}
	};

	/**
	 * Reads url and then data, matching the order writeToParcel writes them.
	 */
	protected AccountSdkPlatExtra(Parcel in) {
		url = in.readString();
		data = in.readString();
	}
}
