/*
 * Adds a time string to the brief item entry of ItemBriefVO, with plain getter and setter.
 */
package com.renvozo.nortadex.core.bean.evraro;

import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

public class VideoItemBriefVO extends ItemBriefVO
{
    String time;

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }
}
