/*
 * Backs the nested grid inside each search section. One adapter handles a single item kind fixed
 * at construction: every row reports that view type, createHolder turns it into a cosmetic,
 * keyword or brand cell, and bindHolder gives each cell its item by position. Cells report taps to
 * the SearchActionListener field, which setListener can replace later since cells read it at tap
 * time.
 */
package torrotia.adapter2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import app.typeface.AppTypefaces;

import resources.AppResources.Color2;
import resources.AppResources.DrawableRes;
import torrotia.adapter2.SearchLayoutController.SectionType;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.core.bean.mpcategory.brands.HotBrandsItemVO;
import com.renvozo.nortadex.core.bean.search.SearchCosmeticVO;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter<T> extends RecyclerView.Adapter {

    /**
     * Returned for every position, so all cells in one grid share one holder kind.
     */
    @SectionType
    private int viewType;

    private List<T> items = new ArrayList<>();
    private SearchActionListener listener;

    public SearchResultAdapter(@SectionType int type, SearchActionListener listener) {
        viewType = type;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list itself, not a copy; the cosmetic section passes a subList of its
        // holder's item list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(SearchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public BaseItemHolder createHolder(ViewGroup parent, int viewType) {
        // The parameter shadows the field but carries the same value, taken from getItemViewType.
        // Any value other than COSMETIC or KEYWORD builds a brand cell.
        switch (viewType) {
            case SectionType.COSMETIC: {
                return new CosmeticItemHolder(parent);
            }
            case SectionType.KEYWORD: {
                return new KeywordItemHolder(parent);
            }
            default:
                return new BrandItemHolder(parent);
        }
    }

    public void bindHolder(BaseItemHolder holder, int position) {
        // Each cell casts the item in bind, so the list's element type must match the view type:
        // String for KEYWORD, SearchCosmeticVO for COSMETIC, HotBrandsItemVO otherwise.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(items);
    }

    private class CosmeticItemHolder extends BaseItemHolder {

        /**
         * Kept so that a tap reports the cosmetic last bound to this cell.
         */
        private SearchCosmeticVO cosmetic;

        @Override
        public void bind(Object item) {
            bindCosmetic((SearchCosmeticVO) item);
        }

        public CosmeticItemHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        protected void showContent() {
            imageView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            actionIcon.setVisibility(View.VISIBLE);
        }

        public void bindCosmetic(SearchCosmeticVO item) {
            // A null item leaves the cell showing its previous cosmetic.
            if (item == null) {
                return;
            }

            cosmetic = item;

            titleView.setText(cosmetic.getItemName());
            ImageLoader.loadPlain(imageView, cosmetic.getItemPic());

            // The added icon appears when isAdded is true; SearchCosmeticHolder's mark methods set
            // that flag and then redraw rows so this choice is made again.
            actionIcon.setImageResource(item.isAdded()
                    ? DrawableRes.beauty_dresser_search_up_added_icon
                    : DrawableRes.beauty_dresser_button_add);
        }

        @Override
        protected void onItemClick() {
            if (listener != null) {
                listener.onCosmeticClick(cosmetic);
            }
        }
    }

    private class KeywordItemHolder extends BaseItemHolder {

        private String keyword;

        @Override
        public void bind(Object item) {
            bindKeyword((String) item);
        }

        public KeywordItemHolder(ViewGroup parent) {
            super(parent);

            // Runs after the base constructor, so the title view already exists.
            styleView(parent.getContext());
        }

        private void styleView(Context context) {
            // Keyword cells show 14dp light text with 3dp top and bottom padding on a rounded
            // background.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleView.setTextColor(ContextCompat.getColor(context, Color2.color_111111_100));
            titleView.setTypeface(AppTypefaces.loadLightTypeface(context));

            int padding = ScreenUtils.dipToPx(context, 3);
            titleView.setPadding(0, padding, 0, padding);
            DrawableUtils.setRoundRectBackground(
                    titleView, ContextCompat.getColor(context, Color2.color_f4f4f4_100),
                    ScreenUtils.dipToPx(context, 1.0f));
        }

        @Override
        protected void showContent() {
            // Only the title is made visible here.
            titleView.setVisibility(View.VISIBLE);
        }

        public void bindKeyword(String item) {
            keyword = item;
            titleView.setText(keyword);
        }

        @Override
        protected void onItemClick() {
            if (listener != null) {
                listener.onKeywordClick(keyword);
            }
        }
    }

    private class BrandItemHolder extends BaseItemHolder {

        private HotBrandsItemVO brand;

        @Override
        public void bind(Object item) {
            bindBrand((HotBrandsItemVO) item);
        }

        public BrandItemHolder(ViewGroup parent) {
            super(parent);

            styleView(parent.getContext());
        }

        private void styleView(Context context) {
            // Brand logos get 2dp padding inside a stroked background drawn by DrawableUtils.
            int padding = ScreenUtils.dipToPx(context, 2);
            imageView.setPadding(padding, padding, padding, padding);
            DrawableUtils.setStrokeBackground(imageView,
                    ContextCompat.getColor(context, Color2.color_e4e4e4_100),
                    ScreenUtils.dipToPx(context, 0.5f),
                    ScreenUtils.dipToPx(context, 0.5f));
        }

        @Override
        protected void showContent() {
            // Only the logo is made visible here, although bindBrand also sets the title text.
            imageView.setVisibility(View.VISIBLE);
        }

        public void bindBrand(HotBrandsItemVO item) {
            if (item == null) {
                return;
            }

            brand = item;
            ImageLoader.loadPlain(imageView, brand.getLogo());
            titleView.setText(brand.getBrandNameZh());
        }

        @Override
        protected void onItemClick() {
            if (listener != null) {
                // Passes the id and the getBrandNameZh value of the brand last bound.
                listener.onBrandClick(brand.getId(), brand.getBrandNameZh());
            }
        }
    }
}
