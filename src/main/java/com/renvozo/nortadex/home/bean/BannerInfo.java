/*
 * Wraps a list of ImageBean entries as one DisplayableItem, so a whole set of banner images can
 * sit as a single entry among other displayable items.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.adapterdelegate.DisplayableItem;

import java.util.List;

public class BannerInfo implements DisplayableItem {

    private List<ImageBean> bannerList;

    public BannerInfo(List<ImageBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ImageBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<ImageBean> bannerList) {
        this.bannerList = bannerList;
    }
}
