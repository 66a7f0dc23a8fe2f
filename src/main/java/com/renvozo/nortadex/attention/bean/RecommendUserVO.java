package com.renvozo.nortadex.attention.bean;

import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A user recommended to follow, with a few of the user's posts (community/user/recommend).
 */
public class RecommendUserVO implements Serializable {

    private UserInfo user;
    private List<ProductVO> products;

    public UserInfo getUser() {
        return user;
    }

    public List<ProductVO> getProducts() {
        return products;
    }
}
