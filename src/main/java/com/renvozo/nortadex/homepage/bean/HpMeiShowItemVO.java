package com.renvozo.nortadex.homepage.bean;

import com.renvozo.nortadex.home.bean.ProductVO;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a user's posts on the user's home page (community/user/products), with the count of
 * all the user's posts.
 */
public class HpMeiShowItemVO implements Serializable {

    private List<ProductVO> list;
    private int count;

    public List<ProductVO> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
