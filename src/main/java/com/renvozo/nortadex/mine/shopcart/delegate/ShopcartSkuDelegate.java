/*
 * Binds the cart's SKU rows, or with expire set its expired rows, and holds the quantity edits
 * made in edit mode until submitEdit sends them. A tap on a row's check box flips the SKU's
 * choosed flag, recomputes its shop group's state, posts a ShopcartGroupCheckEvent for that shop
 * and tells the CheckStateHelper. In edit mode each plus or minus tap goes through
 * onQuantityEdited into editedQuantities, which also restores the editor's value when a row is
 * bound again. submitEdit sends those entries as UPDATE actions in one editShopcart request; on
 * success it writes the sent quantities into the SKUs, and on any answer it clears the edits and
 * sets the flag shouldReload reads.
 */
package com.renvozo.nortadex.mine.shopcart.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.data.bean.trade.ShopcartGroup;
import com.renvozo.nortadex.data.bean.trade.ShopcartSku;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.param.trade.ShopCartActionBodyParam;
import com.renvozo.nortadex.mine.shopcart.bean.ShopcartDisplayItem;
import com.renvozo.nortadex.mine.shopcart.event.ShopcartGroupCheckEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import checkable.CheckStateHelper;
import image.ImageLoader;

/**
 * The cart's SKU rows (or, with expire set, its expired SKU rows): check box, picture, name, SKU,
 * price and quantity; in edit mode the quantity editor, whose changes submitEdit sends.
 */
public class ShopcartSkuDelegate implements AdapterDelegate<List<DisplayableItem>> {

    /**
     * Answers submitEdit: onSuccess gets the SKUs whose quantities were sent, or an empty list
     * when nothing was edited; onFailure follows a failed request, after the edits are already
     * dropped.
     */
    public interface EditCallback {
        void onSuccess(List<ShopcartSku> shopcartSkuList);

        void onFailure();
    }

    /**
     * Asked at every bind, so a rebind after the mode flips shows or hides the quantity editor.
     */
    public interface EditModeProvider {
        boolean isEditMode();
    }

    /**
     * Chooses which view type the delegate claims (Expire or Sku) and whether rows get a check box
     * listener and an editor.
     */
    private final boolean expire;
    /**
     * May be null; the check box listener skips it then.
     */
    private final CheckStateHelper checkHelper;
    private final EventBus eventBus;
    private final EditModeProvider editMode;
    /** Quantities changed in the editor and not yet sent, by SKU row. */
    private final Map<ShopcartSku, Integer> editedQuantities = new LinkedHashMap<>();
    /**
     * Cleared when submitEdit starts and set once the server answers, whether or not the request
     * failed.
     */
    private boolean changedOnServer;

    public ShopcartSkuDelegate(boolean expire, CheckStateHelper checkHelper, EventBus eventBus, EditModeProvider editMode) {
        this.expire = expire;
        this.checkHelper = checkHelper;
        this.eventBus = eventBus;
        this.editMode = editMode;
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Every item in the list must be a ShopcartDisplayItem, or this cast throws.
        ShopcartDisplayItem.ViewType type = ((ShopcartDisplayItem) items.get(position)).getViewType();
        return type == (expire ? ShopcartDisplayItem.ViewType.Expire : ShopcartDisplayItem.ViewType.Sku);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final ShopcartSkuViewHolder holder = expire ? ShopcartSkuViewHolder.createExpire(parent) : ShopcartSkuViewHolder.create(parent);
        if (!expire) {
            // The listener is set once per holder and reads the SKU from the view's tag, so it
            // always acts on the SKU the holder is bound to now.
            holder.ivShopcartSkuCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopcartSku sku = (ShopcartSku) v.getTag(v.getId());
                    // A holder not yet bound has no tag, and the tap is ignored.
                    if (sku == null) {
                        return;
                    }
                    boolean choosed = !sku.isChoosed();
                    sku.setChoosed(choosed);
                    v.setSelected(choosed);
                    ShopcartGroup group = sku.getSkuGroup();
                    if (group != null) {
                        // The group's own choosed flag is recomputed from its SKUs before it is
                        // posted, so the shop header can follow the change.
                        group.updateChooseState();
                        ShopcartGroupCheckEvent.post(eventBus, group.getShopId(), group.isChoosed());
                    }
                    if (checkHelper != null) {
                        // getAdapterPosition gives the holder's current place in the adapter,
                        // which may differ from the one it was created for.
                        checkHelper.onItemCheckChanged(holder.getAdapterPosition(), choosed);
                    }
                }
            });
            eventBus.register(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final ShopcartSkuViewHolder vh = (ShopcartSkuViewHolder) holder;
        final ShopcartSku sku = (ShopcartSku) ((ShopcartDisplayItem) items.get(position)).getData();
        vh.displayItem = (ShopcartDisplayItem) items.get(position);
        // The tag is keyed by the check box's id, which the listener uses to read it back.
        vh.ivShopcartSkuCheckbox.setTag(vh.ivShopcartSkuCheckbox.getId(), sku);
        vh.ivShopcartSkuCheckbox.setSelected(sku.isChoosed());
        ImageLoader.load(vh.ivShopcartSkuLogo, sku.getSkuPicUrl());
        vh.tvShopcartSkuName.setText(sku.getItemName());
        vh.tvShopcartSkuParam.setText(sku.getSkuShowAttribute());
        PriceUtils.setPrice(vh.tvShopcartSkuPrice, sku.getSalesPrice());
        vh.tvShopcartSkuQuantity.setText("x" + sku.getQuantity());
        if (vh.divider != null) {
            // A row is last when no row follows or the next row has another view type; for rows
            // Group, Sku, Sku, Group the SKU at index 2 is followed by a Group, so its divider is
            // hidden.
            boolean lastOfShop = position + 1 >= items.size()
                    || ((ShopcartDisplayItem) items.get(position + 1)).getViewType() != ((ShopcartDisplayItem) items.get(position)).getViewType();
            vh.divider.setVisibility(lastOfShop ? View.GONE : View.VISIBLE);
        }
        // Expired rows never get the editor, whatever the mode.
        if (!expire && editMode.isEditMode()) {
            // INVISIBLE keeps the normal panel's space, so the row does not change height when the
            // editor replaces it.
            vh.rlShopcartSkuPanel.setVisibility(View.INVISIBLE);
            final ShopcartSkuViewHolder.EditPanelHolder panel = vh.bindEditPanel(sku);
            // A quantity edited before the row scrolled away is shown again instead of the SKU's
            // stored quantity.
            if (editedQuantities.containsKey(sku)) {
                panel.setQuantity(editedQuantities.get(sku));
            }
            panel.ivShopcartSkuEditSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value the panel reports back from setQuantity is the one recorded as the
                    // edit.
                    onQuantityEdited(sku, panel.setQuantity(panel.getQuantity() - 1));
                }
            });
            panel.ivShopcartSkuEditAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onQuantityEdited(sku, panel.setQuantity(panel.getQuantity() + 1));
                }
            });
        } else {
            vh.rlShopcartSkuPanel.setVisibility(View.VISIBLE);
            vh.hideEditPanel();
        }
    }

    private void onQuantityEdited(ShopcartSku sku, int quantity) {
        // Returning to the stored quantity removes the entry: with a stored 2, plus records 3, and
        // minus then brings it back to 2 and drops it, so nothing is sent for that SKU.
        if (quantity == sku.getQuantity()) {
            editedQuantities.remove(sku);
        } else {
            editedQuantities.put(sku, quantity);
        }
    }

    /** True when the last edit changed the cart on the server, whose answer the list should show. */
    public boolean shouldReload() {
        return changedOnServer;
    }

    /**
     * Sends the edited quantities as UPDATE actions; on success they are written to the SKUs.
     * With nothing edited the callback succeeds at once.
     */
    public void submitEdit(final EditCallback callback) {
        // Reset first, so a shouldReload call made before the answer reports false.
        changedOnServer = false;
        // Snapshots of the keys and values as sent; editedQuantities may be changed by later taps
        // while the request is in flight.
        final List<ShopcartSku> edited = new ArrayList<>(editedQuantities.keySet());
        final Map<ShopcartSku, Integer> sentQuantities = new LinkedHashMap<>(editedQuantities);
        // Nothing edited: no request is made, and the callback gets the empty list synchronously.
        if (edited.isEmpty()) {
            callback.onSuccess(edited);
            return;
        }
        List<ShopCartActionBodyParam.ShopCartAction> editList = new ArrayList<>();
        for (ShopcartSku sku : edited) {
            ShopCartActionBodyParam.UpdateAction update = new ShopCartActionBodyParam.UpdateAction();
            update.setShopcartId(sku.getId());
            update.setItemId(sku.getItemId());
            update.setSkuId(sku.getSkuId());
            update.setQuantity(editedQuantities.get(sku));
            editList.add(update);
        }
        ShopCartActionBodyParam param = new ShopCartActionBodyParam();
        param.setEditList(editList);
        ApiClient.getTradeService().editShopcart(param).enqueue(new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                // Set on failure too, since the request may have reached the server.
                changedOnServer = true;
                if (e != null) {
                    // On failure the edits are dropped and the SKUs keep their old quantities.
                    editedQuantities.clear();
                    callback.onFailure();
                    return;
                }
                // Only the quantities from the snapshot are written, not edits made after the
                // request was sent.
                for (ShopcartSku sku : edited) {
                    sku.setQuantity(sentQuantities.get(sku));
                }
                editedQuantities.clear();
                callback.onSuccess(edited);
            }
        });
    }
}
