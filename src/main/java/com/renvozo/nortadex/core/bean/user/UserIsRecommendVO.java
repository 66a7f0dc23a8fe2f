/*
 * Holds three flags: a follow flag, whether brand products have been claimed, and whether
 * recommended feeds are shown; each is false until set.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class UserIsRecommendVO implements IHttpVO {
    boolean follow;
    boolean hasProducts;// 是否认领品牌商品
    boolean showFeeds;// 是否显示推荐


    public boolean isShowFeeds() {
        return showFeeds;
    }

    public void setShowFeeds(boolean showFeeds) {
        this.showFeeds = showFeeds;
    }

    public boolean isHasProducts() {
        return hasProducts;
    }

    public void setHasProducts(boolean hasProducts) {
        this.hasProducts = hasProducts;
    }

    public void setFollow(boolean follow){
        this.follow = follow;
    }

    public boolean isFollow(){
        return follow;
    }
}
