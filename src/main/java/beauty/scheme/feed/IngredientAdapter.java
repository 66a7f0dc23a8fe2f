/*
 * Lists ingredient groups, one row per group. Each row is a wrapping flex layout holding a plain
 * key label followed by one tappable chip per ingredient. Rows are rebuilt in code on every bind:
 * the old tag views are removed, then the key and chips are created with shared sizing from
 * createLayoutParams, and each chip stores its ingredient id as its view tag. Tapping a chip reads
 * that tag back and opens the ingredient detail screen for it.
 */
package beauty.scheme.feed;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BeautySchemeCategoryIngredientVO;
import com.renvozo.nortadex.galderel.schemedetail.IngredientDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.typeface.AppTypefaces;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.R;
import common.CollectionUtils;

/**
 * 成份Adapter
 */

public class IngredientAdapter extends RecyclerView.Adapter {

    /**
     * This is an owned copy of the groups, and setItems replaces it whole. The caller's list
     * object is not kept.
     */
    private List<BeautySchemeCategoryIngredientVO.CategoryIngredientTypeVO> items = new ArrayList<>();

    /**
     * Null or empty input leaves the list empty and still notifies, so all rows disappear.
     */
    public void setItems(List<BeautySchemeCategoryIngredientVO.CategoryIngredientTypeVO> items) {
        this.items.clear();
        if (CollectionUtils.isNotEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_scheme_ingredient_item_viewholder, parent, false);
        return new IngredientViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The guarded cast binds only holders made by onCreateViewHolder.
        if (holder instanceof IngredientViewHolder) {
            ((IngredientViewHolder) holder).bind(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(items);
    }

    private class IngredientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FlexboxLayout tagLayout;

        private int position;

        public IngredientViewHolder(View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(R.id.fb_list);
        }

        public void bind(BeautySchemeCategoryIngredientVO.CategoryIngredientTypeVO item, int position) {
            this.position = position;
            // Recycled holders still carry the previous group's tags, so they are cleared before
            // anything is added.
            tagLayout.removeAllViews();
            // A group with no values collapses its whole row, key label included, instead of
            // showing a lone key.
            if (item == null || CollectionUtils.isEmpty(item.getValues())) {
                tagLayout.setVisibility(View.GONE);
                return;
            }

            tagLayout.setVisibility(View.VISIBLE);

            // The key comes first and gets no left margin, so each row starts at the layout edge.
            // Every value chip after it is spaced 6dp from the view before.
            TextView keyView = createKeyView(item.getKey());
            tagLayout.addView(keyView, createLayoutParams(false));

            for (BeautySchemeCategoryIngredientVO.ItemVO vo : item.getValues()) {
                TextView itemView = createItemView(vo);
                tagLayout.addView(itemView, createLayoutParams(true));
            }
        }

        /**
         * Builds a single-line label showing the key followed by a colon, ellipsized at the end if
         * it is too long.
         */
        private TextView createKeyView(String key) {
            TextView keyView = new TextView(itemView.getContext());
            keyView.setMaxLines(1);
            keyView.setEllipsize(TextUtils.TruncateAt.END);
            keyView.setTypeface(AppTypefaces.loadRegularTypeface(itemView.getContext()));
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333_100));
            keyView.setTextSize(14);
            keyView.setText(String.format("%s:", key));
            return keyView;
        }

        /**
         * Each chip shows the ingredient name with an arrow drawable 3dp to its right and 8dp of
         * horizontal padding. It carries the ingredient id in its tag and uses this holder as its
         * click listener.
         */
        private TextView createItemView(BeautySchemeCategoryIngredientVO.ItemVO vo) {
            TextView itemView = new TextView(this.itemView.getContext());
            itemView.setTypeface(AppTypefaces.loadRegularTypeface(this.itemView.getContext()));
            itemView.setMaxLines(1);
            itemView.setEllipsize(TextUtils.TruncateAt.END);
            itemView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_2ebc9a_100));
            itemView.setTextSize(13);
            itemView.setBackgroundResource(R.drawable.common_green_solid_radius_50_bg);
            itemView.setCompoundDrawablePadding(DensityUtils.dp2px(3));
            itemView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.common_green_arrow), null);
            int paddingH = DensityUtils.dp2pxByContext(this.itemView.getContext(), 8);
            itemView.setPadding(paddingH, 0, paddingH, 0);
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(vo.getName());
            // onClick reads this id back, and only a Long tag opens the detail screen.
            itemView.setTag(vo.getId());
            itemView.setOnClickListener(this);

            return itemView;
        }

        /**
         * Every tag view is 23dp high with a 10dp top margin, so wrapped lines sit 10dp apart.
         * Each is at most 150dp wide, so long names are ellipsized. Value chips also get the 6dp
         * left margin.
         */
        private FlexboxLayout.LayoutParams createLayoutParams(boolean isLeftMargin) {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2pxByContext(itemView.getContext(), 23));
            if (isLeftMargin) {
                params.leftMargin = DensityUtils.dp2px(6);
            }
            params.topMargin = DensityUtils.dp2px(10);
            params.setMaxWidth(DensityUtils.dp2px(150));
            return params;
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // The tag set in createItemView carries the id; a tag of any other type is ignored.
            if (tag instanceof Long) {
                IngredientDetailActivity.launch(v.getContext(), (Long) tag);
            }
        }
    }
}
