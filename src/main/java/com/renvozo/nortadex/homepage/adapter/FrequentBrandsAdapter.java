/*
 * Lists brands in a RecyclerView below a single header row, and opens a brand's home page when its
 * row is tapped. setBrands copies the incoming list into brands. Each getItemCount call then
 * rebuilds viewTypes and shownBrands, skipping brands whose getBrandNameZh value is empty.
 * getItemViewType and onBindViewHolder read what that pass produced.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.activity.BrandHomePageActivity;
import com.renvozo.nortadex.core.bean.homepage.FrequentBrandsVO;

import java.util.ArrayList;
import java.util.List;

public class FrequentBrandsAdapter extends RecyclerView.Adapter {

    public static final int VIEW_TYPE_HEADER = 0X01;

    public static final int VIEW_TYPE_CONTENT = 0X02;

    private List<FrequentBrandsVO> brands;

    // brands with a name, in the order they are shown after the header
    private List<FrequentBrandsVO> shownBrands;

    /**
     * Position-to-type map; after computeItems, position 0 is always the header.
     */
    private SparseIntArray viewTypes;

    private int itemCount;

    public FrequentBrandsAdapter() {
        viewTypes = new SparseIntArray();
        brands = new ArrayList<>();
        shownBrands = new ArrayList<>();
    }

    /**
     * Clears and refills the held list, so later changes to the caller's list are not seen here.
     */
    public void setBrands(List<FrequentBrandsVO> brands) {
        this.brands.clear();
        this.brands.addAll(brands);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.frequent_brands_header, parent, false));
                break;
            case VIEW_TYPE_CONTENT:
                holder = new FrequentBrandsContentVH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.frequent_brands_content, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                break;
            case VIEW_TYPE_CONTENT:
                ((FrequentBrandsContentVH) holder).bind(shownBrands.get(position - 1));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        computeItems();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    /**
     * The header always takes position 0, so itemCount is at least 1 even with no brands. Each
     * brand with a non-empty name gets the next position. For example, brands [A, unnamed, B] give
     * header 0, A at 1, B at 2 and itemCount 3. The unnamed brand is left out of both shownBrands
     * and the count.
     */
    private void computeItems() {
        itemCount = 0;
        viewTypes.clear();
        shownBrands.clear();
        // header
        viewTypes.append(itemCount++, VIEW_TYPE_HEADER);
        // content
        for (FrequentBrandsVO brand : brands) {
            if (!TextUtils.isEmpty(brand.getBrandNameZh())) {
                viewTypes.append(itemCount++, VIEW_TYPE_CONTENT);
                shownBrands.add(brand);
            }
        }
    }


    /**
     * The header row has no data to bind and is shown as inflated.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class FrequentBrandsContentVH extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_frequent_brands_wrapper)
        RelativeLayout rlFrequentBrandsWrapper;
        @BindView(R.id.tv_frequent_brands_content)
        TextView tvFrequentBrandsContent;

        public FrequentBrandsContentVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click listener captures this brand and replaces the one set by an earlier bind of
         * the recycled holder.
         */
        public void bind(final FrequentBrandsVO brand) {
            tvFrequentBrandsContent.setText(brand.getBrandNameZh());
            rlFrequentBrandsWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrandHomePageActivity.start(itemView.getContext(), brand.getId());
                }
            });
        }
    }
}
