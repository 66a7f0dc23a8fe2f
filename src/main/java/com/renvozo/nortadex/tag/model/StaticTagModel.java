/*
 * Pairs a feed product with a tag's display data: newInstance builds a model holding the product
 * plus the item, brand, tag name, location, position, item flag and time range copied from the
 * given TagVO.
 */
package com.renvozo.nortadex.tag.model;

import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.product.tag.TagVO;

public class StaticTagModel extends TagModel{

    FeedProductVO productVO;

    public void setProductVO(FeedProductVO productVO){
        this.productVO = productVO;
    }

    public FeedProductVO getProductVO() {

        return productVO;
    }

    /**
     * tagVO must be non-null; its tagId and front-category fields are not carried over, so the
     * model compares by location and time in equals.
     */
    public static StaticTagModel newInstance(FeedProductVO productVO, TagVO tagVO){
        StaticTagModel model = new StaticTagModel();
        model.setProductVO(productVO);
        model.setItemName(tagVO.getItemName());
        model.setItemId(tagVO.getItemId());
        model.setBrandName(tagVO.getBrandName());
        model.setBrandId(tagVO.getBrandId());
        model.setTagName(tagVO.getTagName());
        model.setLocationX(tagVO.getLocationX());
        model.setLocationY(tagVO.getLocationY());
        model.setPosition(tagVO.getPosition());
        model.setIsItem(tagVO.getIsItem());
        model.setStartTime(tagVO.getStartTime());
        model.setEndTime(tagVO.getEndTime());
        return model;

    }
}
