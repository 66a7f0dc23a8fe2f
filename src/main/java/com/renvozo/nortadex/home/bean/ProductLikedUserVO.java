package com.renvozo.nortadex.home.bean;

import com.renvozo.nortadex.mine.bean.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The users who liked a product, as the feed shows them: the first few avatars and the total.
 */
public class ProductLikedUserVO implements Serializable {

    private long productId;
    private int total;
    private List<UserInfo> userBriefVOList;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UserInfo> getUserBriefVOList() {
        if (userBriefVOList == null) {
            userBriefVOList = new ArrayList<>();
        }
        return userBriefVOList;
    }
}
