/*
 * Shows a brand user's posts as plain text rows. newInstance injects the presenter, setBrandUserId
 * has to run before initViews, and initViews asks the presenter to load posts with this fragment
 * as the callback. onIntelligenceLoaded then replaces the shared products list and redraws the
 * inner adapter, which reads that same list.
 */
package com.renvozo.nortadex.home.item.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;

import java.util.ArrayList;
import java.util.List;

import presenter.ItemBrandPresenter;

/**
 * The older brand page's posts tab: the posts of the brand's user, one row each; a row opens the
 * post.
 */
public class ItemBrandIntelligenceFragment extends BaseFragment implements ItemBrandPresenter.ItemBrandView {

    private ItemBrandPresenter presenter;
    private long brandId;
    private long brandUserId;
    private final List<ProductVO> products = new ArrayList<>();
    private RecyclerView list;

    public static ItemBrandIntelligenceFragment newInstance(ItemBrandPresenter presenter) {
        ItemBrandIntelligenceFragment fragment = new ItemBrandIntelligenceFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setBrandUserId(long brandUserId) {
        this.brandUserId = brandUserId;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout's root must be a RecyclerView for this cast.
        list = (RecyclerView) inflater.inflate(R.layout.home_item_brand_intelligence_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new PostsAdapter());
        return list;
    }

    @Override
    public void initViews() {
        // The base loading view is hidden at once; rows appear only when the presenter calls back.
        hideLoading();
        // brandUserId is still 0 unless setBrandUserId was called before the views were set up.
        presenter.loadIntelligence(brandUserId, this);
    }

    @Override
    public void onIntelligenceLoaded(List<ProductVO> loaded) {
        // Replaces rather than appends, so each load shows only the latest posts; loaded must not
        // be null for addAll.
        products.clear();
        products.addAll(loaded);
        list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Titles and messages from the presenter are dropped on this tab.
     */
    @Override
    public void showTitle(String title) {
    }

    @Override
    public void showMessage(String msg) {
    }

    /**
     * Reads the fragment's products list directly, so it always shows what onIntelligenceLoaded
     * last stored.
     */
    private class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout's root must be a TextView, since onBindViewHolder casts itemView to
            // one.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_item_brand_intelligence_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ProductVO product = products.get(position);
            ((TextView) holder.itemView).setText(product.getDescription());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // product is captured as final, so the tap opens the post this row was bound
                    // to.
                    ContentDetailActivity.launch(v.getContext(), product.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }
}
