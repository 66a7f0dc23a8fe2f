package com.renvozo.nortadex.mine.adapter;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.bean.ProductVO;

import java.util.List;

/**
 * The grid of collected posts: the same cells as the user's own posts, under the names the
 * collection list calls.
 */
public class CollectionAdapter extends MyShowListAdapter {

    public void setData(List<ProductVO> products) {
        setItems(products);
    }

    public void appendData(List<ProductVO> products) {
        appendItems(products);
    }

    public boolean containsItem(long itemId) {
        return hasBrief(itemId);
    }

    public void updateBriefs(List<ItemBrief> briefs) {
        cacheBriefs(briefs);
    }
}
