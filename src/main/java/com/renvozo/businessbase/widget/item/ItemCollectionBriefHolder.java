/*
 * Binds an item and a button type key from ItemButtonConstants to an ItemCollectionBriefView
 * inside a RecyclerView. A click first reports the view, item and position to the optional
 * listener, then opens the item through the item provider with the cover view.
 */
package com.renvozo.businessbase.widget.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

public class ItemCollectionBriefHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ItemCollectionClickListener listener;
    private ItemCollectionBriefView briefView;

    private ItemBriefVO item;
    private int position;

    public ItemCollectionBriefHolder(ItemCollectionBriefView itemView) {
        super(itemView);
        briefView = itemView;
        briefView.setOnClickListener(this);
    }

    public ItemCollectionBriefView getBriefView() {
        return briefView;
    }

    public void setOnItemClickListener(ItemCollectionClickListener listener) {
        this.listener = listener;
    }

    public void bind(ItemBriefVO item, int position) {
        // Plain binding shows no buttons.
        bindWithButtonType(item, position, ItemButtonConstants.ButtonTypeConstants.NONE);
    }

    /**
     * 绑定商品数据并设置按钮类型
     */
    public void bindWithButtonType(ItemBriefVO item, int position, String type) {
        // A null item leaves the earlier item, position and button type in place.
        if (item == null) {
            return;
        }

        this.item = item;
        this.position = position;

        briefView.setBtnType(type);
        briefView.bindItem(item);
    }


    @Override
    public void onClick(View v) {
        // If clicked before any bind, the listener gets a null item and position 0 and no launch
        // follows.
        if (listener != null) {
            listener.onItemClick(v, item, position);
        }

        // 连带执行跳转
        if (item != null) {
            ModuleServiceManager.getItemProvider()
                                .launch(v.getContext(), item, briefView.getCover());
        }
    }

    public interface ItemCollectionClickListener {
        void onItemClick(View view, ItemBriefVO item, int position);
    }
}
