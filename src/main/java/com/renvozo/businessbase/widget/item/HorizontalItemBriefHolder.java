/*
 * Holds one horizontal item brief in a RecyclerView and remembers the bound item and position, so
 * a click can report them to an optional listener and then open the item through the item
 * provider, passing the cover view.
 */
package com.renvozo.businessbase.widget.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

public class HorizontalItemBriefHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private HorizontalItemBriefView briefView;

    private ItemBriefVO item;
    private int position;
    private OnItemClickListener listener;

    public HorizontalItemBriefHolder(HorizontalItemBriefView itemView) {
        super(itemView);
        briefView = itemView;
        briefView.setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public void bind(ItemBriefVO item, int position) {
        // A null item is ignored, so the holder keeps the item and position it had before.
        if (item == null) {
            return;
        }

        this.item = item;
        this.position = position;

        briefView.bindItemBriefVO(item);
    }

    @Override
    public void onClick(View v) {
        // The listener runs first; if clicked before any bind it gets a null item and position 0,
        // and no launch follows.
        if (listener != null) {
            listener.onItemClick(v, item, position);
        }

        // 连带执行跳转
        if (item != null) {
            ModuleServiceManager.getItemProvider()
                                .launch(v.getContext(), item, briefView.getCover());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ItemBriefVO item, int position);
    }
}
