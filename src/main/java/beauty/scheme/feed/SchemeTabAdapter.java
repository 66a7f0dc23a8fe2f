/*
 * Shows the scheme categories as a row of icon tabs and keeps the selected index in the shared
 * SchemeDetailState, not in the adapter. Each holder reports clicks on an unselected tab back to
 * this adapter. The adapter then moves the selection in the state, rebinds the old and new tabs so
 * they swap icons, and forwards the click to the external listener.
 */
package beauty.scheme.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoSchemeDetailVO.Category;

import java.util.ArrayList;
import java.util.List;

import com.renvozo.nortadex.R;
import beauty.scheme.report.SchemeCategoryAdapter.CategoryClickListener;
import galderel.report.data.SchemeDetailState;
import common.CollectionUtils;

/**
 * 方案tabs
 */

public class SchemeTabAdapter extends RecyclerView.Adapter implements CategoryClickListener {

    private List<Category> categories = new ArrayList<>();

    /**
     * This flag is set after the first non-empty category list. The initial selection of index 0
     * therefore happens once, and later data refreshes keep the current choice.
     */
    private boolean selectedApplied;

    private SchemeDetailState tabState;

    private CategoryClickListener listener;

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * dataSource must be non-null. Its categories are copied, while the state object itself is
     * kept for reading and writing the selection.
     */
    public void setData(SchemeDetailState dataSource) {
        this.tabState = dataSource;
        setCategories(dataSource.getCategories());
    }

    private void setCategories(List<Category> items) {
        // A null or empty list is ignored, and the previous tabs remain.
        if (CollectionUtils.isEmpty(items)) return;
        categories.clear();
        categories.addAll(items);
        if (categories.size() > 0 && !selectedApplied) {
            tabState.setSelectedCategoryIndex(0);
            selectedApplied = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_scheme_tablayout_item_viewholder, parent, false);
        TabViewHolder holder = new TabViewHolder(view);
        // Every holder reports clicks to this adapter first, so the selection bookkeeping runs
        // before the outer listener hears of it.
        holder.setListener(this);
        return holder;
    }

    /**
     * The old index is notified before it is overwritten. For example, moving from 0 to 2 rebinds
     * tab 0 with its unselected icon and tab 2 with its selected one.
     */
    @Override
    public void onCategoryClick(Category category, int position) {
        //去掉之前的选中状态
        notifyItemChanged(tabState.getSelectedCategoryIndex());
        tabState.setSelectedCategoryIndex(position);
        //设置当前选中状态
        notifyItemChanged(position);
        if (listener != null) {
            listener.onCategoryClick(category, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TabViewHolder) {
            ((TabViewHolder) holder).bind(categories.get(position), position, tabState.getSelectedCategoryIndex() == position);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    private static class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private int position;
        private Category category;
        private CategoryClickListener listener;
        private boolean selected;

        public TabViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivPic);
            itemView.setOnClickListener(this);
        }

        public void setListener(CategoryClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (category == null) return;
            // Clicks on the already selected tab are dropped, so re-selecting it reaches neither
            // listener.
            if (!selected) {
                listener.onCategoryClick(category, position);
            }
        }

        public void bind(Category category, int position, boolean selected) {
            if (category == null) return;
            this.category = category;
            this.position = position;
            this.selected = selected;
            // Selected tabs use the after-click icon and all others the before-click icon; the
            // icon is the only visual sign of selection.
            String url = selected ? category.getAfterClickIcon() : category.getBeforeClickIcon();
            ImageLoader.loadIfChanged(icon, url);

        }
    }
}
