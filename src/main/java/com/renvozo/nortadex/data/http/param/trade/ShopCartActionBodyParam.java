/*
 * Describes a batch of cart edits sent in one request. editList holds ShopCartAction entries, each
 * naming a cart line by shopcartId together with an action string. The subclasses fix that string
 * in their constructors: UpdateAction also carries the new item, sku and quantity, and
 * DeleteAction carries nothing more.
 */
package com.renvozo.nortadex.data.http.param.trade;

import com.renvozo.nortadex.data.http.param.BodyParam;

import java.io.Serializable;
import java.util.List;

public class ShopCartActionBodyParam implements BodyParam {
    public static final String ACTION_UPDATE = "UPDATE";
    public static final String ACTION_DELETE = "DELETE";

    private List<ShopCartAction> editList;

    /**
     * A base entry created directly keeps action null until setAction is called, whereas the
     * subclasses set it on construction.
     */
    public static class ShopCartAction implements Serializable {
        private String action;
        private long shopcartId;

        public long getShopcartId() {
            return shopcartId;
        }

        public void setShopcartId(long shopcartId) {
            this.shopcartId = shopcartId;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

    public static class UpdateAction extends ShopCartAction {
        public UpdateAction() {
            setAction(ACTION_UPDATE);
        }

        private Long itemId;
        private Long skuId;
        /**
         * These boxed fields stay null unless set, so an update may leave item, sku or quantity
         * unspecified.
         */
        private Integer quantity;

        public Long getItemId() {
            return itemId;
        }

        public void setItemId(Long itemId) {
            this.itemId = itemId;
        }

        public Long getSkuId() {
            return skuId;
        }

        public void setSkuId(Long skuId) {
            this.skuId = skuId;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }
    }

    public static class DeleteAction extends ShopCartAction {
        public DeleteAction() {
            setAction(ACTION_DELETE);
        }
    }

    /**
     * The caller's list is stored as given, so changes the caller makes to that list later show in
     * this body.
     */
    public void setEditList(List<ShopCartAction> editList) {
        this.editList = editList;
    }

    public List<ShopCartAction> getEditList() {
        return editList;
    }
}
