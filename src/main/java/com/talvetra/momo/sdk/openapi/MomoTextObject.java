/*
 * Plain-text share payload with type code 0. checkArgs rejects a null or empty text, and the
 * Parcel form appends the text after the base object's fields.
 */
package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;


public class MomoTextObject extends MomoBaseObject
{
    public static final Parcelable.Creator CREATOR = new MomoTextObjectCreator();

    private String text;

    public MomoTextObject(Parcel parcel)
    {
        super(parcel);
        // Read after the base fields, mirroring writeToParcel.
        text = parcel.readString();
    }

    public MomoTextObject()
    {
        super();
        // Starts as an empty string, so checkArgs fails until setText supplies content.
        text = "";
    }

    public void setText(String s)
    {
        text = s;
    }

    @Override
    protected final boolean checkArgs()
    {
        if(TextUtils.isEmpty(text))
        {
            Log.e("MomoSDK", "TextObject-checkArgs fail, text is invalid");
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    public int getType()
    {
        return 0;
    }

    public String getText()
    {
        return text;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeString(text);
    }
}
