/*
 * Webpage share payload with type code 2 that uses only fields inherited from MomoBaseObject:
 * action URL, title, description and thumbnail. The setters and getters here just read and write
 * those fields, and the Parcel constructor and writeToParcel defer entirely to the base class.
 */
package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;


public class MomoWebpageObject extends MomoBaseObject
{
    public static final Parcelable.Creator CREATOR = new MomoWebpageObjectCreator();

    public MomoWebpageObject()
    {
        super();
    }

    public MomoWebpageObject(Parcel parcel)
    {
        super(parcel);
    }

    public void setTitle(String s)
    {
        title = s;
    }

    public void setThumbData(byte abyte0[])
    {
        thumbData = abyte0;
    }

    @Override
    protected final boolean checkArgs()
    {
        String s;
        // Checks run in the order actionUrl, thumbData, title, description. The first failure is
        // logged and returns false.
        if(TextUtils.isEmpty(actionUrl))
        {
            Log.e("MomoSDK", "MomoWebpageObject-checkArgs fail, actionUrl is invalid");
            return false;
        }
        // The thumbnail is required and capped at 32768 bytes (32 KiB). A null thumbnail is logged
        // with size -1, and a 40000-byte one logs size 40000.
        if(thumbData == null || thumbData.length > 32768)
        {
            StringBuilder stringBuilder = (new StringBuilder()).append("MomoWebpageObject-checkArgs fail, thumbData is invalid,size is ");
            int size = -1;
            if(thumbData != null)
            {
                size = thumbData.length;
            }
            s = stringBuilder.append(size).append("! more then 32768.").toString();
            Log.e("MomoSDK", s);
            return false;
        }
        if(TextUtils.isEmpty(title))
        {
            Log.e("MomoSDK", "MomoWebpageObject-checkArgs fail, title is invalid");
            return false;
        }
        if(TextUtils.isEmpty(description))
        {
            Log.e("MomoSDK", "MomoWebpageObject-checkArgs fail, description is invalid");
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    public int getType()
    {
        return 2;
    }

    public void setDescription(String s)
    {
        description = s;
    }

    public String getTitle()
    {
        return title;
    }

    public void setActionUrl(String s)
    {
        actionUrl = s;
    }

    public String getDescription()
    {
        return description;
    }

    public String getActionUrl()
    {
        return actionUrl;
    }

    public byte[] getThumbData()
    {
        return thumbData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Adds nothing of its own, since every field this class uses lives in the base class.
        super.writeToParcel(parcel, i);
    }
}
