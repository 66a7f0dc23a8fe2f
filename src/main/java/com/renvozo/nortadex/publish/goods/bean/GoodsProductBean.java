/*
 * Describes a product post by adding item id, product text and price to the PublishCommonBean
 * fields. One factory builds it from an ItemBrief for a new post, the other from values kept with
 * a draft; both set type 3, copy latitude, longitude and address only when a location is given,
 * and take the user id from AccountManager at call time.
 */
package com.renvozo.nortadex.publish.goods.bean;

import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.publish.bean.PublishCommonBean;

import account.AccountManager;

import java.io.Serializable;
import java.util.Date;

public class GoodsProductBean extends PublishCommonBean implements Serializable {
    long itemId;// 商品id
    String productDesc;
    double productPrice;// 商品价格

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * item must not be null, since its id, getProductNameZH, minimum sale price and picture path
     * are read straight away; a null geoBean simply leaves the location fields unset.
     */
    public static GoodsProductBean patchGoodsProductBean(ItemBrief item, GeoBean geoBean,
                                                         String content) {
        GoodsProductBean productBean = new GoodsProductBean();
        productBean.setType(3);
        productBean.setItemId(item.getId());
        productBean.setProductDesc(item.getProductNameZH());
        productBean.setProductPrice(item.getSalePriceMin());
        productBean.setCoverPic(item.getShowPicPath());
        if (geoBean != null) {
            productBean.setLng(geoBean.getLongitude());
            productBean.setLat(geoBean.getLatitude());
            productBean.setPubAddress(geoBean.getMpLocation());
        }
        productBean.setDescription(content);
        productBean.setUserId(AccountManager.getInstance().getUserId());
        return productBean;
    }

    /**
     * Unlike the ItemBrief factory, this copies draftDate and draftId and takes picture, product
     * text and price directly as arguments; the user id still comes from the current account, not
     * from the draft.
     */
    public static GoodsProductBean patchGoodsProductDraftBean(java.util.Date draftDate, long draftId,
    String description,GeoBean geoBean,long itemId,String pic,String productDesc,double price){
        GoodsProductBean productBean = new GoodsProductBean();
        productBean.setType(3);
        productBean.setDraftDate(draftDate);
        productBean.setDraftId(draftId);
        productBean.setItemId(itemId);
        productBean.setDescription(description);
        if(geoBean!=null) {
            productBean.setLat(geoBean.getLatitude());
            productBean.setLng(geoBean.getLongitude());
            productBean.setPubAddress(geoBean.getMpLocation());
        }
        productBean.setCoverPic(pic);
        productBean.setProductDesc(productDesc);
        productBean.setProductPrice(price);
        productBean.setUserId(AccountManager.getInstance().getUserId());
        return productBean;
    }
}
