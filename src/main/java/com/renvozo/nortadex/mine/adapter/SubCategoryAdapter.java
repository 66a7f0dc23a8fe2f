/*
 * Shows the child categories of one main category, with an extra "all" row at position 0. Row n
 * maps to categories.get(n - 1), and the row count is size + 1; with no categories the adapter
 * shows no rows at all, not even "all". Each click reports whether "all" was hit, the chosen
 * category (null for "all") and a parent id taken from the first category.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-level categories of the chosen main category, after an "all" row that stands for the
 * whole main category.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryVH> {

    public interface SubCategoryClickListener {
        /** pid is the main category's id; category is null for the "all" row. */
        void onSubCategoryClick(boolean isAll, ItemCategoryVO category, long pid);
    }

    /**
     * The listener is called with no null check, so it must not be null.
     */
    private final SubCategoryClickListener listener;
    private final List<ItemCategoryVO> categories = new ArrayList<>();

    public SubCategoryAdapter(SubCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * The given items are copied into this adapter's own list; passing null just clears it.
     */
    public void setCategories(List<ItemCategoryVO> categories) {
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    @Override
    public SubCategoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubCategoryVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_sub_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SubCategoryVH holder, int position) {
        final boolean isAll = position == 0;
        // For the "all" row category stays null, and that null is what the listener receives.
        final ItemCategoryVO category = isAll ? null : categories.get(position - 1);
        holder.name.setText(isAll ? holder.itemView.getContext().getString(R.string.mine_category_all) : category.getNameZH());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent id is read when the row is clicked, from the first category; if the
                // list has been emptied it is 0.
                long pid = categories.isEmpty() ? 0 : categories.get(0).getSuperCategoryId();
                listener.onSubCategoryClick(isAll, category, pid);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 3 categories give 4 rows: "all" plus one row for each category.
        return categories.isEmpty() ? 0 : categories.size() + 1;
    }

    static class SubCategoryVH extends RecyclerView.ViewHolder {
        final TextView name;

        SubCategoryVH(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_mine_sub_category_name);
        }
    }
}
