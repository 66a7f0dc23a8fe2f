/*
 * Builds the cart's RecyclerView rows from a ShopcartVO and answers which SKUs are chosen.
 * setShopcart turns each group into a Group row followed by its Sku rows, then appends Expire
 * rows, carrying the chosen flag over by SKU id from the rows it replaces. The count, total and
 * all-chosen queries recompute from the Sku rows in items on each call, so they follow the last
 * setShopcart and any later check changes. The three delegates share one CheckStateHelper and this
 * adapter's private EventBus, and read edit mode from the adapter through EditModeProvider.
 */
package com.renvozo.nortadex.mine.shopcart.adapter;

import android.support.v7.widget.RecyclerView;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.data.bean.trade.ShopcartGroup;
import com.renvozo.nortadex.data.bean.trade.ShopcartSku;
import com.renvozo.adapterdelegate.DelegatesAdapter;
import com.renvozo.nortadex.mine.shopcart.bean.ShopcartDisplayItem;
import com.renvozo.nortadex.mine.shopcart.bean.ShopcartVO;
import com.renvozo.nortadex.mine.shopcart.delegate.ShopcartGroupDelegate;
import com.renvozo.nortadex.mine.shopcart.delegate.ShopcartSkuDelegate;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import checkable.CheckStateHelper;

/**
 * The cart list: each shop's header row followed by its SKU rows, then the expired SKUs. Check
 * events travel on the adapter's own event bus; the chosen SKUs give the settlement's count and
 * total. Choices survive a reload of the cart.
 */
public class ShopcartAdapter extends DelegatesAdapter<DisplayableItem> implements ShopcartSkuDelegate.EditModeProvider {

    /**
     * A private EventBus instance, not the default one, so check events from the delegates reach
     * only subscribers registered on this adapter's bus.
     */
    private final EventBus eventBus = new EventBus();
    private final ShopcartSkuDelegate skuDelegate;
    /**
     * Holds the groups in the order setShopcart added them. The select-all and check-refresh
     * methods walk this list, not items.
     */
    private final List<ShopcartGroup> groups = new ArrayList<>();
    private boolean editMode;

    public ShopcartAdapter(RecyclerView recyclerView, CheckStateHelper checkStateHelper) {
        super(recyclerView);
        setLoadMoreEnabled(false);
        // Only the delegate built with false is kept in skuDelegate; the one built with true is
        // added last and never referenced again.
        skuDelegate = new ShopcartSkuDelegate(false, checkStateHelper, eventBus, this);
        delegates.add(new ShopcartGroupDelegate(this, checkStateHelper, eventBus));
        delegates.add(skuDelegate);
        delegates.add(new ShopcartSkuDelegate(true, checkStateHelper, eventBus, this));
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public ShopcartSkuDelegate getSkuDelegate() {
        return skuDelegate;
    }

    public boolean shouldReload() {
        // Whether to reload is decided entirely by the kept SKU delegate's own state.
        return skuDelegate.shouldReload();
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setShopcart(ShopcartVO shopcart) {
        // Ids of SKUs chosen in the current list are collected before items is cleared, so a
        // reload keeps each choice. A SKU whose id appears in the new cart gets its old flag back;
        // a SKU new to the cart starts unchosen.
        Set<Long> chosen = new HashSet<>();
        for (ShopcartSku sku : getSkus()) {
            if (sku.isChoosed()) {
                chosen.add(sku.getId());
            }
        }
        items.clear();
        groups.clear();
        if (shopcart != null) {
            if (shopcart.getSubShopCartVOList() != null) {
                for (ShopcartGroup group : shopcart.getSubShopCartVOList()) {
                    groups.add(group);
                    items.add(new ShopcartDisplayItem(ShopcartDisplayItem.ViewType.Group, group));
                    if (group.getShopCartGoodsVOList() != null) {
                        for (ShopcartSku sku : group.getShopCartGoodsVOList()) {
                            // Each SKU gets a link back to its group before the group's state is
                            // derived below.
                            sku.setSkuGroup(group);
                            sku.setChoosed(chosen.contains(sku.getId()));
                            items.add(new ShopcartDisplayItem(ShopcartDisplayItem.ViewType.Sku, sku));
                        }
                    }
                    // Runs only after all of the group's SKUs have their restored flag, so the
                    // group's check state is derived from them and not from stale data.
                    group.updateChooseState();
                }
            }
            // Expired SKUs go after all groups and are kept out of groups. As a result, getSkus,
            // the totals and the select-all methods never see them.
            if (shopcart.getExpireGoodsList() != null) {
                for (ShopcartSku sku : shopcart.getExpireGoodsList()) {
                    items.add(new ShopcartDisplayItem(ShopcartDisplayItem.ViewType.Expire, sku));
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The SKUs that can be bought (not the expired ones), in list order. */
    private List<ShopcartSku> getSkus() {
        List<ShopcartSku> skus = new ArrayList<>();
        for (DisplayableItem item : items) {
            // Every row is cast to ShopcartDisplayItem, so items must hold only that type.
            ShopcartDisplayItem row = (ShopcartDisplayItem) item;
            if (row.getViewType() == ShopcartDisplayItem.ViewType.Sku) {
                skus.add((ShopcartSku) row.getData());
            }
        }
        return skus;
    }

    public List<ShopcartSku> getChoosedSkus() {
        List<ShopcartSku> chosen = new ArrayList<>();
        for (ShopcartSku sku : getSkus()) {
            if (sku.isChoosed()) {
                chosen.add(sku);
            }
        }
        return chosen;
    }

    /** The number of pieces chosen: the chosen SKUs' quantities added up. */
    public int getChoosedCount() {
        int count = 0;
        for (ShopcartSku sku : getChoosedSkus()) {
            // Counts pieces, not lines: two chosen SKUs with quantities 3 and 1 give 4.
            count += sku.getQuantity();
        }
        return count;
    }

    /** Unit price times quantity, added up over the chosen SKUs. */
    public double getTotalPrice() {
        double total = 0;
        for (ShopcartSku sku : getChoosedSkus()) {
            // Summed in double: one chosen SKU at 12.5 with quantity 2 plus one at 3.0 with
            // quantity 1 gives 28.0.
            total += sku.getSalesPrice() * sku.getQuantity();
        }
        return total;
    }

    public boolean isAllChoosed() {
        List<ShopcartSku> skus = getSkus();
        // An empty list of buyable SKUs gives false rather than a vacuous true.
        return !skus.isEmpty() && getChoosedSkus().size() == skus.size();
    }

    public void setAllChoosed(boolean choosed) {
        for (ShopcartGroup group : groups) {
            // Only the groups are set here; how the flag reaches their SKUs depends on
            // ShopcartGroup.setChoosed.
            group.setChoosed(choosed);
        }
    }

    /** Derives each shop's check state again from its SKUs. */
    public void updateCheckState() {
        for (ShopcartGroup group : groups) {
            group.updateChooseState();
        }
    }

    public Object getItem(int position) {
        // Returns the group or SKU behind the row, not the row wrapper.
        return ((ShopcartDisplayItem) items.get(position)).getData();
    }

    public int indexOf(Object data) {
        for (int i = 0; i < items.size(); i++) {
            // Compares by reference, so data must be the very object held in the row, not an equal
            // copy. Returns -1 when no row holds it.
            if (((ShopcartDisplayItem) items.get(i)).getData() == data) {
                return i;
            }
        }
        return -1;
    }

    public void removeItem(int position) {
        Object data = getItem(position);
        // Removes just this one row from items, and also from groups when its data is a group.
        // Removing a group row does not remove that group's SKU rows.
        items.remove(position);
        groups.remove(data);
        // Notifies only this row's removal rather than refreshing the whole list; later positions
        // shift down by one.
        notifyItemRemoved(position);
    }
}
