package com.renvozo.nortadex.core.bean.mpcategory.brands;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 * A group of hot brands (item/brand/popularity answers a list of groups).
 */
public class HotBrandsVO implements IHttpVO {
    private List<HotBrandsItemVO> brands;

    public List<HotBrandsItemVO> getBrands() {
        return brands;
    }

    public void setBrands(List<HotBrandsItemVO> brands) {
        this.brands = brands;
    }
}
