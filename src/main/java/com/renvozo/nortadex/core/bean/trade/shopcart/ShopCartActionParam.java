/*
 * Builds the request body for editing shopping cart lines. editList holds ShopCartAction entries,
 * each naming a cart line by shopcartId and carrying an action string. UpdateAction and
 * DeleteAction fix that string in their constructors, and UpdateAction adds item, SKU and
 * quantity, so one list can mix updates and deletions.
 */
package com.renvozo.nortadex.core.bean.trade.shopcart;

import com.renvozo.nortadex.core.bean.IHttpParam;

import java.io.Serializable;
import java.util.List;

public class ShopCartActionParam implements IHttpParam {

    public static final String ACTION_DELETE = "DELETE";
    public static final String ACTION_UPDATE = "UPDATE";

    //actions
    private List<ShopCartAction> editList;

    public ShopCartActionParam() {
    }

    public void setEditList( List<ShopCartAction> editList ) {
        this.editList = editList;
    }

    public List<ShopCartAction> getEditList() {
        return editList;
    }

    public static class UpdateAction extends ShopCartAction {
        /**
         * Boxed fields stay null until set, so an update can leave the item, SKU or quantity
         * unspecified.
         */
        private Long itemId;
        private Long skuId;
        private Integer quantity;

        /**
         * Setting the action here means every new UpdateAction already says UPDATE; a later
         * setAction call can still overwrite it.
         */
        public UpdateAction() {
            super();
            setAction(ACTION_UPDATE);
        }

        public Long getItemId() {
            return itemId;
        }

        public void setItemId( Long itemId ) {
            this.itemId = itemId;
        }

        public Long getSkuId() {
            return skuId;
        }

        public void setSkuId( Long skuId ) {
            this.skuId = skuId;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity( Integer quantity ) {
            this.quantity = quantity;
        }
    }

    public static class DeleteAction extends ShopCartAction {

        /**
         * A delete needs only the inherited shopcartId, so this constructor just stamps DELETE.
         */
        public DeleteAction() {
            super();
            setAction(ACTION_DELETE);
        }
    }

    /**
     * Serializable base for both actions. A plain instance has a null action and a shopcartId of 0
     * until its setters are called.
     */
    public static class ShopCartAction implements Serializable {
        private long shopcartId;
        // "DELETE" , "UPDATE"
        private String action;

        public long getShopcartId() {
            return shopcartId;
        }

        public void setShopcartId( long shopcartId ) {
            this.shopcartId = shopcartId;
        }

        public String getAction() {
            return action;
        }

        public void setAction( String action ) {
            this.action = action;
        }
    }
}
