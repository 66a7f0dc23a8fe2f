/*
 * Adapter delegate for product results in the tag search list. It claims ItemBrief entries,
 * inflates publish_tag_from_branditem_item rows, and shows each product's name, minimum sale price
 * and picture, with the brand name hidden. For the entry at adapter position 1, and only when no
 * account is logged in, the holder waits for the next global layout. It then posts the row's rect
 * as an Events.RectEvent on the default EventBus. Tapping a row posts the product through
 * TagEvent.postItemEvent.
 */
package com.renvozo.nortadex.publish.tag.delegate;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.utils.StatusBarUtils;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.publish.tag.event.TagEvent;

import events.Events;

import image.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品搜索结果的adapter委托
 */
public class ItemTagAdapterDelegate implements AdapterDelegate<List<Object>> {

    /**
     * Rewritten from the position on every bind, so it only carries the current onBindViewHolder
     * call's value to the holder.
     */
    private boolean isSecondPosition;

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        if (items != null && items.size() > position) {
            Object object = items.get(position);
            if (object != null && object instanceof ItemBrief) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return ContentViewHolder.create(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        ItemBrief item = (ItemBrief) items.get(position);
        // Position 1 is the second entry of the whole list, counted across all view types, not the
        // second product.
        if (1 == position) { //是否是第二个item
            isSecondPosition = true;
        } else {
            isSecondPosition = false;
        }
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        holder.bind(item, isSecondPosition);
    }

    /**
     * 显示品牌商品的view
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
        @BindView(R.id.ll_publish_tag_item_wrapper)
        LinearLayout llPublishTagItemWrapper;

        ItemBrief item;
        boolean pendingLayout;
        View rootView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            itemView.setOnClickListener(this);
        }

        public void bind(ItemBrief item, boolean pendingLayout) {
            this.item = item;
            this.pendingLayout = pendingLayout;
            if (this.item != null) {
                //布局完成后发送该item的位置
                if (this.pendingLayout) {
                    this.pendingLayout = false;
                    registerLayoutListener();
                }
                //商品名称
                TextViewUtils.setText(tvPublishTagItemName, item.getProductNameZH());
                //品牌名称
                tvPublishTagItemBrandName.setVisibility(View.GONE);
                //价格
                PriceUtils.setPrice(tvPublishTagItemPrice, item.getSalePriceMin());
                //图片
                ImageLoader.load(ivPublishTagItemPicture, item.getShowPicPath());
            }
        }

        public static ContentViewHolder create(ViewGroup viewGroup) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.publish_tag_from_branditem_item, viewGroup, false);
            return new ContentViewHolder(view);
        }

        private void registerLayoutListener() {
            // Login is checked when the listener is registered, so logging in afterward does not
            // stop a listener that was already added.
            if (!account.AccountManager.getInstance().isLoggedIn()) {
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first callback, so each registration posts one rect, from
                        // the first layout pass after bind.
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Rect rect = StatusBarUtils.getViewRect(rootView);
                        EventBus.getDefault().post(new Events.RectEvent(rect));
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            // A click before any bind, or after binding null, posts nothing. Otherwise the item
            // from the latest bind is sent with a null first argument.
            if (item != null) {
                TagEvent.postItemEvent(null, item);
            }
        }
    }
}
