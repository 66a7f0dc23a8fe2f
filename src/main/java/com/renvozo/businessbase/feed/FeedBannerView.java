/*
 * Shows one banner as a flat, rounded card whose cover height is a fixed multiple of its width.
 * bindData keeps the banner and its list position and loads the picture. A click routes through
 * UrlRouteHelper using the banner's strategy key and type, then tells the delegate which position
 * was tapped.
 */
package com.renvozo.businessbase.feed;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.component.list.waterfall.DynamicHeightImageView;
import com.renvozo.nortadex.core.bean.recommend.BannerVO;

import app.nortadex.common.ResourceIds;
import app.nortadex.common.UrlRouteHelper;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class FeedBannerView extends CardView implements View.OnClickListener {
    BannerVO banner;
    int position;
    private BannerClickListener clickListener;

    public void setDelegate(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface BannerClickListener {
        public void onBannerClicked(View view, int position);
    }

    public FeedBannerView(Context context) {
        this(context, null);
    }

    public FeedBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with attachToRoot set to true, so its views become children of
        // this card and findViewById in initView can find them.
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.feed_subject_view, this, true);
        initView();
    }

    DynamicHeightImageView coverImage;

    private void initView() {
        coverImage = findViewById(ResourceIds.IdRes.coverIV);
        setOnClickListener(this);
        setCardElevation(0);
        setRadius(DensityUtils.dipToPx(getContext(), 5));
        setPreventCornerOverlap(false);
        // Every banner uses this fixed ratio; unlike the product cards, the height does not follow
        // the picture's own size.
        coverImage.setHeightRatio(1.546f);
    }

    public void bindData(BannerVO banner, int position) {
        // A null banner leaves the previous binding in place, so a recycled view keeps showing,
        // and routing to, the old banner.
        if (banner == null) {
            return;
        }

        this.banner = banner;
        this.position = position;

        ImageLoader.loadPlain(coverImage, banner.getPicUrl());
    }

    @Override
    public void onClick(View view) {
        // Nothing happens before the first bind, or on a click that ViewUtils judges too soon
        // after the last one.
        if (banner == null || ViewUtils.isFastClick(view)) {
            return;
        }

        UrlRouteHelper.routeByTypeWithParams(view.getContext(), "", banner.getPicUrl(), banner.getStrategyKey(), banner.getStrategyType());
        if (clickListener != null) {
            clickListener.onBannerClicked(view, position);
        }
    }

}
