/*
 * Extends the basic item fields with the activities attached to an item, a promotion price, a
 * can-sale flag, a KOL list state and display labels. hasEffectActivity decides whether
 * getDisplayPrice shows the promotion price or the minimum sale price. isSoldOut combines stock
 * with the can-sale flag. LabelV3VO pairs a label text with an ItemLabelType and fills in the
 * FIFTH label's template when the title is read.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class ItemBriefVO extends ItemBasicVO {
    /**
     * Defaults to true, so an item whose flag is never set counts as saleable and only a zero
     * total quantity marks it sold out.
     */
    private boolean canSale=true;
    private ItemActivityInstanceVO activityInstanceVO;
    private DiscountActivityInstanceVO discountActivityInstanceVO;
    private FullAmountActivityInstanceVO fullAmountActivityVO;
    private double promotionPriceMin;
    //商品交易状态
    private int goodsStatus;
    private int monthSales;
    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setPromotionPriceMin(double promotionPriceMin) {
        this.promotionPriceMin = promotionPriceMin;
    }

    public double getPromotionPriceMin() {
        return promotionPriceMin;
    }

    /**
     * Map kolShopStatus to the boolean view used by isKolAdded and setKolAdded.
     */
    private static final int KOL_SHOP_STATUS_NOT_ADD = 0; // kol商品列表-商品服务端，未加入待推广列表
    private static final int KOL_SHOP_STATUS_ADDED = 1; // kol商品列表-商品服务端，已加入待推广列表

    private int kolShopStatus;


    private String marketingSubTitle;

    private ActivityInstanceVO nynjActivityInstanceVO;

    private List<LabelV3VO> labelV3VOList;

    public int getKolShopStatus() {
        return kolShopStatus;
    }

    public void setKolShopStatus(int kolShopStatus) {
        this.kolShopStatus = kolShopStatus;
    }

    public String getMarketingSubTitle() {
        return marketingSubTitle;
    }

    public void setMarketingSubTitle(String marketingSubTitle) {
        this.marketingSubTitle = marketingSubTitle;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(int monthSales) {
        this.monthSales = monthSales;
    }

    /**
     * Total 0 gives true whatever canSale is; a total of 5 with canSale false also gives true, and
     * only a nonzero total with canSale true gives false.
     */
    public boolean isSoldOut() {
        return getTotalQuantity() == 0 || (!isCanSale());
    }

    public boolean isCanSale() {
        return canSale;
    }

    public void setCanSale(boolean canSale) {
        this.canSale = canSale;
    }

    public ItemActivityInstanceVO getActivityInstanceVO() {
        return activityInstanceVO;
    }

    public void setActivityInstanceVO(ItemActivityInstanceVO activityInstanceVO) {
        this.activityInstanceVO = activityInstanceVO;
    }

    public DiscountActivityInstanceVO getDiscountActivityInstanceVO() {
        return discountActivityInstanceVO;
    }

    public void setDiscountActivityInstanceVO(DiscountActivityInstanceVO discountActivityInstanceVO) {
        this.discountActivityInstanceVO = discountActivityInstanceVO;
    }

    public void setNynjActivityInstanceVO(ActivityInstanceVO nynjActivityInstanceVO) {
        this.nynjActivityInstanceVO = nynjActivityInstanceVO;
    }

    public ActivityInstanceVO getNynjActivityInstanceVO() {
        return nynjActivityInstanceVO;
    }

    public void setFullAmountActivityVO(FullAmountActivityInstanceVO fullAmountActivityVO) {
        this.fullAmountActivityVO = fullAmountActivityVO;
    }

    public FullAmountActivityInstanceVO getFullAmountActivityVO() {
        return fullAmountActivityVO;
    }

    /**
     * True as soon as a rush-buy instance is attached; its state is not examined.
     */
    public boolean hasRushBuyActivity(){
        return activityInstanceVO != null;
    }

    /**
     * A rush-buy instance counts just by being present, while a discount counts only when
     * isValidActivity is true. The full-amount and nynj activities never make this true.
     */
    public boolean hasEffectActivity(){
        if ( activityInstanceVO != null){
            return  true;
        }

        //有效的折扣活动
        if (null != discountActivityInstanceVO && discountActivityInstanceVO.isValidActivity()){
            return  true;
        }

        return false;
    }

    /**
     * For example, with a minimum sale price of 100 and a promotion price of 80, a valid discount
     * gives 80 and no effective activity gives 100.
     */
    public double getDisplayPrice(){
        if (hasEffectActivity()) {
            return promotionPriceMin;
        }
        return getSalePriceMin();
    }

    /**
     * Returns null when no discount is attached, otherwise the state taken from the discount's
     * state and time difference.
     */
    public ActivityInstanceVO.ActivityState getDiscountActivityState(){
        if (null == discountActivityInstanceVO){
            return null;
        }
        return discountActivityInstanceVO.getStateTimeDiff().getState();
    }

    /**
     * True stores status 0 (off shelf) and false stores status 1 (on shelf).
     */
    public void setItemStatus(boolean offShelf){
        setStatus(offShelf ? ItemBasicVO.STATUS_OFF_SHELF : ItemBasicVO.STATUS_ON_SHELF);
    }

    /**
     * Only status 1 reads as added; any other stored value reads as not added.
     */
    public boolean isKolAdded() {
        return kolShopStatus == KOL_SHOP_STATUS_ADDED;
    }

    public void setKolAdded(boolean kolAdded) {
        this.kolShopStatus = kolAdded ? KOL_SHOP_STATUS_ADDED : KOL_SHOP_STATUS_NOT_ADD;
    }

    public List<LabelV3VO> getLabelV3VOList() {
        return labelV3VOList;
    }

    public void setLabelV3VOList(List<LabelV3VO> labelV3VOList) {
        this.labelV3VOList = labelV3VOList;
    }


    /**
     * Each constant pairs a numeric label type with its label text. The enum constants are shared
     * singletons, so setLabel changes the label for every user of that constant.
     */
    public enum ItemLabelType {
        FIRST(1, "仅剩x件"),
        SECOND(2, "限时购"),
        THIRD(3, "券"),
        FOURTH(4, "N元任选"),
        /**
         * The only label with a %s placeholder; LabelV3VO.getTitle fills it with the title.
         */
        FIFTH(5, "赚%s"),
        SIXTH(6, "包税"),
        SEVENTH(7, "满返");

        public int type;
        public String label;

        ItemLabelType(int type, String label) {
            this.type = type;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    public static class LabelV3VO implements IHttpVO {
        private String title;
        private String subTitle;

        /**
         * Package-private, so the label type can be read or set here only through the accessors or
         * from the same package.
         */
        ItemLabelType type;

        public ItemLabelType getType() {
            return type;
        }

        public void setType(ItemLabelType type) {
            this.type = type;
        }

        /**
         * For FIFTH the title is inserted into the label template, so a title "5" yields "赚5" and
         * a null title yields "赚null". Every other type, including a null type, returns the raw
         * title.
         */
        public String getTitle() {
            if (type == ItemLabelType.FIFTH){
                return String.format(type.getLabel(),title);
            }
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

    }

}
