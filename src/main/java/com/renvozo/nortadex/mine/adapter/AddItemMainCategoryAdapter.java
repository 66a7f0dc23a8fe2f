/*
 * RecyclerView adapter for a selectable one-column list of main categories, with an optional "品牌"
 * (brand) row at the top when a brand list has been set. The rows are categories from an
 * ItemCategoryVO, shifted down by one when brands is non-null. One row is selected at a time,
 * tracked by selectedPosition, and shown in a highlight colour. getItemCount selects row 0 on the
 * first non-empty count and tells the listener. Row clicks move the selection, redraw the old and
 * new rows, and report either showBrandIndex for the brand row or the matching ItemCategoryVO.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;

import java.util.List;

public class AddItemMainCategoryAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    CategorySelectionListener listener;

    private List<ItemCategoryVO> categories;
    private List<ItemBrandVO> brands;
    /**
     * -1 means no row is selected yet; getItemCount and the click handler are the only places that
     * move it off -1.
     */
    private int selectedPosition = -1;

    public AddItemMainCategoryAdapter(CategorySelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the category list from the given VO but leaves selectedPosition unchanged, so the
     * same row index stays highlighted.
     */
    public void setCategory(ItemCategoryVO category) {
        categories = category.getCategoryVOList();
        notifyDataSetChanged();
    }

    public void setBrands(List<ItemBrandVO> brands) {
        boolean hadBrands = this.brands != null;
        this.brands = brands;
        // When the brand row is inserted at the top or removed, an existing selection moves by one.
        if (selectedPosition >= 0 && hadBrands != (brands != null)) {
            selectedPosition += hadBrands ? -1 : 1;
        }
        notifyDataSetChanged();
    }

    public CategoryVH createCategoryViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CategoryVH(inflater.inflate(R.layout.mine_item_category_main_item, parent, false));
    }

    /**
     * Maps an adapter position to content: with brands set, position 0 is the brand row and
     * position 3 reads categories.get(2); without brands, position 3 reads categories.get(3).
     */
    public void bindCategory(CategoryVH holder, int position) {
        int offset = 0;
        // When brands are present, the first row is the brand entry.
        if (brands != null) {
            if (position == 0) {
                holder.bindName("品牌");
                return;
            } else {
                offset = 1;
            }
        }
        ItemCategoryVO cat = categories.get(position - offset);
        holder.bindName(cat.getNameZH());
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Brands alone are enough for a count, even with no categories: brands non-null and
        // categories null gives 1.
        if (!CollectionUtils.isEmpty(categories) || brands != null) {
            if (brands != null) {
                count = 1;
            }
            if (categories != null) {
                count += categories.size();
            }
            // Counting has a side effect: the first time the list is non-empty, row 0 becomes
            // selected and the listener is told before the rows bind.
            if (count > 0 && selectedPosition == -1) {
                selectedPosition = 0;
                notifySelection();
            }
        }
        return count;
    }

    /**
     * Reached only with count > 0, so when brands is null the categories list is non-empty and
     * get(0) exists. listener is used without a null check here, unlike in the click handler.
     */
    private void notifySelection() {
        if (brands != null) {
            listener.showBrandIndex();
        } else {
            listener.onCategorySelected(categories.get(0));
        }
    }

    public class CategoryVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_mine_main_category_name)
        TextView tvMineMainCategoryName;
        @BindView(R.id.mine_main_category_root)
        LinearLayout mineMainCategoryRoot;

        public CategoryVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindName(String name) {
            tvMineMainCategoryName.setText(name);
            // Compares against the holder's current adapter position, so highlighting follows the
            // shared selectedPosition as it changes.
            if (selectedPosition == getAdapterPosition()) {
                tvMineMainCategoryName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.reddishPink));
            } else {
                tvMineMainCategoryName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_111111_100));
            }
            mineMainCategoryRoot.setSelected(selectedPosition == getAdapterPosition());
            mineMainCategoryRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already selected row does nothing. Otherwise both the new and
                    // the previous row are rebound, so the old highlight is cleared.
                    if (selectedPosition != getAdapterPosition()) {
                        int last = selectedPosition;
                        selectedPosition = getAdapterPosition();
                        notifyItemChanged(selectedPosition);
                        notifyItemChanged(last);

                        if (listener != null) {
                            // Undoes the brand-row offset: with brands set, clicking position 2
                            // reports categories.get(1).
                            if (brands != null && selectedPosition == 0) {
                                listener.showBrandIndex();
                            } else {
                                ItemCategoryVO selectedCategory;
                                if (brands != null) {
                                    selectedCategory = categories.get(selectedPosition - 1);
                                } else {
                                    selectedCategory = categories.get(selectedPosition);
                                }
                                listener.onCategorySelected(selectedCategory);
                            }
                        }
                    }
                }
            });
        }
    }

    public interface CategorySelectionListener {
        void onCategorySelected(ItemCategoryVO category);

        /**
         * Called instead of onCategorySelected when the brand row is chosen, both on click and on
         * the first automatic selection.
         */
        void showBrandIndex();
    }
}
