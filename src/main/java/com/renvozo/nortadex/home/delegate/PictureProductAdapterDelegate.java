/*
 * Supplies the row type for product picture items. It claims list positions holding a
 * ProductContentModel.ProductPictureModel and creates holders that show an image pager with a
 * circle indicator, a related-goods list, and the sections of a nested ProductDescInfoViewHolder
 * and UserInfoViewHolder. Binding stores the model on the holder and makes the holder the model's
 * related-items observer. A tap on the related button toggles its arrow, then either asks the
 * delegate's callback to load items or redraws the list from the model. A load result redraws the
 * list only while the holder still shows that model.
 */
package com.renvozo.nortadex.home.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.fragment.AttentionFragment;
import com.renvozo.nortadex.common.widget.DynamicHeightViewPage;
import com.renvozo.nortadex.common.widget.MpGuideTextView;
import com.renvozo.nortadex.component.widgets.viewpager.CircleIndicator;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.adapter.ProductImgsPagerAdapter;
import com.renvozo.nortadex.home.adapter.RelatedGoodsAdapter;
import com.renvozo.nortadex.home.bean.ProductContentModel;
import com.renvozo.nortadex.home.bean.ProductVO;

import content.UserBriefBinder;

import java.util.List;

/**
 * Shares one fragment and one related-items callback with every holder it creates.
 */
public class PictureProductAdapterDelegate implements AdapterDelegate<List<DisplayableItem>> {
    private related.RelatedItemsCallback relatedLoader;
    private AttentionFragment fragment;

    public PictureProductAdapterDelegate(AttentionFragment fragment, related.RelatedItemsCallback relatedLoader) {
        this.relatedLoader = relatedLoader;
        this.fragment = fragment;
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> displayableItems, int position) {
        // Claims a position by item class alone; the index must be in range, since List.get throws
        // otherwise.
        return displayableItems.get(position) instanceof ProductContentModel.ProductPictureModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The nested holders exist once create returns, so the two setters below can forward the
        // fragment and callback to them.
        ProductViewHolder holder = ProductViewHolder.create(parent);
        holder.setFragment(fragment);
        holder.setRelatedLoader(relatedLoader);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> displayableItems, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The cast depends on this position having passed isForViewType; any other item class
        // would throw ClassCastException.
        ProductContentModel.ProductPictureModel model = (ProductContentModel.ProductPictureModel) displayableItems.get(position);
        ProductVO productVO = model.getProductVO();
        if (productVO != null) {
            // Bound also without an author or pictures (that row and the pager then show none), so
            // a recycled holder shows this product and its taps act on it.
            ((ProductViewHolder) holder).bind(model);
        }
    }

    /**
     * Owns the pager, indicator and related-goods views directly, and builds a
     * ProductDescInfoViewHolder and a UserInfoViewHolder over the same item view. It handles
     * clicks on the related button and related-items loads for the model it shows.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener, View.OnClickListener, ProductContentModel.RelatedItemsLoadObserver {
        @BindView(R.id.vp_home_imgs_intelligence)
        DynamicHeightViewPage vpHomeImgsIntelligence;
        /**
         * 瀑布流商品底部 相关商品
         */
        @BindView(R.id.rl_home_related_goods)
        RecyclerView rlHomeRelatedGoods;
        @BindView(R.id.tv_home_intelligence_related)
        MpGuideTextView tvHomeIntelligenceRelated;
        @BindView(R.id.iv_home_related_goods_arrow_ic)
        ImageView ivHomeRelatedGoodsArrowIc;
        @BindView(R.id.indicator_home_imgs)
        CircleIndicator indicatorHomeImgs;
        UserInfoViewHolder userInfoHolder;
        ProductDescInfoViewHolder descInfoHolder;
        Context context;

        /**
         * 相关商品的分隔线
         */
        View dividerView;
        ProductImgsPagerAdapter imgsAdapter;
        RelatedGoodsAdapter relatedGoodsAdapter;
        related.RelatedItemsCallback relatedLoader;
        AttentionFragment fragment;
        /**
         * Model from the latest bind; null until then, and onClick ignores taps while it is null.
         */
        ProductContentModel productModel;

        public ProductViewHolder(View itemView) {
            super(itemView);
            // Must run first: the lines below call methods on the bound pager, list, button and
            // indicator.
            ButterKnife.bind(this, itemView);
            dividerView = itemView.findViewById(R.id.view_line_divider_related_goods);
            userInfoHolder = new UserInfoViewHolder(itemView);
            // Both nested holders search the same item view, so the description holder binds the
            // related button and list again under its own fields.
            descInfoHolder = new ProductDescInfoViewHolder(itemView);


            context = itemView.getContext();
            imgsAdapter = new ProductImgsPagerAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rlHomeRelatedGoods.setLayoutManager(linearLayoutManager);

            vpHomeImgsIntelligence.addOnPageChangeListener(this);
            // Replaces the click listener the description holder put on this same view in its
            // constructor, since a view keeps one click listener. That holder's onClick has no
            // case for this id, so building it after this line would leave the related button
            // doing nothing.
            tvHomeIntelligenceRelated.setOnClickListener(this);
            indicatorHomeImgs.setViewPager(vpHomeImgsIntelligence);
        }

        public static ProductViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_imgs_intelligence_item, parent, false);
            return new ProductViewHolder(view);
        }


        void setRelatedLoader(related.RelatedItemsCallback relatedLoader) {
            this.relatedLoader = relatedLoader;
            descInfoHolder.setRelatedLoader(relatedLoader);
        }

        /**
         * Requires a model whose ProductVO is non-null, as the caller checks. The model is stored
         * before anything else so that clicks and the check in onRelatedItemsLoaded already see
         * the new product.
         */
        void bind(ProductContentModel productModel) {
            this.productModel = productModel;
            ProductVO productVO = productModel.getProductVO();
            descInfoHolder.bind(productModel);
            userInfoHolder.bindProduct(productModel);
            // A null detail list empties the pager.
            UserBriefBinder.bindImages(vpHomeImgsIntelligence, imgsAdapter, productVO.getProductDetailVOs());

            // Runs after the pager has its new images, so the indicator is refreshed against them.
            indicatorHomeImgs.refresh();
            UserBriefBinder.bindRelatedArrow(tvHomeIntelligenceRelated, ivHomeRelatedGoodsArrowIc, productModel);
            UserBriefBinder.bindRelatedGoods(rlHomeRelatedGoods, dividerView, productModel);
                /* 设置相关商品需要回调的列表 */
            productModel.setRelatedItemsLoadObserver(this);
        }

        void setFragment(AttentionFragment fragment) {
            this.fragment = fragment;
            userInfoHolder.setAttentionFragment(fragment);
            descInfoHolder.setFragment(fragment);
        }


        @Override
        public void onRelatedItemsLoaded(ProductContentModel productContentModel, List<ItemBrief> relatedItems) {
            // The list is rebuilt from the model passed in by the callback; a null model, or one
            // this holder no longer shows, is ignored.
            if (productContentModel != null && productContentModel == productModel) {
                UserBriefBinder.bindRelatedGoods(rlHomeRelatedGoods, dividerView, productContentModel);
            }
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onClick(View v) {
            if (productModel == null) {
                return;
            }
            switch (v.getId()) {
            /* 点击相关商品按钮 */
                case R.id.tv_home_intelligence_related:
                    // The arrow is toggled on every tap, before the list is loaded or redrawn.
                    UserBriefBinder.toggleRelatedArrow((TextView) v, ivHomeRelatedGoodsArrowIc, productModel);
                    // Items are requested only when none are loaded and a callback exists; an
                    // empty but non-null list counts as loaded. For example, a first tap with no
                    // items calls onProductSelected and the list is filled later by
                    // onRelatedItemsLoaded, while the next tap redraws from the items the model
                    // now holds.
                    if (relatedLoader != null && productModel.getRelatedItems() == null) {
                        relatedLoader.onProductSelected(productModel);
                    } else {
                        UserBriefBinder.bindRelatedGoods(rlHomeRelatedGoods, dividerView, productModel);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
