/*
 * Request body for refreshing a cart's selection state: a list of ShopCartRefresh entries, each
 * pairing a cart line id with whether that line is selected. Both types are filled through
 * constructors. The list reference is stored as passed, so later changes to the caller's list show
 * through.
 */
package com.renvozo.nortadex.core.bean.trade.shopcart;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.io.Serializable;
import java.util.List;

public class ShopCartRefreshParam implements IHttpParam {
    private List<ShopCartRefresh> shopCartGoodsSelectionRequests;

    /**
     * No no-argument constructor is declared, so this object can only be built with a list; a null
     * list is stored unchanged.
     */
    public ShopCartRefreshParam( List<ShopCartRefresh> shopCartRefreshes ) {
        this.shopCartGoodsSelectionRequests = shopCartRefreshes;
    }

    public List<ShopCartRefresh> getShopCartGoodsSelectionRequests() {
        return shopCartGoodsSelectionRequests;
    }

    public void setShopCartGoodsSelectionRequests( List<ShopCartRefresh> shopCartGoodsSelectionRequests ) {
        this.shopCartGoodsSelectionRequests = shopCartGoodsSelectionRequests;
    }

    public static class ShopCartRefresh implements Serializable {
        private Long shopcartId;
        private boolean selected;

        /**
         * Likewise the only constructor; shopcartId is boxed and may be null.
         */
        public ShopCartRefresh( Long shopcartId, boolean selected ) {
            this.shopcartId = shopcartId;
            this.selected = selected;
        }

        public Long getShopcartId() {
            return shopcartId;
        }

        public void setShopcartId( Long shopcartId ) {
            this.shopcartId = shopcartId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected( boolean selected ) {
            this.selected = selected;
        }
    }
}
