/*
 * Extends the video entry from VideoItemVO with a collected flag and a list of brief item entries,
 * through plain accessors that neither validate nor copy the list.
 */
package com.renvozo.nortadex.core.bean.evraro;

import java.util.List;

public class EvraRoInfoVO extends VideoItemVO
{
    boolean collected;
    List<VideoItemBriefVO> videoItemVOS;

    public boolean isCollected()
    {
        return collected;
    }

    public void setCollected(boolean collected)
    {
        this.collected = collected;
    }

    public List<VideoItemBriefVO> getVideoItemVOS()
    {
        return videoItemVOS;
    }

    public void setVideoItemVOS(List<VideoItemBriefVO> videoItemVOS)
    {
        this.videoItemVOS = videoItemVOS;
    }
}
