/*
 * Carries a peep detail: two tip strings, the viewed user's brief info, that user's cosmetics with
 * match scores, and a list of other users. The JSON keys tips1, tips2 and userBase are renamed
 * through SerializedName, and UserBriefVO serves both the single user and each entry of peepUsers.
 * PeepUserCosmeticBriefVO adds isSuitable, which classifies an item by its match score.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 * 类描述：美妆顾问窥探详情
 */

public class TorroTiaPeepVO implements IHttpVO {

    /**
     * 提示1
     */
    @SerializedName("tips1")
    private String userDresserDesc;
    /**
     * 提示2
     */
    @SerializedName("tips2")
    private String  userDresserPeepInfo;
    /**
     * 用户基础信息
     */
    @SerializedName("userBase")
    private UserBriefVO userBriefVO;
    /**
     * 用户彩妆
     */
    private List<PeepUserCosmeticBriefVO> cosmetics;
    /**
     * 其他人的信息
     */
    private List<UserBriefVO> peepUsers;

    public UserBriefVO getUserBriefVO() {
        return userBriefVO;
    }

    public void setUserBriefVO(UserBriefVO userBriefVO) {
        this.userBriefVO = userBriefVO;
    }

    public List<PeepUserCosmeticBriefVO> getCosmetics() {
        return cosmetics;
    }

    public void setCosmetics(List<PeepUserCosmeticBriefVO> cosmetics) {
        this.cosmetics = cosmetics;
    }

    public String getUserDresserDesc() {
        return userDresserDesc;
    }

    public void setUserDresserDesc(String userDresserDesc) {
        this.userDresserDesc = userDresserDesc;
    }

    public String getUserDresserPeepInfo() {
        return userDresserPeepInfo;
    }

    public void setUserDresserPeepInfo(String userDresserPeepInfo) {
        this.userDresserPeepInfo = userDresserPeepInfo;
    }


    public List<UserBriefVO> getPeepUsers() {
        return peepUsers;
    }

    public void setPeepUsers(List<UserBriefVO> peepUsers) {
        this.peepUsers = peepUsers;
    }


    public static class PeepUserCosmeticBriefVO implements IHttpVO {
        /**
         * JSON keys itemId, score and itemPic map onto differently named fields, so renaming a
         * Java field here does not change which key is read.
         */
        @SerializedName("itemId")
        long cosmeticId;
        @SerializedName("score")
        double matchScore;
        @SerializedName("itemPic")
        String cosmeticPicUrl;

        public long getCosmeticId() {
            return cosmeticId;
        }

        public void setCosmeticId(long cosmeticId) {
            this.cosmeticId = cosmeticId;
        }

        /**
         * The getter is getPicUrl while the setter is setCosmeticPicUrl; both use the same field.
         */
        public String getPicUrl() {
            return cosmeticPicUrl;
        }

        public void setCosmeticPicUrl(String cosmeticPicUrl) {
            this.cosmeticPicUrl = cosmeticPicUrl;
        }

        public double getMatchScore() {
            return matchScore;
        }

        public void setMatchScore(double matchScore) {
            this.matchScore = matchScore;
        }

        /**
         * True at 80 or above and at 0 or below: 85 gives true, 50 gives false, and a score
         * missing from input stays 0.0 and so also counts as suitable.
         */
        public boolean isSuitable() {
            return matchScore >= 80 || matchScore <= 0;
        }
    }

    /**
     * Shared by the userBase field and by each peepUsers entry.
     */
    public static class UserBriefVO implements IHttpVO{
        private long userId;
        private String userNick;
        private String headPic;
        /**
         * Held independently of userId; nothing here derives one from the other.
         */
        private String userIdStr;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getUserIdStr() {
            return userIdStr;
        }

        public void setUserIdStr(String userIdStr) {
            this.userIdStr = userIdStr;
        }
    }
}
