/*
 * Holds the display data for one video entry: an id, a title, two UrlRequestVO references for the
 * cover and the video, a duration string, counters and a liked flag. Every member is a plain
 * getter or setter over a package-private field. Subclasses in this package, such as EvraRoInfoVO,
 * can therefore read and write the fields directly as well as through the accessors.
 */
package com.renvozo.nortadex.core.bean.evraro;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * Summary of one video-purchase entry. CommunityApi.listCollectedVideos returns pages of these,
 * and EvraRoInfoVO adds item details on top.
 */
public class VideoItemVO implements IHttpVO
{
    long id;
    String title;
    UrlRequestVO coverRequest;
    UrlRequestVO videoRequest;
    /**
     * Kept as the string it was given; nothing here parses it into a number of seconds.
     */
    String videoTime;
    int videoItemCount;
    /**
     * Counters start at 0 and booleans at false until a setter runs, and no setter rejects
     * negative values.
     */
    int likeNum;
    int visitNum;
    int shareNum;
    boolean liked;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public UrlRequestVO getCoverRequest()
    {
        return coverRequest;
    }

    public void setCoverRequest(UrlRequestVO coverRequest)
    {
        this.coverRequest = coverRequest;
    }

    public UrlRequestVO getVideoRequest()
    {
        return videoRequest;
    }

    public void setVideoRequest(UrlRequestVO videoRequest)
    {
        this.videoRequest = videoRequest;
    }

    public String getVideoTime()
    {
        return videoTime;
    }

    public void setVideoTime(String videoTime)
    {
        this.videoTime = videoTime;
    }

    public int getLikeNum()
    {
        return likeNum;
    }

    public void setLikeNum(int likeNum)
    {
        this.likeNum = likeNum;
    }

    public int getVisitNum()
    {
        return visitNum;
    }

    public void setVisitNum(int visitNum)
    {
        this.visitNum = visitNum;
    }

    public int getShareNum()
    {
        return shareNum;
    }

    public void setShareNum(int shareNum)
    {
        this.shareNum = shareNum;
    }

    public int getVideoItemCount()
    {
        return videoItemCount;
    }

    public void setVideoItemCount(int videoItemCount)
    {
        this.videoItemCount = videoItemCount;
    }

    public String getLeadDes()
    {
        return leadDes;
    }

    public void setLeadDes(String leadDes)
    {
        this.leadDes = leadDes;
    }

    /**
     * Declared after its accessors but still a package-private field like the rest, and it stays
     * null until setLeadDes is called.
     */
    String leadDes;

    public boolean isLiked()
    {
        return liked;
    }

    public void setLiked(boolean liked)
    {
        this.liked = liked;
    }
}
