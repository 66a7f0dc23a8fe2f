package com.renvozo.nortadex.data.http;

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

import ko.b_2;
import kq.a_2;
import kq.f_2;
import kq.o_2;
import kq.t_2;

/**
 * Item, KOL item, commission and activity endpoints. Paging names differ: getKolItemList sends
 * pageNo, while getKolCommissions sends a long offset and returns PageData.
 */
public interface ItemService {

    /**
     * 获取商品品牌筛选列表
     */
    @f_2(a = "item/brand/list")
    b_2<RetrofitResult<List<ItemBrandVO>>> getItemBrands(@t_2(a = "name") String name);
    /**
     * 获取品牌排列顺序
     */
    @f_2(a = "item/brand/sequence")
    b_2<RetrofitResult<List<ItemBrandSeqVO>>> getItemBrandSequence();


    /**
     * 获取商品类目
     */
    @f_2(a = "item/category/list")
    b_2<RetrofitResult<ItemCategoryVO>> getItemCategory(@t_2(a = "id") long id);

    /**
     * 获取商品品牌详情
     */
    @f_2(a = "item/brand")
    b_2<RetrofitResult<ItemBrandVO>> getItemBrand(@t_2(a="id") long id);

    /**
     * All list filters travel in ItemListBody, unlike getItemBrand and getItemCategory, which take
     * a single id.
     */
    @o_2(a = "item/list")
    b_2<RetrofitResult<ItemListVO>> getItemList(@a_2 ItemListBody body);

    /**
     * The Java parameter itemId is sent under the name "id".
     */
    @kq.f_2(a = "item/detail")
    b_2<RetrofitResult<ItemDetailVO>> getItemDetail(@t_2(a = "id") long itemId);

    /**
     * The result is a plain list, not PageData, so no offset comes back for the next request.
     */
    @o_2(a = "item/recommend")
    b_2<RetrofitResult<List<ItemBrief>>> getRecommendItems(@a_2 ItemRecommendBody body);

    /**
     * 预约活动
     */
    @o_2(a="promotion/subscribeActivity")
    ko.b_2<RetrofitResult<Object>> subscribeActivity(@a_2 SubscribeActivityBody subscribeActivityBody);

    /**
     * kol设置页获取kol商品列表
     */
    @kq.f_2(a = "item/kol/itemlist")
    b_2<RetrofitResult<ItemListVO>> getKolItemList(@t_2(a = "pageNo") int pageNo, @t_2(a = "pageSize") int pageSize);

    /**
     * 获取kol佣金明细
     */
    @f_2(a = "finance/kol/commission/list")
    b_2<RetrofitResult<PageData<ProfitDetailItem>>> getKolCommissions(@t_2(a = "offset") long pageStart, @t_2(a = "pageSize") int pageSize);

    /**
     * 添加kol商品
     */
    @o_2(a = "item/kol/additem")
    b_2<RetrofitResult<Object>> addKolItems(@a_2 ItemIdListBody addItemBody);

    /**
     * 删除kol设置页商品列表中的商品
     */
    @o_2(a = "item/kol/batchdeleteitem")
    b_2<RetrofitResult<Object>> batchDeleteKolItems(@a_2 ItemIdListBody addItemBody);

    /**
     * 获取我的收益数据
     */
    @f_2(a = "finance/kol/commission/overview")
    b_2<RetrofitResult<MyProfitVo>> getProfitOverview();

    /**
     * 获取佣金数
     */
    @f_2(a = "finance/kol/commission/count")
    b_2<RetrofitResult<KolCommissionVO>> getCommissionCount();

    /**
     * 根据id获取商品简要信息
     */
    @o_2(a = "item/listbyids")
    b_2<RetrofitResult<List<ItemBrief>>> getItemsByIds(@a_2 ItemIdListBody body);

    /**
     * Body for subscribeActivity. There is no constructor taking values, so every field has to be
     * set through its setter. Fields are boxed or String, so any left unset is null rather than 0.
     */
    class SubscribeActivityBody implements Serializable {
        /**
         * These fields have package access; code outside this package reads and writes them
         * through the accessors.
         */
        Long itemId;
        Long activityInstanceId;
        Long userId;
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
