package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Momo share SDK (not served): the base of the payloads a share hands to the Momo
 * app (thumbnail bytes, title, description, link), written to and read from a Parcel in that
 * order; the text, image and webpage payloads of the tree add their own fields after it.
 */
public abstract class MomoBaseObject implements Parcelable {

    protected byte[] thumbData;
    protected String title;
    protected String description;
    protected String actionUrl;

    protected MomoBaseObject() {
    }

    protected MomoBaseObject(Parcel parcel) {
        thumbData = parcel.createByteArray();
        title = parcel.readString();
        description = parcel.readString();
        actionUrl = parcel.readString();
    }

    protected abstract boolean checkArgs();

    public abstract int getType();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(thumbData);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(actionUrl);
    }
}

class MomoTextObjectCreator implements Parcelable.Creator<MomoTextObject> {
    @Override
    public MomoTextObject createFromParcel(Parcel parcel) {
        return new MomoTextObject(parcel);
    }

    @Override
    public MomoTextObject[] newArray(int size) {
        return new MomoTextObject[size];
    }
}

class MomoImageObjectCreator implements Parcelable.Creator<MomoImageObject> {
    @Override
    public MomoImageObject createFromParcel(Parcel parcel) {
        return new MomoImageObject(parcel);
    }

    @Override
    public MomoImageObject[] newArray(int size) {
        return new MomoImageObject[size];
    }
}

class MomoWebpageObjectCreator implements Parcelable.Creator<MomoWebpageObject> {
    @Override
    public MomoWebpageObject createFromParcel(Parcel parcel) {
        return new MomoWebpageObject(parcel);
    }

    @Override
    public MomoWebpageObject[] newArray(int size) {
        return new MomoWebpageObject[size];
    }
}
