package com.renvozo.nortadex.home.item.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An item as its detail screen shows it (item/detail): names, brand and country, prices, stock,
 * the sale parameters and SKUs the SKU panel chooses from, its service notes and the activity it
 * takes part in.
 */
public class ItemDetailVO implements Serializable {

    /**
     * The item's state on the shelf, from its status: 1 on the shelf, 0 off it, -1 frozen,
     * -2 before its sale starts.
     */
    public enum ItemStatus {
        OnShelf(1), OffShelf(0), Frozen(-1), PreSale(-2);

        private final int type;

        ItemStatus(int type) {
            this.type = type;
        }

        /** The status code the server uses (see getItemStatus). */
        public int getType() {
            return type;
        }
    }

    private long itemId;
    private String productNameZH;
    private String productNameEN;
    private String itemDesc;
    private String showPicPath;
    private String customEditHTML;
    private long brandId;
    private Long brandUserId;
    private String brandNameZh;
    private String brandNameEn;
    private String logo;
    private String introduction;
    private String countryCode;
    private String countryName;
    private String flagUrl;
    private boolean cross;
    private int isNeedAntiFake;
    private int returnRule;
    private double salePriceMin;
    private double marketPriceMin;
    private double promotionPriceMin;
    private int totalQuantity;
    private int status;
    private boolean canSale = true;
    private boolean collected;
    private List<ItemParamVO> paramList;
    private List<SaleParamListVO> saleParamList;
    private List<ItemSkuVO> skuVOList;
    private List<ServiceDescVO> serviceDescVOList;
    private ItemBusiBasicinfoVO busiBasicinfoVO;
    private ItemActivityInstanceVO activityInstanceVO;
    private List<Long> activityInstanceIds;

    public long getItemId() {
        return itemId;
    }

    public String getProductNameZH() {
        return productNameZH;
    }

    public String getProductNameEN() {
        return productNameEN;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getShowPicPath() {
        return showPicPath;
    }

    public String getCustomEditHTML() {
        return customEditHTML;
    }

    public long getBrandId() {
        return brandId;
    }

    public Long getBrandUserId() {
        return brandUserId;
    }

    public String getBrandNameZh() {
        return brandNameZh;
    }

    public String getBrandNameEn() {
        return brandNameEn;
    }

    public String getLogo() {
        return logo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public boolean isCross() {
        return cross;
    }

    /**
     * The anti-fake entry shows when isNeedAntiFake is 1.
     */
    public boolean needShowAntiFake() {
        return isNeedAntiFake == 1;
    }

    public int getReturnRule() {
        return returnRule;
    }

    public double getSalePriceMin() {
        return salePriceMin;
    }

    public double getMarketPriceMin() {
        return marketPriceMin;
    }

    public double getPromotionPriceMin() {
        return promotionPriceMin;
    }

    /**
     * The price to pay: the activity's price while the item is in an activity, else the sale
     * price.
     */
    public double getDisplayRealPrice() {
        return hasActivity() ? promotionPriceMin : salePriceMin;
    }

    /**
     * The price struck through beside it.
     */
    public double getDisplayOldPrice() {
        return marketPriceMin;
    }

    public ItemStatus getItemStatus() {
        switch (status) {
            case 1:
                return ItemStatus.OnShelf;
            case -1:
                return ItemStatus.Frozen;
            case -2:
                return ItemStatus.PreSale;
            default:
                return ItemStatus.OffShelf;
        }
    }

    /**
     * Sold out when no stock is left or sale is turned off.
     */
    public boolean isSoldOut() {
        return totalQuantity == 0 || !canSale;
    }

    public void setCanSale(boolean canSale) {
        this.canSale = canSale;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public List<ItemParamVO> getParamList() {
        return paramList;
    }

    public List<SaleParamListVO> getSaleParamList() {
        return saleParamList;
    }

    public List<ItemSkuVO> getSkuVOList() {
        return skuVOList;
    }

    public List<ServiceDescVO> getServiceDescVOList() {
        return serviceDescVOList;
    }

    public ItemBusiBasicinfoVO getBusiBasicinfoVO() {
        return busiBasicinfoVO;
    }

    /**
     * The activity the item takes part in; it reads its prices and stock back from this item.
     */
    public ItemActivityInstanceVO getActivityInstanceVO() {
        if (activityInstanceVO != null) {
            activityInstanceVO.setItemDetailVO(this);
        }
        return activityInstanceVO;
    }

    public boolean hasActivity() {
        return activityInstanceVO != null;
    }

    public List<Long> getActivityInstanceIds() {
        return activityInstanceIds;
    }

    /**
     * One service note of the item (genuine goods, returns...).
     */
    public static class ServiceDescVO implements Serializable {
        private String label;
        private String title;
        private String content;

        public String getLabel() {
            return label;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
