/*
 * Flattens a two-level category tree into one list of text rows and remembers the row last tapped
 * as the selection. setCategories rebuilds the rows, each bind marks the row holding the selected
 * object, and a tap stores the category, redraws every row and only then calls the listener.
 */
package com.renvozo.nortadex.home.item.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The category drawer of the older brand page: one row per category; the row tapped becomes the
 * selected category and is reported to the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCategorySelectListener {
        void onCategorySelected(ItemCategoryVO category);
    }

    private final Context context;
    private final OnCategorySelectListener listener;
    private final List<ItemCategoryVO> categories = new ArrayList<>();
    /**
     * Matched by identity (==) in onBindViewHolder, so a row shows as selected only while the list
     * holds that same object.
     */
    private ItemCategoryVO selected;

    public CategoryAdapter(Context context, OnCategorySelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public ItemCategoryVO getSelected() {
        return selected;
    }

    /** The rows: each first-level category, followed by its second-level ones. */
    public void setCategories(List<ItemCategoryVO> firstLevel) {
        // Clearing first makes each call replace the rows; only one level of children is
        // flattened, so a second-level category's own children are not added.
        categories.clear();
        for (ItemCategoryVO category : firstLevel) {
            categories.add(category);
            if (category.getCategoryVOList() != null) {
                categories.addAll(category.getCategoryVOList());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a bare TextView built in code; the empty anonymous subclass is needed
        // because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemCategoryVO category = categories.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(category.getNameZH());
        row.setSelected(category == selected);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = category;
                // Redraws all rows so the previously selected one loses its selected state before
                // the listener sees the new choice.
                notifyDataSetChanged();
                listener.onCategorySelected(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
