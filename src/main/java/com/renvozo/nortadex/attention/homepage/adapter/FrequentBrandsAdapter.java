/*
 * Fills a RecyclerView with a fixed header followed by one text cell for each brand whose Chinese
 * name is non-empty. setBrands copies the incoming list. getItemCount rebuilds both the type map
 * and the filtered shownBrands list, and getItemViewType and onBindViewHolder read these. Content
 * cells show the name, and clicks go to a listener that receives the holder and the brand.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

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
import com.renvozo.nortadex.attention.homepage.bean.FrequentBrandsVO;

import java.util.ArrayList;
import java.util.List;

public class FrequentBrandsAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CONTENT = 2;


    private SparseIntArray viewTypes = new SparseIntArray();
    /**
     * All brands as last set; the filtered subset that is actually shown lives in shownBrands.
     */
    private List<FrequentBrandsVO> brands = new ArrayList<>();
    private List<FrequentBrandsVO> shownBrands = new ArrayList<>();

    private int itemCount;

    /**
     * Copies the elements into this adapter's own list, so later changes to the caller's list have
     * no effect here. A null argument throws from addAll after the old brands are already cleared.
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
            case TYPE_HEADER:
                holder = new FrequentBrandsHeaderVH(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.frequent_brands_header, parent,
                                false));
                break;

            case TYPE_CONTENT:
                holder = new FrequentBrandsContentVH(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.frequent_brands_content, parent,
                                false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind, so only content cells are handled.
        switch (holder.getItemViewType()) {
            case TYPE_CONTENT:
                ((FrequentBrandsContentVH) holder).bind(shownBrands.get(position - 1));
                break;
        }
    }

    @Override
    public int getItemCount() {
        buildViewTypes();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    // A header first, then one item for each brand that has a Chinese name.
    private void buildViewTypes() {
        itemCount = 0;
        viewTypes.clear();
        // shownBrands is rebuilt alongside the map so that bind indexes line up with content
        // positions.
        shownBrands.clear();
        int seqId = 0;
        viewTypes.append(seqId++, TYPE_HEADER);
        for (FrequentBrandsVO brand : brands) {
            if (!TextUtils.isEmpty(brand.getBrandNameZh())) {
                viewTypes.append(seqId++, TYPE_CONTENT);
                shownBrands.add(brand);
            }
        }
        itemCount = seqId;
    }

    /**
     * Shows the static header layout and holds no views.
     */
    public class FrequentBrandsHeaderVH extends RecyclerView.ViewHolder {
        public FrequentBrandsHeaderVH(View itemView) {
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
         * A new click listener is attached on each bind so that a reused view reports the brand it
         * shows now.
         */
        public void bind(final FrequentBrandsVO brand) {
            tvFrequentBrandsContent.setText(brand.getBrandNameZh());
            rlFrequentBrandsWrapper.setOnClickListener(new FrequentBrandClickListener(this,brand));
        }
    }
}
