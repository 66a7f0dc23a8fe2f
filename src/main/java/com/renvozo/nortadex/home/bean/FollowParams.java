/*
 * Serializable holder of one user id, set at construction and changeable by setter, named for
 * following a user.
 */
package com.renvozo.nortadex.home.bean;

import java.io.Serializable;

public class FollowParams implements Serializable {

    long followUserId;

    public FollowParams(long followUserId) {
        this.followUserId = followUserId;
    }

    public long getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(long followUserId) {
        this.followUserId = followUserId;
    }
}
