/*
 * Carries two int follow counters, countfollows and countFollowers. Each is 0 until its setter is
 * called, so an unset value looks the same as a real zero.
 */
package com.renvozo.nortadex.home.item.bean;

import java.io.Serializable;

/**
 * 关注信息
 */
public class FollowInfoVO implements Serializable {
    private int countfollows;
    private int countFollowers;

    public FollowInfoVO(){}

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
