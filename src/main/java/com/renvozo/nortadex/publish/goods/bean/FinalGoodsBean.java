/*
 * Pairs a location with the publish fields inherited from PublishCommonBean.
 */
package com.renvozo.nortadex.publish.goods.bean;

import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.publish.bean.PublishCommonBean;

import account.AccountManager;

import java.io.Serializable;

/**
 * 商品编辑最终保存bean
 */
public class FinalGoodsBean extends PublishCommonBean implements Serializable {
   private GeoBean geoBean;

   public GeoBean getGeoBean() {
      return geoBean;
   }

   public void setGeoBean(GeoBean geoBean) {
      this.geoBean = geoBean;
   }

   /**
    * Stores geoBean as given, even null, sets the text as description and reads the user id from
    * AccountManager at call time, so whichever account is signed in then becomes the owner.
    */
   public static FinalGoodsBean patchFinalGoodsBean(GeoBean geoBean,String publishContent){
      FinalGoodsBean goodsBean= new FinalGoodsBean();
      goodsBean.setGeoBean(geoBean);
      goodsBean.setDescription(publishContent);
      goodsBean.setUserId(AccountManager.getInstance().getUserId());
      return goodsBean;
   }
}
