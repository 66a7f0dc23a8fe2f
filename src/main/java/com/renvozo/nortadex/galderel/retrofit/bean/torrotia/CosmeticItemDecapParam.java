/*
 * Carries an item id, a begin time and a use status as an HTTP parameter object, and Gson writes
 * the two longs under their own field names.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpParam;

public class CosmeticItemDecapParam implements IHttpParam
{

    long itemId;
    long beginTime;
    /**
     * Sent under the JSON key status, the same key CosmeticItemVO reads into its own useStatus.
     */
    @SerializedName("status")
    int useStatus;

    public long getItemId()
    {
        return itemId;
    }

    public void setItemId(long itemId)
    {
        this.itemId = itemId;
    }

    public long getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(long beginTime)
    {
        this.beginTime = beginTime;
    }

    public int getUseStatus()
    {
        return useStatus;
    }

    public void setUseStatus(int useStatus)
    {
        this.useStatus = useStatus;
    }
}
