/*
 * Wraps one inflated product picture view with an optional tag-label overlay; it is a plain click
 * listener, not a RecyclerView holder. create inflates the layout. Then either bind, or
 * setProductDetail followed later by refresh, draws the labels and loads the image. productDetail
 * is shared between drawing and clicks: a tap on the tag icon shows or hides the labels, and a tap
 * on the picture records analytics and opens the content detail screen.
 */
package com.renvozo.nortadex.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.ClickUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.publish.widget.StaticTagLayout;

import image.ImageLoader;
import statistics.AnalyticsTracker;
import statistics.EventTracker;

public class ProductImageViewHolder implements View.OnClickListener {
    @BindView(R.id.home_product_picture_detail_iv)
    ImageView homeProductPictureDetailIv;
    @BindView(R.id.home_product_picture_detail_lable_layout)
    StaticTagLayout homeProductPictureDetailLableLayout;
    @BindView(R.id.iv_home_product_picture_tag)
    ImageView ivHomeProductPictureTag;
    View itemView;
    Context context;
    /**
     * Flipped by each tap on the tag icon, and the label layout is hidden while it is true; bind
     * does not reset it.
     */
    boolean labelsVisible=false;
    /**
     * Null until bind or setProductDetail runs; onClick ignores taps while it is null.
     */
    ProductDetailVOs productDetail;

    public ProductImageViewHolder(View itemView) {
        this.itemView = itemView;
        this.context = itemView.getContext();
        labelsVisible=false;
        ButterKnife.bind(this, itemView);
        homeProductPictureDetailIv.setOnClickListener(this);
        ivHomeProductPictureTag.setOnClickListener(this);
    }

    public static ProductImageViewHolder create(ViewGroup parent) {
        // Passing parent with false gives the view the parent's layout params without attaching
        // it.
        View detailView=LayoutInflater.from(parent.getContext()).inflate(R.layout.home_product_picture_detail_item,parent,false);
        return new ProductImageViewHolder(detailView);
    }

    public void setLabelsCallback(StaticTagLayout.LabelsActionCallback callback) {
        homeProductPictureDetailLableLayout.setLabelsActionCallback(callback);
    }

    /**
     * Stores the detail without touching the views; refresh draws it later.
     */
    public void setProductDetail(ProductDetailVOs productDetail) {
        this.productDetail = productDetail;
    }

    /**
     * Redraws from the stored detail, so bind or setProductDetail must have run first.
     */
    public void refresh(){
        bind(productDetail);
    }

    public void bind(ProductDetailVOs productDetail) {
        this.productDetail = productDetail;
        // The labels and their toggle icon appear only when the detail has tags; otherwise both
        // are removed from layout.
        if (!CollectionUtils.isEmpty(productDetail.getTagsList())) {
            homeProductPictureDetailLableLayout.setVisibility(View.VISIBLE);
            ivHomeProductPictureTag.setVisibility(View.VISIBLE);
            StaticTagLayout tagLayout=this.homeProductPictureDetailLableLayout;
            // The picture's width and height and a cap of 1.2 go to the tag layout before the tags
            // are set.
            tagLayout.setRatio(productDetail.getWidth(),productDetail.getHeight());
            tagLayout.setMaxRatio(1.2f);
            tagLayout.setTagsForProduct(productDetail.getProductVO(), productDetail.getTagsList());
        } else {
            homeProductPictureDetailLableLayout.setVisibility(View.GONE);
            ivHomeProductPictureTag.setVisibility(View.GONE);
        }

        // The image loads in both branches.
        ImageLoader.loadDetailImage(this.homeProductPictureDetailIv, productDetail.getUrl());
    }

    public void clearImage(){
        this.homeProductPictureDetailIv.setImageDrawable(null);
    }

    @Override
    public void onClick(View view) {
        if (productDetail == null) {
            return;
        }
        // Repeated taps inside the ClickUtils fast-click window are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_home_product_picture_tag:
                labelsVisible=!labelsVisible;
                this.homeProductPictureDetailLableLayout.setVisibility(labelsVisible?View.GONE:View.VISIBLE);
                break;
            case R.id.home_product_picture_detail_iv:
                try {

                    ProductVO vo = productDetail.getProductVO();
                    String detailType = null;
                    // Only item and picture products get a type. For any other product both
                    // tracking events are skipped, but the detail screen still opens.
                    if (vo.isItemType()) {
                        detailType = "Goods";
                    } else if (vo.isPictureType()) {
                        detailType = "picture";
                    }
                    if (!TextUtils.isEmpty(detailType)) {
                        EventTracker.newEvent("home_click_product_type").put("type", detailType).put("productId", vo.getId()).send();
                        AnalyticsTracker.newEvent("home_visit_showdetail").put("detailType",vo.getTypeName()).put("productId",vo.getId()).send();
                    }

                    // Any throwable from tracking, from converting the id with Long.valueOf or
                    // from launching is caught below and logged with Debug.e.
                    ContentDetailActivity.launch(this.context, Long.valueOf(productDetail.getProductId()).longValue());
                }catch (Throwable e){
                    Debug.e(e);
                }
                break;
        }
    }
}
