/*
 * Carries two flags about a user: whether they have products and whether they are followed. It can
 * be serialized.
 */
package com.renvozo.nortadex.attention.bean;

import java.io.Serializable;

public class UserIsRecommendVO implements Serializable{

    /**
     * Both flags default to false until their setters are called.
     */
    boolean hasProducts;

    boolean follow;

    public boolean isHasProducts() {
        return hasProducts;
    }

    public void setHasProducts(boolean hasProducts) {
        this.hasProducts = hasProducts;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isFollow() {
        return follow;
    }
}
