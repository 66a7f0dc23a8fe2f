/*
 * Shows search results as rows that can be added one at a time or picked in a multi-select mode.
 * Each ItemBriefVO passed to setItems or appendItems is wrapped in a SelectableItem, and
 * ItemViewHolder draws that wrapper according to the adapter-wide selectMode flag and the item's
 * locked and selected flags. Row taps and select-icon taps go to ItemActionListener unless the
 * item is locked. The listener's owner then calls lockItem or toggleItem, which change the wrapper
 * and redraw just that row.
 */
package torrotia.adapter2;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

import java.util.ArrayList;
import java.util.List;

import common.CollectionUtils;
import loadmore.BaseLoadMoreAdapter;
import torrotia.model.SelectableItem;
import resources.AppResources;

public class DresserSearchResultAdapter extends BaseLoadMoreAdapter {

    /**
     * Adapter-owned wrappers whose locked and selected flags live here, not in the ItemBriefVO, so
     * they are lost when setItems rebuilds the list.
     */
    private List<SelectableItem> items = new ArrayList<>();
    private boolean selectMode;
    /**
     * Copied into each ItemViewHolder when it is created, so it must be set before the first
     * holders are made; holders built earlier keep the old value.
     */
    private ItemActionListener listener;

    public DresserSearchResultAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        setLoadMoreEnabled(true);
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows; a null or empty list leaves the adapter empty, and every new wrapper
     * starts unlocked and unselected.
     */
    public void setItems(List<ItemBriefVO> items) {
        this.items.clear();
        if (CollectionUtils.isNotEmpty(items)) {
            for (ItemBriefVO item : items) {
                SelectableItem selectableItem = new SelectableItem();
                selectableItem.setItem(item);
                this.items.add(selectableItem);
            }
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<ItemBriefVO> moreItems) {
        if (CollectionUtils.isNotEmpty(moreItems)) {
            // Read before any row is added, so the reported range begins at the old count and
            // spans moreItems.size() rows.
            int begin = getItemCount();
            for (ItemBriefVO item : moreItems) {
                SelectableItem selectableItem = new SelectableItem();
                selectableItem.setItem(item);
                this.items.add(selectableItem);
            }
            notifyItemRangeInserted(begin, moreItems.size());
        }
    }

    /**
     * The item must be one held by this adapter: its position comes from indexOf, which compares
     * SelectableItem by reference because the class defines no equals.
     */
    public void lockItem(SelectableItem selectableItem) {
        selectableItem.setLocked(true);
        notifyItemChanged(items.indexOf(selectableItem));
    }

    /**
     * Rebinds every row because the mode decides which icon shows and which views accept clicks.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Flips the selection flag and redraws only that row; the item is found by reference, as in
     * lockItem.
     */
    public void toggleItem(SelectableItem selectableItem) {
        selectableItem.toggleSelected();
        notifyItemChanged(items.indexOf(selectableItem));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes
                .beauty_dresser_search_result_item_layout, viewGroup, false);
        ItemViewHolder itemViewHolder =  new ItemViewHolder(itemView);
        itemViewHolder.setListener(listener);
        return itemViewHolder;

    }

    @Override
    public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bind(items.get(position), selectMode);
    }

    @Override
    public int getDataItemCount() {
        return CollectionUtils.size(items);
    }

    @Override
    public int getDataItemViewType(int position) {
        // Every data row uses the same layout, so a single view type is reported.
        return 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundedImageView picture;
        private TextView titleView;
        private TextView priceView;
        private ImageView addIcon;
        private ImageView selectIcon;
        /**
         * Wrapper last bound to this holder; onClick passes it to the listener.
         */
        private SelectableItem item;
        private ItemActionListener listener;

        public ItemViewHolder(View itemView) {
            super(itemView);
            picture =(RoundedImageView) itemView.findViewById(AppResources.IdRes.iv_search_simple_item_pic);
            titleView = (TextView) itemView.findViewById(AppResources.IdRes.tv_search_simple_item_title);
            priceView = (TextView) itemView.findViewById(AppResources.IdRes.tv_search_simple_item_price);
            addIcon = (ImageView) itemView.findViewById(AppResources.IdRes.iv_search_simple_add);
            selectIcon = (ImageView) itemView.findViewById(AppResources.IdRes.iv_search_select);

            // Both the row and the select icon route to onClick, which tells them apart by view
            // id.
            itemView.setOnClickListener(this);
            selectIcon.setOnClickListener(this);
        }

        public void setListener(ItemActionListener listener) {
            this.listener = listener;
        }

        public void bind(SelectableItem selectableItem, boolean selectMode) {
            if (selectableItem == null) {
                return;
            }
            item = selectableItem;
            // This local ItemBriefVO shadows the field above, which keeps the SelectableItem for
            // onClick.
            ItemBriefVO item = selectableItem.getItem();

            if (!TextUtils.isEmpty(item.getShowPicPath())) {
                ImageLoader.loadPlain(picture, item.getShowPicPath());
            } else {
                // Cleared so a recycled row does not keep the previous item's picture.
                picture.setImageDrawable(null);
            }
            titleView.setText(item.getProductNameZH());
            // A zero or negative minimum market price hides the price text instead of showing a
            // formatted zero.
            if (item.getMarketPriceMin() <= 0) {
                priceView.setText("");
            } else {
                priceView.setText(String.format("参考价: %s", PriceFormatter.formatPrice(item.getMarketPriceMin())));
            }

            // In select mode the row itself stops taking clicks, so only the select icon stays
            // clickable.
            if (selectMode) {
                // 选择模式
                itemView.setOnClickListener(null);
                updateSelectState(selectableItem);
            } else {
                // 普通模式
                itemView.setAlpha(1.0f);
                // Re-attached because select mode clears it on this holder; the alpha reset just
                // above likewise undoes select mode's dimming on recycled rows.
                itemView.setOnClickListener(this);
                addIcon.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
                if (selectableItem.isLocked()) {
                    addIcon.setImageResource(AppResources.DrawableRes.beauty_dresser_search_up_added_icon);
                } else {
                    addIcon.setImageResource(AppResources.DrawableRes.beauty_dresser_button_add);
                }
            }
        }

        private void updateSelectState(SelectableItem selectableItem) {
            addIcon.setVisibility(View.GONE);
            selectIcon.setVisibility(View.VISIBLE);

            // Locked rows are dimmed to 40% opacity and show the added icon, whatever their
            // selected flag holds.
            if (selectableItem.isLocked()) {
                selectIcon.setImageResource(AppResources.DrawableRes.beauty_dresser_search_up_added_icon);
                itemView.setAlpha(0.4f);
            } else {
                selectIcon.setImageResource(selectableItem.isSelected() ? AppResources.DrawableRes
                        .common_selected_icon : AppResources.DrawableRes.common_empty_select_icon);
                itemView.setAlpha(1.0f);
            }
        }

        @Override
        public void onClick(View v) {
            // Relies on bind having run, since the item field is set only there.
            if (item.isLocked()) {
                // 已添加不能选择或者添加
                return;
            }

            // A tap on the select icon requests selection; the only other view routed here is the
            // row, which counts as an item tap.
            if (v.getId() == AppResources.IdRes.iv_search_select) {
                if (listener != null) {
                    listener.onSelectClicked(item);
                }
            } else {
                if (listener != null) {
                    listener.onItemClicked(item);
                }
            }
        }
    }

    /**
     * Both calls receive the wrapper itself, so it can be passed straight back to lockItem or
     * toggleItem.
     */
    public interface ItemActionListener {
        void onSelectClicked(SelectableItem item);

        void onItemClicked(SelectableItem item);

    }
}
