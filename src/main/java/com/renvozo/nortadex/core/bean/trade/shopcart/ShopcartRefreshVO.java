/*
 * Response holding the refreshed cart lines as ShopcartSkuVO entries, read and replaced only
 * through its accessor pair.
 */
package com.renvozo.nortadex.core.bean.trade.shopcart;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class ShopcartRefreshVO implements IHttpVO {

    private List<ShopcartSkuVO> refreshList;

    public List<ShopcartSkuVO> getRefreshList() {
        return refreshList;
    }

    public void setRefreshList(List<ShopcartSkuVO> refreshList) {
        this.refreshList = refreshList;
    }
}
