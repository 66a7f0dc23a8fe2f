/*
 * Holds a category page's banner entries as a list of CategoryBannerItemVO; the list starts null
 * and the setter keeps the given reference.
 */
package com.renvozo.nortadex.core.bean.mpcategory.banner;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 * 分类页面的banner vo
 */
public class CategoryBannerVO implements IHttpVO {
    List<CategoryBannerItemVO> bannerVOS;

    public List<CategoryBannerItemVO> getBannerVOS() {
        return bannerVOS;
    }

    public void setBannerVOS(List<CategoryBannerItemVO> bannerVOS) {
        this.bannerVOS = bannerVOS;
    }
}
