/*
 * Shows a RecyclerView of items from an in-memory list with one view type; each row has a picture,
 * Chinese name, brand name and minimum sale price. setItems and clearItems change the list and
 * redraw every row. Each row keeps its ItemBrief as a view tag, and the shared click handler turns
 * a tap on the add icon into a tag through TagHomeFragment.TagAddHelper. Any other tapped view
 * goes to the OnItemClickListener. While the tag guide has not been shown, the first row's wrapper
 * gets an ItemLayoutListener; ItemRectEvent is the rectangle event TagFromItemActivity listens
 * for.
 */
package com.renvozo.nortadex.publish.tag.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DeviceUtils;
import image.ImageLoader;
import com.renvozo.nortadex.common.utils.ItemPicker;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.publish.tag.fragment.TagHomeFragment;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * 标记商品 - 品牌商品列表Adapter
 *
 */
public class TagFromBrandItemAdapter extends BaseRecyclerAdapter implements View.OnClickListener, ItemPicker.OnPickerResultListener {

    /**
     * Package-private backing list; bound positions index straight into it.
     */
    List<ItemBrief> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * This flag is read only when a holder is created, so changing it later affects only rows
     * inflated afterwards.
     */
    private boolean hideAddButton = false;

    public TagFromBrandItemAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setHideAddButton(boolean hide) {
        hideAddButton = hide;
    }

    /**
     * With refresh true the list is replaced. A null or empty input adds nothing, so refresh true
     * with an empty list leaves zero rows. With refresh false, new items are appended after the
     * old ones.
     */
    public void setItems(List<ItemBrief> items, boolean refresh) {
        if (refresh) {
            this.items.clear();
        }
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.publish_tag_from_branditem_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.ivPublishTagAdd.setOnClickListener(this);
        // Visibility is set at creation, not at bind, which is why setHideAddButton must come
        // before rows are inflated.
        holder.ivPublishTagAdd.setVisibility(hideAddButton ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holderRaw, int position) {
        ItemBrief itemBrief = items.get(position);
        ViewHolder holder = (ViewHolder) holderRaw;
        TextViewUtils.setText(holder.tvPublishTagItemName, itemBrief.getProductNameZH());
        TextViewUtils.setText(holder.tvPublishTagItemBrandName, itemBrief.getBrandName());
        PriceUtils.setPrice(holder.tvPublishTagItemPrice, itemBrief.getSalePriceMin());
        ImageLoader.loadImage(holder.ivPublishTagItemPicture, itemBrief.getShowPicPath());

        // The tags are set on every bind so recycled rows point at the item they now show.
        holder.ivPublishTagAdd.setTag(itemBrief);
        holder.itemView.setTag(itemBrief);

        // 首项布局完成后提供其位置，用于展示引导
        if (!DeviceUtils.hasShownTagGuide() && position == 0) {
            addLayoutListener(((ViewHolder) holderRaw).llPublishTagItemWrapper);
        }
    }

    private void addLayoutListener(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ItemLayoutListener(this, view));
    }

    @Override
    public int getRealItemCount() {
        return items.size();
    }

    @Override
    public int getRealItemViewType(int position) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish_tag_add:
                // If the row was never bound, the tag is null and the tap is ignored.
                ItemBrief itemBrief = (ItemBrief) v.getTag();
                if (itemBrief != null) {
                    String brandName = itemBrief.getBrandName();
                    // The label is the brand name, a space, then the product name, or the product
                    // name alone when the brand is null or empty. For example, brand "Acme" and
                    // product "Lamp" give "Acme Lamp", and an empty brand gives "Lamp".
                    TagHomeFragment.TagAddHelper.addTag(null, TextUtils.isEmpty(brandName) ?
                            itemBrief.getProductNameZH() : brandName + " " + itemBrief.getProductNameZH(), itemBrief);
                }
                break;
            default:
                if (listener != null) {
                    // The row root and any other view without a matching id land here, and the
                    // item comes from the view's tag.
                    listener.onItemClick(v, (ItemBrief) v.getTag());
                }
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPickerResult(int reqCode) {

    }

    /**
     * Carries a screen rectangle; TagFromItemActivity passes getRect to the ItemPicker it creates.
     */
    public static class ItemRectEvent {
        Rect rect;

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public ItemRectEvent(Rect rect) {
            this.rect = rect;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_publish_tag_item_wrapper)
        LinearLayout llPublishTagItemWrapper;
        @BindView(R.id.iv_publish_tag_item_picture)
        ImageView ivPublishTagItemPicture;
        @BindView(R.id.tv_publish_tag_item_name)
        TextView tvPublishTagItemName;
        @BindView(R.id.tv_publish_tag_item_brand_name)
        TextView tvPublishTagItemBrandName;
        @BindView(R.id.tv_publish_tag_item_price)
        TextView tvPublishTagItemPrice;
        @BindView(R.id.iv_publish_tag_add)
        ImageView ivPublishTagAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ItemBrief item);
    }
}
