/*
 * Describes one cart line: the SKU and item it refers to, its prices, quantity, stock and
 * cross-border flags, freight text and activity discounts. Alongside this data it keeps transient
 * client-side state: the choosed flag, a back reference to its ShopcartGroupVO, and
 * currentCancelChoosed, which setChoosed updates together with choosed. equals and hashCode rest
 * on skuId alone, so two lines for the same SKU count as equal in sets and maps.
 */
package com.renvozo.nortadex.core.bean.trade.shopcart;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.item.ActivityInfoVO;

import java.util.List;

public class ShopcartSkuVO implements IHttpVO {

    /**
     * Int codes 0 to 3 declared beside the int goods_status field; no method in this class maps
     * between them.
     */
    public static final int NORMAL = 0;
    public static final int EXPIRE = 1;
    public static final int SALE_OUT = 2;
    public static final int OFFSET = 3;

    /**
     * Activity entries whose discountAmount values ShopcartGroupVO subtracts from the chosen
     * total; may be null.
     */
    private List<ActivityInfoVO> activityInfoDTOs;
    private long id;
    private long shopId;
    private long businessId;

    private long warehouseId;
    private long itemId;
    private String itemName;
    private long skuId;
    private String skuPicUrl;
    private String skuShowAttribute;
    private int logisticsMode;
    private double salesPrice;
    private double marketPrice;
    private double currentPrice;
    private double diffPrice;
    /**
     * ShopcartGroupVO.getFreeFreightMoneyLimitNew multiplies this by currentPrice, so it sets each
     * chosen line's share of the total.
     */
    private int quantity;
    private long gmtModified; // 最后修改时间
    private int salesQuantity; // 购买销量

    private boolean expire; // true for expire, false for normal

    private int goods_status;

    private boolean cross; // 是否跨境商品

    private String goodsMsg; // 跨境商品海关备案提示信息

    private int buyLimitQuantity;

    /**
     * Defaults to true, so a line stays buyable unless the data or a caller sets it to false; the
     * other booleans default to false.
     */
    private boolean canBuy=true;

    private RelationParam relationParam;

    private boolean freeFee;
    private String freightFeeText;

    /**
     * These three are transient, so Java serialization, where it applies, skips them, and a
     * restored copy comes back with false, null and false.
     */
    private transient boolean choosed = false;
    /**
     * Back reference to the owning group. Nothing here fills it in, so whoever builds the list
     * must assign it.
     */
    private transient ShopcartGroupVO skuGroup;
    private transient boolean currentCancelChoosed = false;

    public void setSkuGroup(ShopcartGroupVO skuGroup) {
        this.skuGroup = skuGroup;
    }

    public ShopcartGroupVO getSkuGroup() {
        return skuGroup;
    }

    /**
     * Keeps currentCancelChoosed as the inverse of choosed; a later setCurrentCancelChoosed call
     * can break that pairing. ShopcartGroupVO.setChoosed reaches here once for each line.
     */
    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
        this.currentCancelChoosed = !choosed;
    }

    public boolean isCurrentCancelChoosed() {
        return currentCancelChoosed;
    }

    public void setCurrentCancelChoosed(boolean currentCancelChoosed) {
        this.currentCancelChoosed = currentCancelChoosed;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public boolean isFreeFee() {
        return freeFee;
    }

    public void setFreeFee(boolean freeFee) {
        this.freeFee = freeFee;
    }

    public String getFreightFeeText() {
        return freightFeeText;
    }

    public void setFreightFeeText(String freightFeeText) {
        this.freightFeeText = freightFeeText;
    }

    public RelationParam getRelationParam() {
        return relationParam;
    }

    public void setRelationParam(RelationParam relationParam) {
        this.relationParam = relationParam;
    }

    public List<ActivityInfoVO> getActivityInfoDTOs() {
        return activityInfoDTOs;
    }

    public void setActivityInfoDTOs(List<ActivityInfoVO> activityInfoDTOs) {
        this.activityInfoDTOs = activityInfoDTOs;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public int getBuyLimitQuantity() {
        return buyLimitQuantity;
    }

    public void setBuyLimitQuantity(int buyLimitQuantity) {
        this.buyLimitQuantity = buyLimitQuantity;
    }

    public String getGoodsMsg() {
        return goodsMsg;
    }

    public void setGoodsMsg( String goodsMsg ) {
        this.goodsMsg = goodsMsg;
    }

    public boolean isCross() {
        return cross;
    }

    public void setCross( boolean cross ) {
        this.cross = cross;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public void setGoods_status( int goods_status ) {
        this.goods_status = goods_status;
    }

    public void setExpire( boolean isExpire ) {
        this.expire = isExpire;
    }

    public boolean isExpire() {
        return expire;
    }

    public long getId() {
        return id;
    }

    public void setId( long id ) {
        this.id = id;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId( long shopId ) {
        this.shopId = shopId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId( long businessId ) {
        this.businessId = businessId;
    }

    public long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId( long warehouseId ) {
        this.warehouseId = warehouseId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId( long itemId ) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName( String itemName ) {
        this.itemName = itemName;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId( long skuId ) {
        this.skuId = skuId;
    }

    public String getSkuPicUrl() {
        return skuPicUrl;
    }

    public void setSkuPicUrl( String skuPicUrl ) {
        this.skuPicUrl = skuPicUrl;
    }

    public String getSkuShowAttribute() {
        return skuShowAttribute;
    }

    public void setSkuShowAttribute( String skuShowAttribute ) {
        this.skuShowAttribute = skuShowAttribute;
    }

    public int getLogisticsMode() {
        return logisticsMode;
    }

    public void setLogisticsMode( int logisticsMode ) {
        this.logisticsMode = logisticsMode;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice( double salesPrice ) {
        this.salesPrice = salesPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice( double marketPrice ) {
        this.marketPrice = marketPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice( double currentPrice ) {
        this.currentPrice = currentPrice;
    }

    public double getDiffPrice() {
        return diffPrice;
    }

    public void setDiffPrice( double diffPrice ) {
        this.diffPrice = diffPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity( int quantity ) {
        this.quantity = quantity;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified( long gmtModified ) {
        this.gmtModified = gmtModified;
    }

    public void setSalesQuantity( int salesQuantity ) {
        this.salesQuantity = salesQuantity;
    }

    public int getSalesQuantity() {
        return salesQuantity;
    }

    /**
     * Any non-null argument is cast to ShopcartSkuVO, so it has to be one. Two lines are equal
     * when their skuId values match, whatever their id, quantity or prices.
     */
    @Override
    public boolean equals( Object o ) {
        if (o != null) {
            ShopcartSkuVO skuVO = (ShopcartSkuVO) o;
            return skuId == skuVO.getSkuId();
        }
        return false;
    }

    /**
     * Folds the 64-bit skuId into 32 bits by XOR-ing its high and low halves, the same as
     * Long.hashCode, so equal skuIds give equal hashes. Example: skuId 5 gives 5, and skuId 2^32 +
     * 1 gives 2^32 after the XOR, which casts to 0.
     */
    @Override
    public int hashCode() {
        return (int) (skuId ^ (skuId >>> 32));
    }
}
