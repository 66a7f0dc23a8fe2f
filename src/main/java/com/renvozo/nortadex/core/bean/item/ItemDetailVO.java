/*
 * Extends the basic item with shop and brand data, parameters, SKUs, media lists and descriptions,
 * and merges in two separately loaded parts: a dynamic-info object and an inventory object.
 * Setting the dynamic info copies its status onto the item and its per-SKU prices onto SKUs with a
 * matching id. Setting the inventory copies per-SKU quantities the same way. Both copies run only
 * inside the setters, so skuVOList must already hold the SKUs for them to take effect. Price,
 * shelf, sold-out and activity queries read through to the dynamic info and fall back to base
 * values, false or null without it. getConfirmSkuCntLimit combines one ordered SKU's stock with
 * the activity limit.
 */
package com.renvozo.nortadex.core.bean.item;

import android.util.LongSparseArray;

import com.renvozo.nortadex.core.bean.trade.order.ConfirmTradeOrderVOV2;
import com.renvozo.nortadex.home.item.bean.SaleParamListVO;
import com.renvozo.nortadex.core.bean.trade.order.FullOrderForCreateVO;
import com.renvozo.nortadex.core.bean.trade.order.SubOrderForCreateVO;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Item相关后台回传VO
 */
public class ItemDetailVO extends ItemBasicVO {

    private long shopId;        // 店铺ID
    private long businessId;    // 商家ID
    private Long brandUserId;   // 商品品牌用户ID
    /** 营销标题 */
    private String marketingTitle;

    /** isNeedAntiFake 为1的时候显示防伪入口 */
    private int isNeedAntiFake;
    private String flagUrl;

    private long functionParamId;
    private long componentParamId;
    private long mainComponentParamId;

    /** 销售参数，例如颜色、尺寸之类的 */
    private List<SaleParamListVO> saleParamList;
    /** 商品参数 */
    private List<ItemParamVO> paramList;
    /** 商品SKU */
    private List<ItemSkuVO> skuVOList;
    /** 商品图片列表 */
    private List<ItemPicmapVO> picmapVOList;
    /** 商品视频列表 */
    private List<ItemVideoVO> videoVOList;
    /** 跟读列表 */
    private List<ItemReciteBookVO> reciteBookVOList;
    /** 商品介绍使用H5代码*/
    private String customEditHTML;
    /** 退换货规则 */
    private int returnRule;
    /** 微博内链 */
    private int weiboInnerLink = 0;

    private ItemDescMapVO descMap;

    // 商家名称
    private String consignName;

    // 商标：图片地址
    private String logo;
    // 商标：品牌简介
    private String introduction;
    // 商标：国家原名
    private String countryNameEn;
    // 商标：国家名
    private String countryName;
    // 商标：商标所有方公司主体
    private String companyName;

    /**
     * Marked transient, so default Java serialization skips it; this field and the dynamic-info
     * field below are filled through their setters.
     */
    private transient ItemInventoryVO itemInventoryVO;

    /**
     * 商品动态信息:商品动态信息|活动动态信息
     */
    private transient DynamicItemDetailVO dynamicItemDetailVO;


    public String getMarketingTitle() {
        return marketingTitle;
    }

    public void setMarketingTitle(String marketingTitle) {
        this.marketingTitle = marketingTitle;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public Long getBrandUserId() {
        return brandUserId;
    }

    public void setBrandUserId(Long brandUserId) {
        this.brandUserId = brandUserId;
    }

    public void setIsNeedAntiFake(int isNeedAntiFake) {
        this.isNeedAntiFake = isNeedAntiFake;
    }

    public int getIsNeedAntiFake() {
        return isNeedAntiFake;
    }

    /**
     * True only when the flag is exactly 1; the default 0 and any other value give false.
     */
    public boolean needShowAntiFake() {
        return (1 == isNeedAntiFake);
    }

    public long getFunctionParamId() {
        return functionParamId;
    }

    public void setFunctionParamId(long functionParamId) {
        this.functionParamId = functionParamId;
    }

    public long getComponentParamId() {
        return componentParamId;
    }

    public void setComponentParamId(long componentParamId) {
        this.componentParamId = componentParamId;
    }

    public long getMainComponentParamId() {
        return mainComponentParamId;
    }

    public void setMainComponentParamId(long mainComponentParamId) {
        this.mainComponentParamId = mainComponentParamId;
    }

    public List<SaleParamListVO> getSaleParamList() {
        return saleParamList;
    }

    public void setSaleParamList(List<SaleParamListVO> saleParamList) {
        this.saleParamList = saleParamList;
    }

    public List<ItemParamVO> getParamList() {
        return paramList;
    }

    public void setParamList(List<ItemParamVO> paramList) {
        this.paramList = paramList;
    }

    /**
     * When the field is null, this returns a new empty list without storing it, so anything added
     * to that list is lost and the field stays null.
     */
    public List<ItemSkuVO> getSkuVOList() {
        if (skuVOList == null) {
            return new ArrayList<>();
        }
        return skuVOList;
    }

    /**
     * Decides from saleParamList, not from the SKU list.
     */
    public boolean hasSkuSaleParamOptions() {
        return !CollectionUtils.isEmpty(getSaleParamList());
    }

    public void setSkuVOList(List<ItemSkuVO> skuVOList) {
        this.skuVOList = skuVOList;
    }

    public List<ItemPicmapVO> getPicmapVOList() {
        return picmapVOList;
    }

    public void setPicmapVOList(List<ItemPicmapVO> picmapVOList) {
        this.picmapVOList = picmapVOList;
    }

    public List<ItemVideoVO> getVideoVOList() {
        return videoVOList;
    }

    public void setVideoVOList(List<ItemVideoVO> videoVOList) {
        this.videoVOList = videoVOList;
    }

    public List<ItemReciteBookVO> getReciteBookVOList() {
        return reciteBookVOList;
    }

    public void setReciteBookVOList(List<ItemReciteBookVO> reciteBookVOList) {
        this.reciteBookVOList = reciteBookVOList;
    }

    /**
     * This override and the two after it prefer the dynamic-info prices when that object is set,
     * and otherwise use the base class values.
     */
    @Override
    public double getSalePriceMin() {
        if (null != dynamicItemDetailVO) {
            return dynamicItemDetailVO.getSalePriceMin();
        }
        return super.getSalePriceMin();
    }

    @Override
    public double getMarketPriceMin() {
        if (null != dynamicItemDetailVO) {
            return dynamicItemDetailVO.getMarketPriceMin();
        }
        return super.getMarketPriceMin();
    }

    @Override
    public double getMarketPriceMax() {
        if (null != dynamicItemDetailVO) {
            return dynamicItemDetailVO.getMarketPriceMax();
        }
        return super.getMarketPriceMax();
    }

    public String getCustomEditHTML() {
        return customEditHTML;
    }

    public void setCustomEditHTML(String customEditHTML) {
        this.customEditHTML = customEditHTML;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public void setCountryNameEn(String countryNameEn) {
        this.countryNameEn = countryNameEn;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getConsignName() {
        return consignName;
    }

    public void setConsignName(String consignName) {
        this.consignName = consignName;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }


    public int getReturnRule() {
        return returnRule;
    }

    public void setReturnRule(int returnRule) {
        this.returnRule = returnRule;
    }

    public int getWeiboInnerLink() {
        return weiboInnerLink;
    }

    public void setWeiboInnerLink(int weiboInnerLink) {
        this.weiboInnerLink = weiboInnerLink;
    }

    /**
     * Reads the dynamic info with no null check, so setDynamicItemDetailVO must have been given a
     * non-null object first. The result is true when the item can be sold but total stock is 0 or
     * less. Stock comes from the inventory total when it is set, otherwise from the base total.
     */
    public boolean isSoldOut() {
        return dynamicItemDetailVO.isCanSale() && getTotalSaleStock() <= 0;
    }

    public DynamicItemDetailVO getDynamicItemDetailVO() {
        return dynamicItemDetailVO;
    }

    /**
     * Passing null clears the reference only. Status and SKU prices copied by an earlier call stay
     * in place.
     */
    public void setDynamicItemDetailVO(DynamicItemDetailVO dynamicItemDetailVO) {
        this.dynamicItemDetailVO = dynamicItemDetailVO;
        if(null != dynamicItemDetailVO) {
            setStatus(dynamicItemDetailVO.getStatus());
            updateSkuVOPrice();
        }
    }

    /**
     * 将商品动态信息中的sku价格 更新到 商品详情中的sku信息中
     */
    private void updateSkuVOPrice() {
        // Does nothing when either list is empty. Otherwise it maps SKUs by id so each price entry
        // is found without a nested scan. Price entries whose SKU id matches no SKU are ignored.
        // If two SKUs share an id, the later one replaces the earlier one in the map, and only the
        // later one is updated.
        if(!CollectionUtils.isEmpty(dynamicItemDetailVO.getSkuPrices()) && !CollectionUtils.isEmpty(skuVOList)) {
            LongSparseArray<ItemSkuVO> skuArray = new LongSparseArray<>(skuVOList.size());
            for(ItemSkuVO item : skuVOList) {
                skuArray.put(item.getId(), item);
            }

            ItemSkuVO skuVO;
            for(ItemSkuPriceVO priceItem : dynamicItemDetailVO.getSkuPrices()) {
                skuVO = skuArray.get(priceItem.getSkuId());
                if(null != skuVO) {
                    skuVO.setPromotionPrice(priceItem.getPromotionPrice());
                    skuVO.setSalePrice(priceItem.getSalePrice());
                }
            }
        }
    }

    /**
     * 是否包含有效活动
     */
    public boolean hasEffectActivity() {
        // A rush activity counts whenever it is present, while a discount activity counts only if
        // isValidActivity() is true.
        if(null == dynamicItemDetailVO) {
            return false;
        }
        if(null != dynamicItemDetailVO.getRushActivityInstanceVO()) {
            return true;
        }

        DiscountActivityInstanceVO discountVO = dynamicItemDetailVO.getDiscountActivityInstanceVO();
        return null != discountVO && discountVO.isValidActivity();
    }

    /**
     * 获取抢购对象
     */
    public ItemActivityInstanceVO getRushActivityInstanceVO() {
        if(null != dynamicItemDetailVO) {
            return dynamicItemDetailVO.getRushActivityInstanceVO();
        }
        return null;
    }

    /**
     * 是否包含有效预约活动
     */
    public boolean hasSubscribedActivity() {
        // False when there is no dynamic info or no rush activity; otherwise the rush activity
        // decides.
        ItemActivityInstanceVO activityVO = getRushActivityInstanceVO();
        if(null == activityVO) {
            return false;
        }
        return activityVO.isSubscribeActivity();
    }

    /**
     * 优惠券列表
     */
    public ArrayList<CouponActivityInstanceVO> getCouponActivityInstanceVO() {
        // With no dynamic info this returns null, not an empty list.
        if(null != dynamicItemDetailVO) {
            return dynamicItemDetailVO.getCouponActivityInstanceVOList();
        }
        return null;
    }

    /**
     * 获取折扣活动对象
     */
    public DiscountActivityInstanceVO getDiscountActivityInstanceVO() {
        if(null != dynamicItemDetailVO) {
            return dynamicItemDetailVO.getDiscountActivityInstanceVO();
        }
        return null;
    }

    /**
     * 获取你有你减活动对象
     */
    public ActivityInstanceVO getNynjActivityInstanceVO() {
        if(null != dynamicItemDetailVO) {
            return dynamicItemDetailVO.getNynjActivityInstanceVO();
        }
        return null;
    }

    public ItemInventoryVO getItemInventoryVO() {
        return itemInventoryVO;
    }

    /**
     * The argument must not be null: updateSkuVOInventory reads it right away with no null check.
     */
    public void setItemInventoryVO(ItemInventoryVO itemInventoryVO) {
        this.itemInventoryVO = itemInventoryVO;
        updateSkuVOInventory();
    }

    /**
     * 更新库存信息
     */
    private void updateSkuVOInventory() {
        // Uses the same id-map matching as updateSkuVOPrice, copying both saleQuantity and
        // quantity onto each SKU that matches.
        if(!CollectionUtils.isEmpty(itemInventoryVO.getSkuInventoryVOs()) && !CollectionUtils.isEmpty(skuVOList)) {
            LongSparseArray<ItemSkuVO> skuArray = new LongSparseArray<>(skuVOList.size());
            for(ItemSkuVO item : skuVOList) {
                skuArray.put(item.getId(), item);
            }

            ItemSkuVO skuVO;
            for(SkuInventoryVO skuInventoryVO : itemInventoryVO.getSkuInventoryVOs()) {
                skuVO = skuArray.get(skuInventoryVO.getSkuId());
                if(null != skuVO) {
                    skuVO.setSaleQuantity(skuInventoryVO.getSaleQuantity());
                    skuVO.setQuantity(skuInventoryVO.getQuantity());
                }
            }
        }
    }

    public ItemDescMapVO getDescMap() {
        return descMap;
    }

    public void setDescMap(ItemDescMapVO descMap) {
        this.descMap = descMap;
    }

    /**
     * 获取商品可购买的总数
     */
    public int getConfirmSkuCntLimit(ConfirmTradeOrderVOV2 confirmTradeOrderVO) {
        // Takes the SKU of the first sub-order in the first full order that has any sub-orders.
        // For example, full orders [empty, [sku 88, sku 90]] give 88. Later SKUs are not
        // considered.
        Long skuId = null;
        if (confirmTradeOrderVO.getFullOrderForCreateList() != null) {
            for (FullOrderForCreateVO fullOrderForCreateVO : confirmTradeOrderVO.getFullOrderForCreateList()) {
                if (CollectionUtils.isEmpty(fullOrderForCreateVO.getSubOrderForCreateList())) {
                    continue;
                }
                SubOrderForCreateVO subOrderForCreateVO = fullOrderForCreateVO.getSubOrderForCreateList().get(0);
                skuId = subOrderForCreateVO.getSkuId();
                break;
            }
        }
        // Returns 0 when the order list is null or no full order has a sub-order.
        if (skuId == null) {
            return 0;
        }

        int skuStockNum = 0;
        // Stock stays 0 when the SKU id matches no entry in the SKU list.
        for (ItemSkuVO itemSkuVO : getSkuVOList()) {
            if (skuId.equals(itemSkuVO.getId())) {
                skuStockNum = itemSkuVO.getSaleQuantity();
                break;
            }
        }

        // Without dynamic info the result is 0, even when SKU stock is known.
        if (dynamicItemDetailVO == null) {
            return 0;
        }
        // 然后看活动
        int activityCountLimit = dynamicItemDetailVO.getActivityCountLimit(skuId);
        // A positive activity limit caps the stock: a limit of 2 with stock 5 gives 2. A limit of
        // 0 or less means no cap, so the stock of 5 is returned.
        if (activityCountLimit > 0) {
            return Math.min(activityCountLimit, skuStockNum);
        }
        return skuStockNum;
    }

    private long getTotalSaleStock(){
        if(null != itemInventoryVO){
            return itemInventoryVO.getTotalQuantity();
        }
        return super.getTotalQuantity();
    }

    /**
     * Ignores any base-class shelf state and returns false whenever the dynamic info is absent.
     */
    @Override
    public boolean isOnShelf() {
        return dynamicItemDetailVO != null && dynamicItemDetailVO.isOnShelf();
    }

}
