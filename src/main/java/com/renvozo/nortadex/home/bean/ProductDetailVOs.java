package com.renvozo.nortadex.home.bean;

import com.renvozo.nortadex.core.bean.product.tag.TagVO;

import java.io.Serializable;
import java.util.List;

/**
 * One picture, video or item of a product (post), with its size and tags. ProductVO hands itself
 * to each of its details when they are read.
 */
public class ProductDetailVOs implements Serializable {

    private long productId;
    private long itemId;
    private int type;
    private String url;
    private int width;
    private int height;
    private List<TagVO> tagsList;
    private transient ProductVO productVO;

    public long getProductId() {
        return productId;
    }

    public long getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<TagVO> getTagsList() {
        return tagsList;
    }

    public ProductVO getProductVO() {
        return productVO;
    }

    public void setProductVO(ProductVO productVO) {
        this.productVO = productVO;
    }
}
