/*
 * Lists a copy of the given item briefs in a RecyclerView and binds each one together with the
 * author stored alongside. setItems replaces both and redraws the whole list; a null list shows
 * nothing.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a post names, in a row under it; the post's author goes with each item opened.
 */
public class RelatedGoodsAdapter extends RecyclerView.Adapter<RelatedItemViewHolder> {

    private final List<ItemBrief> items = new ArrayList<>();
    /**
     * A single author shared by all rows and passed to every bind.
     */
    private UserInfo author;

    public void setItems(List<ItemBrief> items, UserInfo author) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.author = author;
        notifyDataSetChanged();
    }

    @Override
    public RelatedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RelatedItemViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RelatedItemViewHolder holder, int position) {
        holder.bind(items.get(position), author);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
