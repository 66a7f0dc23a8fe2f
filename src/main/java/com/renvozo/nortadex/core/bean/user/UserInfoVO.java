/*
 * A user's public profile data: avatar, id, nickname, follow state, remark text, an int type and a
 * KOL flag, each with a getter and a setter. Only isBrandUser derives anything, and it reads type.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class UserInfoVO implements IHttpVO {
    private String headPic;
    private long userId;
    private String userNick;
    private boolean followed;
    private String remarkDesc;
    /**
     * type drives isBrandUser: 1 means a brand account, and any other value, including the default
     * 0, does not.
     */
    private int type;
    /**
     * Kept separate from type, so nothing here stops a user from reading as both a brand and a
     * KOL.
     */
    private boolean kolUser;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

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

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getRemarkDesc() {
        return remarkDesc;
    }

    public void setRemarkDesc(String remarkDesc) {
        this.remarkDesc = remarkDesc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** A brand's account (type 1), as its avatar flag shows it. */
    public boolean isBrandUser() {
        return type == 1;
    }

    public boolean isKolUser() {
        return kolUser;
    }

    public void setKolUser(boolean kolUser) {
        this.kolUser = kolUser;
    }
}
