/*
 * Displayable model of one product entry with the product's id, type and ProductVO. Related items
 * can be loaded later. Observers are held through WeakReference, so a registered observer never
 * keeps itself alive through this model. Calling setRelatedItems stores the list and then notifies
 * any live observer synchronously on the caller's thread. Three subclasses separate picture, video
 * and item entries. The item subclass adds an ItemBrief with its own observer, which follows the
 * same register-then-notify pattern.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.data.bean.item.ItemBrief;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProductContentModel implements DisplayableItem {

    private long id;

    private int type;

    private boolean isFollowFeed = false;

    private ProductVO productVO;

    private boolean isOpenRelevant = false;

    /**
     * Weakly held, so once the observer is garbage collected get() returns null and the next
     * registration is accepted.
     */
    private WeakReference<RelatedItemsLoadObserver> relatedItemsLoadObserverRef;

    private List<ItemBrief> relatedItemsModels;

    /**
     * A second registration is ignored while the first observer is still reachable. For example,
     * registering A and then B leaves A as the one notified, unless A has been collected.
     */
    public void setRelatedItemsLoadObserver(RelatedItemsLoadObserver obServer) {
        // only replaced when no live observer is held
        if (null == relatedItemsLoadObserverRef || null == relatedItemsLoadObserverRef.get()) {
            relatedItemsLoadObserverRef = new WeakReference<>(obServer);
        }
    }

    public void setFollowFeed(boolean followFeed) {
        isFollowFeed = followFeed;
    }

    public boolean isFollowFeed() {
        return isFollowFeed;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ProductVO getProductVO() {
        return productVO;
    }

    public void setProductVO(ProductVO productVO) {
        this.productVO = productVO;
    }





    public boolean isOpenRelevant() {
        return isOpenRelevant;
    }

    public void setOpenRelevant(boolean openRelevant) {
        isOpenRelevant = openRelevant;
    }



    public List<ItemBrief> getRelatedItems() {
        return relatedItemsModels;
    }

    /**
     * The list is stored before the observer is called, so an observer that reads
     * getRelatedItems() during the callback already sees the new list. Passing null is stored and
     * forwarded as well.
     */
    public void setRelatedItems(List<ItemBrief> relatedItemsModels) {
        this.relatedItemsModels = relatedItemsModels;

        RelatedItemsLoadObserver observer = null != relatedItemsLoadObserverRef ? relatedItemsLoadObserverRef.get() : null;
        if(null != observer)
            observer.onRelatedItemsLoaded(this, relatedItemsModels);
    }



    public interface RelatedItemsLoadObserver{
        void onRelatedItemsLoaded(ProductContentModel model, List<ItemBrief> relatedItemsModels);

    }

    public static class ProductPictureModel extends ProductContentModel {

    }

    public static class ProductVideoModel extends ProductContentModel {

    }

    public static class ProductItemModel extends ProductContentModel {

        ItemBrief itemBrief;
        WeakReference<ItemLoadObserver> itemLoadObserverRef;

        /**
         * Same rule as the outer observer: it only takes effect when no live item observer is
         * held.
         */
        public void setItemLoadObserver(ItemLoadObserver obServer) {
            // only replaced when no live observer is held
            if (null == itemLoadObserverRef || null == itemLoadObserverRef.get()) {
                itemLoadObserverRef = new WeakReference<>(obServer);
            }
        }

        /**
         * Stores the brief first, then calls the live item observer, if any, with this model and
         * the new brief.
         */
        public void setItemBrief(ItemBrief itemBrief) {
            this.itemBrief = itemBrief;

            ItemLoadObserver observer = null != itemLoadObserverRef ? itemLoadObserverRef.get() : null;
            if(null != observer)
                observer.onItemBriefLoaded(this, itemBrief);
        }

        public ItemBrief getItemBrief() {
            return itemBrief;
        }

        public interface ItemLoadObserver{
            void onItemBriefLoaded(ProductItemModel model, ItemBrief itemBrief);

        }

    }


}
