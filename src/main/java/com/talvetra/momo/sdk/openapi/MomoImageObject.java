/*
 * Image payload for a share request, held either as JPEG bytes or as a file path. setImageData
 * writes the bytes to a temporary file on external storage, records its path and clears the
 * in-memory content, so such instances then carry a path instead of bytes. checkArgs enforces the
 * size limits. The Parcel form writes the base fields, then the byte array, then the path.
 */
package com.talvetra.momo.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


public class MomoImageObject extends MomoBaseObject
{
    public static final Parcelable.Creator CREATOR = new MomoImageObjectCreator();

    /**
     * Raw image bytes, set to null after a temp-file save.
     */
    protected byte[] content;
    /**
     * Every constructor here sets this to true, so setImageData always goes through the temp file.
     */
    protected boolean saveToTempFile;
    protected String path;

    public MomoImageObject(Bitmap bitmap)
    {
        this();
        byte[] bytes = null;
        try
        {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            // JPEG at quality 80. If compression yields no bytes, setImageData is skipped and the
            // object keeps the empty content and path set by this().
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, bytearrayoutputstream);
            bytes = bytearrayoutputstream.toByteArray();
            bytearrayoutputstream.close();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        if(bytes != null && bytes.length > 0)
        {
            setImageData(bytes);
        }
    }

    public MomoImageObject(Parcel parcel)
    {
        super(parcel);
        saveToTempFile = true;
        content = parcel.createByteArray();
        path = parcel.readString();
    }

    public MomoImageObject(String s)
    {
        saveToTempFile = true;
        path = s;
    }

    public MomoImageObject()
    {
        super();
        saveToTempFile = true;
        path = "";
        content = new byte[0];
    }

    public void setThumbData(byte abyte0[])
    {
        thumbData = abyte0;
    }

    @Override
    protected final boolean checkArgs()
    {
        // Fails when there are neither bytes nor a path. The limits below are 10485760 bytes (10
        // MiB) for content and file size and 10240 characters for the path, and a given path must
        // name an existing file.
        if((content == null || content.length == 0) && TextUtils.isEmpty(path))
        {
            Log.e("MomoSDK", "ImageObject-checkArgs fail, all arguments are null");
            return false;
        }
        if(content != null && content.length > 10485760)
        {
            Log.e("MomoSDK", "ImageObject-checkArgs fail, content is too large");
            return false;
        }
        if(path != null && path.length() > 10240)
        {
            Log.e("MomoSDK", "ImageObject0checkArgs fail, path is invalid");
            return false;
        }
        if(path != null)
        {
            File file = new File(path);
            if(!file.exists() || file.length() > 10485760L)
            {
                Log.e("MomoSDK", "ImageObject-checkArgs fail, image content is too large");
                return false;
            }
        }
        return true;
    }

    @Override
    public int getType()
    {
        // Type code 1 marks an image; text objects use 0 and webpage objects use 2.
        return 1;
    }

    public void setImageData(byte abyte0[])
    {
        content = abyte0;
        if(saveToTempFile)
        {
            String s1 = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/talvetra/openapi/image").toString();
            // The file name is share_img_temp_ followed by System.currentTimeMillis(), so saves
            // made in different milliseconds get separate files.
            String s2 = (new StringBuilder()).append("share_img_temp_").append(System.currentTimeMillis()).toString();
            try
            {
                File file1 = new File(s1);
                if (!file1.exists())
                    file1.mkdirs();
                File file = new File(file1, s2);
                FileOutputStream fileoutputstream = new FileOutputStream(file);
                try
                {
                    fileoutputstream.write(abyte0);
                    fileoutputstream.flush();
                }
                finally
                {
                    fileoutputstream.close();
                }

                // path is updated only after the write succeeds. On failure it keeps its previous
                // value, while content is still cleared below.
                path = (new StringBuilder()).append(s1).append("/").append(s2).toString();
            }

            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            content = null;
        }
    }
    
    public byte[] getThumbData()
    {
        return thumbData;
    }

    public byte[] getImageData()
    {
        return content;
    }

    public String getPath()
    {
        return path;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeByteArray(content);
        parcel.writeString(path);
    }

}
