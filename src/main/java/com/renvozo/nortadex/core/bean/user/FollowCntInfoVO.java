/*
 * Holds two counts, followers and follows, as ints with plain accessors; the second pair of
 * accessors keeps the field's lowercase spelling, getCountfollows and setCountfollows.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * 关注数信息
 */
public class FollowCntInfoVO implements IHttpVO {
    int countFollowers;//粉丝数
    int countfollows;//关注数

    public int getCountFollowers() {
        return countFollowers;
    }

    public void setCountFollowers(int countFollowers) {
        this.countFollowers = countFollowers;
    }

    public int getCountfollows() {
        return countfollows;
    }

    public void setCountfollows(int countfollows) {
        this.countfollows = countfollows;
    }
}
