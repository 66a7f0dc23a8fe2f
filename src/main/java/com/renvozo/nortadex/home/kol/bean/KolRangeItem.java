/*
 * Serializable data holder for one KOL range as shown in the range list: id, KOL count, title,
 * cover picture URL and the KOL entries. KolRangeListItemVH reads the title, picture and id for
 * the card, and shows at most ten of the entries in its horizontal list.
 */
package com.renvozo.nortadex.home.kol.bean;

import com.renvozo.nortadex.home.bean.UserBriefVO;

import java.io.Serializable;
import java.util.List;

public class KolRangeItem implements Serializable
{
    private long id;

    private int kolNum;

    private String title;

    private String picUrl;

    /**
     * May be null or empty; the list adapter then shows no KOL rows and hides the list.
     */
    private List<KolRangeContentVOsBean> kolRangeContentVOs;

    public String getPicUrl()
    {
        return picUrl;
    }

    public void setPicUrl(String picUrl)
    {
        this.picUrl = picUrl;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public int getKolNum()
    {
        return kolNum;
    }

    public void setKolNum(int kolNum)
    {
        this.kolNum = kolNum;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public List<KolRangeContentVOsBean> getKolRangeContentVOs()
    {
        return kolRangeContentVOs;
    }

    public void setKolRangeContentVOs(List<KolRangeContentVOsBean> kolRangeContentVOs)
    {
        this.kolRangeContentVOs = kolRangeContentVOs;
    }

    /**
     * One KOL in a range. The list row reads its user brief, which may be null, and kolUserId,
     * which it compares with the signed-in user's id and passes to the home page.
     */
    public static class KolRangeContentVOsBean implements Serializable
    {
        private long rangeId;

        private long id;

        public long getRangeId()
        {
            return rangeId;
        }

        public void setRangeId(int rangeId)
        {
            this.rangeId = rangeId;
        }

        public long getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        private long kolUserId;

        public long getKolUserId()
        {
            return kolUserId;
        }

        public void setKolUserId(long kolUserId)
        {
            this.kolUserId = kolUserId;
        }

        private UserBriefVO userBriefVO;

        public UserBriefVO getUserBriefVO()
        {
            return userBriefVO;
        }

        public void setUserBriefVO(UserBriefVO userBriefVO)
        {
            this.userBriefVO = userBriefVO;
        }
    }
}
