/*
 * Carries the launch settings for the account web page between activities as a Parcelable: client
 * id, start and target URLs, cache, navigation and transparency flags, plus two free-form strings.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, so any new
 * field must be added at the same position in both.
 */
package com.renvozo.account.sdk.activity;

import android.os.Parcel;
import android.os.Parcelable;

import assets.AssetUrlBuilder;

public class AccountSdkExtra implements Parcelable {
	/**
	 * -1 is the value kept when no source type is set.
	 */
	public int sourceType = -1;
	public String url;
	public String gotoUrl;
	public boolean clearCache;
	public String extraData;
	public String extraInfo;
	public boolean showNavigation = true;
	public String clientId;

	/**
	 * 是否以透明页面打开
	 */
	public boolean transparent = false;

	/**
	 * Booleans travel as single bytes, and any non-zero byte reads as true.
	 */
	protected AccountSdkExtra(Parcel in) {
		sourceType = in.readInt();
		url = in.readString();
		gotoUrl = in.readString();
		clearCache = in.readByte() != 0x00;
		extraData = in.readString();
		extraInfo = in.readString();
		showNavigation = in.readByte() != 0x00;
		clientId = in.readString();
		transparent = in.readByte() != 0x00;
	}

	public AccountSdkExtra(String clientId) {
		this.clientId = clientId;
		url = defaultUrl();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sourceType);
		dest.writeString(url);
		dest.writeString(gotoUrl);
		dest.writeByte((byte) (clearCache ? 0x01 : 0x00));
		dest.writeString(extraData);
		dest.writeString(extraInfo);
		dest.writeByte((byte) (showNavigation ? 0x01 : 0x00));
		dest.writeString(clientId);
		dest.writeByte((byte) (transparent ? 0x01 : 0x00));
	}

	public static final Parcelable.Creator<AccountSdkExtra> CREATOR = new Parcelable.Creator<AccountSdkExtra>() {
		@Override
		public AccountSdkExtra createFromParcel(Parcel in) {
			return new AccountSdkExtra(in);
		}

		@Override
		public AccountSdkExtra[] newArray(int size) {
			return new AccountSdkExtra[size];
		}
	};

	/**
	 * Local asset path of the web UI entry page, which the public constructor also uses as the
	 * initial url.
	 */
	public static String defaultUrl() {
		return AssetUrlBuilder.getPath("MTAccountWebUI", "index.html");
	}

}
