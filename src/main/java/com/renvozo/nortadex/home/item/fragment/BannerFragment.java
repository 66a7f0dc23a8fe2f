/*
 * Builds a full-size, centre-cropped ImageView in code and loads the item's picture into it once
 * both the view and the item exist. bind runs from onCreateView and from setItemDetail, so either
 * can come first. setOffsetRatio may also arrive before the view; the ratio is kept and reapplied
 * by bind.
 */
package com.renvozo.nortadex.home.item.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.nortadex.common.image.ImagePreviewActivity;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;

import image.ImageLoader;

/**
 * The item's picture at the top of the item screen. As the app bar collapses the picture moves at
 * half the speed (setOffsetRatio: 0 open .. 1 collapsed); a tap opens it full size.
 */
public class BannerFragment extends Fragment {

    private ImageView imageView;
    private ItemDetailVO itemDetail;
    private float offsetRatio;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until an item with a picture path is set, a tap does nothing.
                if (itemDetail != null && itemDetail.getShowPicPath() != null) {
                    ImagePreviewActivity.start(v.getContext(), v, itemDetail.getShowPicPath());
                }
            }
        });
        bind();
        return imageView;
    }

    public void setItemDetail(ItemDetailVO itemDetail) {
        this.itemDetail = itemDetail;
        bind();
    }

    public void setOffsetRatio(float ratio) {
        offsetRatio = ratio;
        if (imageView != null) {
            // Shifts the picture down by half its height times the ratio, e.g. a 600 px view at
            // ratio 0.5 moves 150 px; before layout getHeight is 0, so nothing moves.
            imageView.setTranslationY(imageView.getHeight() * ratio / 2);
        }
    }

    private void bind() {
        if (imageView != null && itemDetail != null) {
            ImageLoader.loadItemImage(imageView, itemDetail.getShowPicPath());
            setOffsetRatio(offsetRatio);
        }
    }
}
