/*
 * Declares the Retrofit endpoints for the shop catalogue and KOL earnings: brand lists, order and
 * details, categories, filtered item lists, item detail and recommendations, activity
 * subscription, the KOL's own item list with adding and batch deleting, and commission overview,
 * count and details. Each method only builds a Call that runs when the caller executes or enqueues
 * it, with replies wrapped in RetrofitResult. The item list and recommendations take their
 * criteria in a POST body, and ItemIdListBody is shared by addKolItems, batchDeleteKolItems and
 * getItemsByIds.
 */
package com.renvozo.nortadex.data.http;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.renvozo.nortadex.data.bean.PageData;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.bean.item.ItemIdListBody;
import com.renvozo.nortadex.data.bean.item.ItemRecommendBody;
import com.renvozo.nortadex.data.http.param.ItemListBody;
import com.renvozo.nortadex.home.item.bean.ItemBrandSeqVO;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;
import com.renvozo.nortadex.home.item.bean.ItemListVO;
import com.renvozo.nortadex.mine.bean.KolCommissionVO;
import com.renvozo.nortadex.mine.bean.MyProfitVo;
import com.renvozo.nortadex.mine.bean.ProfitDetailItem;

import java.io.Serializable;
import java.util.List;


public interface ItemService {

    /**
     * 获取商品品牌筛选列表
     */
    @GET("item/brand/list")
    Call<RetrofitResult<List<ItemBrandVO>>> getItemBrands(@Query("name") String name);
    /**
     * 获取品牌排列顺序
     */
    @GET("item/brand/sequence")
    Call<RetrofitResult<List<ItemBrandSeqVO>>> getItemBrandSequence();


    /**
     * 获取商品类目
     */
    @GET("item/category/list")
    Call<RetrofitResult<ItemCategoryVO>> getItemCategory(@Query("id") long id);

    /**
     * 获取商品品牌详情
     */
    @GET("item/brand")
    Call<RetrofitResult<ItemBrandVO>> getItemBrand(@Query("id") long id);

    /**
     * The filters travel in the ItemListBody sent by POST rather than as query parameters, and the
     * reply is a single ItemListVO rather than a list.
     */
    @POST("item/list")
    Call<RetrofitResult<ItemListVO>> getItemList(@Body ItemListBody body);

    /**
     * The Java parameter itemId is sent under the query name id.
     */
    @GET("item/detail")
    Call<RetrofitResult<ItemDetailVO>> getItemDetail(@Query("id") long itemId);

    /**
     * As with getItemList, the criteria go in a POST body, but here the reply is a plain list of
     * ItemBrief.
     */
    @POST("item/recommend")
    Call<RetrofitResult<List<ItemBrief>>> getRecommendItems(@Body ItemRecommendBody body);

    /**
     * 预约活动
     */
    @POST("promotion/subscribeActivity")
    Call<RetrofitResult<Object>> subscribeActivity(@Body SubscribeActivityBody subscribeActivityBody);

    /**
     * kol设置页获取kol商品列表
     */
    @GET("item/kol/itemlist")
    Call<RetrofitResult<ItemListVO>> getKolItemList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取kol佣金明细
     */
    @GET("finance/kol/commission/list")
    Call<RetrofitResult<PageData<ProfitDetailItem>>> getKolCommissions(@Query("offset") long pageStart, @Query("pageSize") int pageSize);

    /**
     * 添加kol商品
     */
    @POST("item/kol/additem")
    Call<RetrofitResult<Object>> addKolItems(@Body ItemIdListBody addItemBody);

    /**
     * 删除kol设置页商品列表中的商品
     */
    @POST("item/kol/batchdeleteitem")
    Call<RetrofitResult<Object>> batchDeleteKolItems(@Body ItemIdListBody addItemBody);

    /**
     * 获取我的收益数据
     */
    @GET("finance/kol/commission/overview")
    Call<RetrofitResult<MyProfitVo>> getProfitOverview();

    /**
     * 获取佣金数
     */
    @GET("finance/kol/commission/count")
    Call<RetrofitResult<KolCommissionVO>> getCommissionCount();

    /**
     * 根据id获取商品简要信息
     */
    @POST("item/listbyids")
    Call<RetrofitResult<List<ItemBrief>>> getItemsByIds(@Body ItemIdListBody body);

    /**
     * Body for subscribeActivity; it has no constructor taking values, so every field starts null
     * and is filled through the setters. The boxed Long ids, unlike the primitive ids in the other
     * request bodies, can be left unset as null.
     */
    class SubscribeActivityBody implements Serializable {
        Long itemId;
        Long activityInstanceId;
        Long userId;
        /**
         * userName and userTel travel with the ids, so this body carries the subscriber's contact
         * details.
         */
        String userName;
        String userTel;

        public Long getItemId() {
            return itemId;
        }

        public void setItemId(Long itemId) {
            this.itemId = itemId;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public Long getActivityInstanceId() {
            return activityInstanceId;
        }

        public void setActivityInstanceId(Long activityInstanceId) {
            this.activityInstanceId = activityInstanceId;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
