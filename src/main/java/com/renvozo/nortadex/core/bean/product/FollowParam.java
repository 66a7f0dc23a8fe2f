/*
 * Serializable holder of one followUserId; there is no no-argument constructor, so every instance
 * is built with an id.
 */
package com.renvozo.nortadex.core.bean.product;

import java.io.Serializable;

public class FollowParam implements Serializable {
    long followUserId;

    public FollowParam(long followUserId) {
        this.followUserId = followUserId;
    }

    public long getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(long followUserId) {
        this.followUserId = followUserId;
    }
}
