package com.renvozo.businessbase.moduleservice;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.nortadex.core.bean.item.FullAmountActivityInstanceVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemDetailVO;
import com.renvozo.nortadex.core.bean.item.ItemServiceDescVO;
import com.renvozo.nortadex.core.bean.item.ItemSkuVO;

import java.util.ArrayList;

/**
 * Calling launch(context, itemId, null) does not compile: a bare null matches both the String and
 * the deprecated Long overloads. Cast the null to pick one. The SKU panel and buyItem require an
 * AppCompatActivity by type, and the SKU panel takes rushSkuId as an int.
 */
public interface IItemProvider extends IBaseProvider {

    String MODULE_NAME = "item";
    /**
     * The group segment matches MODULE_NAME.
     */
    String MODULE_PATH = "/item/service";

    /**
     * 美品圈详情页
     *
     * @param context
     * @param itemId
     */
    void launch(Context context, long itemId);

    /***
     * 美品圈详情页
     */
    void launch(Context context, long itemId, String from);

    /**
     * 美品圈详情页
     *
     * @param context
     * @param itemId
     * @param skuId
     */
    @Deprecated
    void launch(Context context, long itemId, Long skuId);

    /**
     * inventoryId is a boxed Long the type lets be null. It differs from the three-argument
     * ItemBriefVO overload only by this extra id.
     */
    void launch(Context context, ItemBriefVO itemBrief, Long inventoryId, ImageView imgProductPic);

    /**
     * 美品圈详情页
     *
     * @param context
     * @param item
     */
    void launch(Context context, ItemBriefVO item, ImageView imgProductPic);

    /**
     * 进入美品圈评价列表页
     *
     * @param context
     * @param itemId  商品Id
     */
    void launchPageOfItemCommentDetail(Context context, long itemId);

    /**
     * @param context
     * @param title   页面标题
     * @param url     web url
     */
    void launchPageOfIngredient(Context context, long id, String title, String url);

    /**
     * 为Js打开SkuPanel
     */
    void launchSkuPanelForJs(Context context, long itemId);

    /**
     * 打开SkuPanel
     *
     * @param context activity context, does not allow non-AppCompatActivity
     */
    void launchSkuPanelForShopcart(AppCompatActivity context, long itemId, int rushSkuId,
                                   ItemDetailVO itemDetail, SkuPanelCallback callback);

    /**
     * 购买商品
     *
     * @param context    activity context, does not allow non-AppCompatActivity
     * @param itemId     商品Id
     * @param callback   请求购买商品的回调
     */
    void buyItem(AppCompatActivity context, long itemId, ItemBuyCallback callback);


    /**
     * 购买商品
     *
     * @param context    activity context, does not allow non-AppCompatActivity
     * @param itemDetail 商品信息
     * @param callback   请求购买商品的回调
     */
    void buyItem(AppCompatActivity context, ItemDetailVO itemDetail, ItemBuyCallback callback);

    /**
     * 绑定秒杀商品数据
     *
     * @param root     秒杀商品视图
     * @param itemData 商品信息
     */
    void bindRushBuyData(View root, ItemBriefVO itemData);

    /**
     * 加载秒杀商品容器视图
     *
     * @param parent 容器父类
     * @return 布局
     * @see #bindRushBuyData(View, ItemBriefVO)
     */
    View inflateRushBuyView(ViewGroup parent);


    /**
     * 获取满减活动促销描述
     *
     * @param fullAmountActivity 满减信息
     * @return 满减结果
     */
    ArrayList<ItemServiceDescVO> getFullAmountPromotionDescList(FullAmountActivityInstanceVO fullAmountActivity);

    /**
     * 商品规格服务描述
     *
     * @param fragmentManager support fragmentManager
     * @param serviceDesc     服务描述
     */
    void openServiceDialog(FragmentManager fragmentManager, ItemServiceDescVO serviceDesc);

    /**
     * 商品规格服务描述
     *
     * @param fragmentManager      support fragmentManager
     * @param serviceDescList      服务描述
     * @param longClickedServiceId 长按服务Id
     */
    void openServiceDialog(FragmentManager fragmentManager, ArrayList<ItemServiceDescVO> serviceDescList,
                           String longClickedServiceId);


    /**
     * sku选择回调定义
     */
    interface SkuPanelCallback {
        /**
         * Price arrives as a double and quantity as an int. skuVO is the chosen SKU alongside its
         * spec description and attribute pictures as Strings.
         */
        void onSkuChosen(long itemId, int quantity, double price, String specDetailDesc,
                         String attributePics, ItemSkuVO skuVO);
    }

    /**
     * 购买商品的回调
     */
    interface ItemBuyCallback {
        /**
         * Failure can be reported two ways, onFinish(false) or onError, so implementations should
         * cover both.
         */
        void onStart();

        /**
         * 完成购买请求
         *
         * @param success 是否成功
         */
        void onFinish(boolean success);

        /**
         * 购买失败
         */
        void onError();
    }
}
