/*
 * Request body naming the user id to follow; the no-argument constructor leaves it at 0 until
 * setFollowUserId sets it.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class UserFollowParam implements IHttpParam {
    private long followUserId;

    public UserFollowParam(){

    }

    public UserFollowParam(long followUserId){
        this.followUserId = followUserId;
    }

    public long getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(long followUserId) {
        this.followUserId = followUserId;
    }
}
