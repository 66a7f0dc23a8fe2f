/*
 * Real-time detail data for one item: sale and shelf state, collection and KOL-shop state, prices,
 * activities, SKU prices, a purchase rule and a comment summary. Most members just hold values;
 * the derived ones read across them: promotion prices fall back to sale prices, the rush-buy
 * activity is found in the typed activity list, and a SKU's purchase limit joins the SKU price
 * entry with the item-level activity rule by activity instance id. Lookups return null or 0
 * instead of failing when a list or object is absent.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 获取商品实时数据对象
 */
public class DynamicItemDetailVO implements IHttpVO {

	/**
	 * Value of kolShopStatus meaning the item has been added; isAdded2KolShop compares against it.
	 */
	public static final int KOL_STATUS_ADDED = 1;

	private long itemId;
	// 是否在售
	private boolean canSale = true;

	private List<Long> activityIds;// 当前商品所有参与的活动ID

	// 是否收藏
	private boolean collected;
	// 是否已添加至锦囊
	private int kolShopStatus;
	// 实时活动列表
	private List<ActivityInstanceTypeVO> activityInstanceTypeVOList;

	// 商品上下架状态（1表示上架）
	private int status;
	// 活动使用情形
	private ActivityRuleVO activityRuleVOForItem;
	// sku的价格
	private List<ItemSkuPriceVO> skuPrices;
	// 评论实体类
	private ItemCommentVO itemCommentVO;

	// 价格降低提醒语
	private String detailPromotionTips;
	// 详情页coupon预览
	private String couponUsePreview;
	// 动态券说明apimap
	private DynamicDescMapVO dynamicDescMap;

	// 优惠券活动 rushcoupon
	private ArrayList<CouponActivityInstanceVO> couponActivityInstanceVOList;

	// 折扣活动
	private DiscountActivityInstanceVO discountActivityInstanceVO;
	// n元n件活动
	private ActivityInstanceVO nynjActivityInstanceVO;
	// 满额返活动
	private FullAmountActivityInstanceVO fullAmountActivityVO;
	// 最低折扣价格
	private Double promotionPriceMin;
	// 最高折扣价
	private Double promotionPriceMax;
	// 最低价
	private double salePriceMin;
	// 最高价
	private double salePriceMax;
	// 最低市场价
	private double marketPriceMin;
	// 最高市场价
	private double marketPriceMax;

	public ArrayList<CouponActivityInstanceVO> getCouponActivityInstanceVOList() {
		return couponActivityInstanceVOList;
	}

	public void setCouponActivityInstanceVOList(
			ArrayList<CouponActivityInstanceVO> couponActivityInstanceVOList) {
		this.couponActivityInstanceVOList = couponActivityInstanceVOList;
	}

	public DiscountActivityInstanceVO getDiscountActivityInstanceVO() {
		return discountActivityInstanceVO;
	}

	public void setDiscountActivityInstanceVO(
			DiscountActivityInstanceVO discountActivityInstanceVO) {
		this.discountActivityInstanceVO = discountActivityInstanceVO;
	}

	/**
	 * Typed as the base ActivityInstanceVO, so only the common fields and state logic are
	 * available for this activity.
	 */
	public ActivityInstanceVO getNynjActivityInstanceVO() {
		return nynjActivityInstanceVO;
	}

	public void setNynjActivityInstanceVO(
			ActivityInstanceVO nynjActivityInstanceVO) {
		this.nynjActivityInstanceVO = nynjActivityInstanceVO;
	}

	public FullAmountActivityInstanceVO getFullAmountActivityVO() {
		return fullAmountActivityVO;
	}

	public void setFullAmountActivityVO(FullAmountActivityInstanceVO fullAmountActivityVO) {
		this.fullAmountActivityVO = fullAmountActivityVO;
	}

	/**
	 * Falls back to salePriceMin while no promotion price has been set; for example, a sale
	 * minimum of 59.0 with no promotion gives 59.0.
	 */
	public double getPromotionPriceMin() {
		return promotionPriceMin == null ? salePriceMin : promotionPriceMin;
	}

	/**
	 * Boxes the value into the field, so after any call the getter stops falling back to the sale
	 * price.
	 */
	public void setPromotionPriceMin(double promotionPriceMin) {
		this.promotionPriceMin = promotionPriceMin;
	}

	/**
	 * Same fallback as the minimum, using salePriceMax.
	 */
	public double getPromotionPriceMax() {
		return promotionPriceMax == null ? salePriceMax : promotionPriceMax;
	}

	public void setPromotionPriceMax(double promotionPriceMax) {
		this.promotionPriceMax = promotionPriceMax;
	}

	public double getSalePriceMin() {
		return salePriceMin;
	}

	public void setSalePriceMin(double salePriceMin) {
		this.salePriceMin = salePriceMin;
	}

	public double getSalePriceMax() {
		return salePriceMax;
	}

	public void setSalePriceMax(double salePriceMax) {
		this.salePriceMax = salePriceMax;
	}

	public double getMarketPriceMin() {
		return marketPriceMin;
	}

	public void setMarketPriceMin(double marketPriceMin) {
		this.marketPriceMin = marketPriceMin;
	}

	public double getMarketPriceMax() {
		return marketPriceMax;
	}

	public void setMarketPriceMax(double marketPriceMax) {
		this.marketPriceMax = marketPriceMax;
	}

	/**
	 * canSale starts true, so the item counts as on sale until it is set otherwise.
	 */
	public boolean isCanSale() {
		return canSale;
	}

	public void setCanSale(boolean canSale) {
		this.canSale = canSale;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public List<Long> getActivityIds() {
		return activityIds;
	}

	public void setActivityIds(List<Long> activityIds) {
		this.activityIds = activityIds;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public int getKolShopStatus() {
		return kolShopStatus;
	}

	/**
	 * True only when kolShopStatus is KOL_STATUS_ADDED; the default 0 means not added.
	 */
	public boolean isAdded2KolShop() {
		return kolShopStatus == KOL_STATUS_ADDED;
	}

	public void setKolShopStatus(int kolShopStatus) {
		this.kolShopStatus = kolShopStatus;
	}

	/**
	 * getRushActivityInstanceVO reads this list; each entry's datas holds the instances for its
	 * type.
	 */
	public List<ActivityInstanceTypeVO> getActivityInstanceTypeVOList() {
		return activityInstanceTypeVOList;
	}

	public void setActivityInstanceTypeVOList(List<ActivityInstanceTypeVO> activityInstanceTypeVOList) {
		this.activityInstanceTypeVOList = activityInstanceTypeVOList;
	}

	/**
	 * Scans the typed activity list in order and returns the first instance of the first rush-buy
	 * entry with a non-empty list; entries with a null or empty list are skipped, so a later
	 * rush-buy entry can still supply one. Returns null when the list is missing, is empty or has
	 * no usable rush-buy entry.
	 */
	public ItemActivityInstanceVO getRushActivityInstanceVO() {
		if (activityInstanceTypeVOList != null && activityInstanceTypeVOList.size() > 0) {
			for (ActivityInstanceTypeVO tmp : activityInstanceTypeVOList) {
				if (tmp.isRushBuyActivity()) {
					List<ItemActivityInstanceVO> activityInstanceVOList = tmp.getDatas();
					if (activityInstanceVOList != null && activityInstanceVOList.size() > 0) {
						return activityInstanceVOList.get(0);
					}
				}
			}
		}

		return null;
	}

	public ActivityRuleVO getActivityRuleVOForItem() {
		return activityRuleVOForItem;
	}

	public void setActivityRuleVOForItem(ActivityRuleVO activityRuleVOForItem) {
		this.activityRuleVOForItem = activityRuleVOForItem;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Only status 1 counts as on shelf; any other value, including the default 0, counts as off.
	 */
	public boolean isOnShelf() {
		return status == 1;
	}

	public List<ItemSkuPriceVO> getSkuPrices() {
		return skuPrices;
	}

	public void setSkuPrices(List<ItemSkuPriceVO> skuPrices) {
		this.skuPrices = skuPrices;
	}

	public ItemCommentVO getItemCommentVO() {
		return itemCommentVO;
	}

	public void setItemCommentVO(ItemCommentVO itemCommentVO) {
		this.itemCommentVO = itemCommentVO;
	}

	public void setDetailPromotionTips(String detailPromotionTips) {
		this.detailPromotionTips = detailPromotionTips;
	}

	public String getDetailPromotionTips() {
		return detailPromotionTips;
	}

	public void setCouponUsePreview(String couponUsePreview) {
		this.couponUsePreview = couponUsePreview;
	}

	public String getCouponUsePreview() {
		return couponUsePreview;
	}

	public void setDynamicDescMap(DynamicDescMapVO dynamicDescMap) {
		this.dynamicDescMap = dynamicDescMap;
	}

	public DynamicDescMapVO getDynamicDescMap() {
		return dynamicDescMap;
	}

	/**
	 * Purchase limit for one SKU. Gives 0 when the SKU is not found, its type is 0 or its activity
	 * instance id is 0, or the rule has no limit amount; type 3 never gets a limit. Example: SKU type 1, instance 42, rule instance
	 * 42 with limit 2 gives 2; rule instance 43 gives 0.
	 */
	public int getActivityCountLimit(Long skuId) {
		ItemSkuPriceVO itemSkuPriceVO = getItemSkuPriceVOBySkuId(skuId);
		int result = 0;
		if (itemSkuPriceVO == null || itemSkuPriceVO.getType() == 0 || itemSkuPriceVO.getActivityInstanceVOId() == 0) {
			return 0;
		}
		// The rule is a single item-level object, so only the SKU whose activity instance id
		// matches it can receive its limit; other activity SKUs get 0.
		if (itemSkuPriceVO.getType() != 3 && activityRuleVOForItem != null) {
			// limitAmount is unboxed only after the null test, so a rule without an amount leaves
			// result at 0.
			if (activityRuleVOForItem.getActivityInstanceVOId() == itemSkuPriceVO.getActivityInstanceVOId() && activityRuleVOForItem.getLimitAmount() != null) {
				result = activityRuleVOForItem.getLimitAmount();
			}
		}
		return result;
	}

	// 根据中skuId取得当前SkuPrice信息，如果找不到或者skuPrices为空返回null
	public ItemSkuPriceVO getItemSkuPriceVOBySkuId(Long skuId) {

		// A null list returns null; an empty list falls through the loop and also returns null.
		if (skuPrices == null) {
			return null;
		}

		ItemSkuPriceVO foundItemSkuPriceVO = null;

		// Linear scan that stops at the first matching entry, so with duplicate skuIds only the
		// earliest is returned.
		for (ItemSkuPriceVO tmpItemSkuPriceVO : skuPrices) {
			if (tmpItemSkuPriceVO.getSkuId() == skuId) {
				foundItemSkuPriceVO = tmpItemSkuPriceVO;
				break;
			}
		}

		if (foundItemSkuPriceVO != null) {
			return foundItemSkuPriceVO;
		}

		return null;
	}

	/**
	 * Returns the comment count from itemCommentVO, or 0 when no comment object was received.
	 */
	public int getGoodCommentNum() {
		if (itemCommentVO != null) {
			return itemCommentVO.getCommentCount();
		}

		return 0;
	}

}
