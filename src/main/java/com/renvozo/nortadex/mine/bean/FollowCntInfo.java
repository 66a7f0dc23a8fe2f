/*
 * Serializable holder for two counts, followers and follows. Both are ints that read 0 until set
 * and are stored without range checks.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

public class FollowCntInfo implements Serializable {
    int countFollowers;
    int countfollows;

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
