/*
 * Request parameter for an HTTP call that carries one video id; the constructor sets it and the
 * setter can replace it.
 */
package com.renvozo.nortadex.core.bean.evraro;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class VideoFollowParam implements IHttpParam
{

    private long videoId;

    public VideoFollowParam(long videoId)
    {
        this.videoId = videoId;
    }

    public long getVideoId()
    {
        return videoId;
    }

    public void setVideoId(long videoId)
    {
        this.videoId = videoId;
    }
}
