/*
 * Shows one feed subject as a flat, rounded card with a cover image, and opens the subject's URL
 * in a web page when tapped. The card is inflated and set up once at construction. bind stores the
 * subject and list position that onClick later reads, and the optional delegate hears of each
 * accepted tap after the page is launched.
 */
package com.renvozo.businessbase.feed;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.renvozo.apputils.ui.ImageLoader;
import app.device.ScreenUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.component.list.waterfall.DynamicHeightImageView;
import com.renvozo.nortadex.core.bean.feed.FeedSubjectVO;

import app.nortadex.common.ResourceIds;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class FeedSubjectView extends CardView implements View.OnClickListener {
    public interface Delegate {
        void onItemClick(View view, int position);
    }

    DynamicHeightImageView coverImage;
    FeedSubjectVO subject;
    int position;

    private Delegate delegate;

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public FeedSubjectView(Context context) {
        this(context, null);
    }

    public FeedSubjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedSubjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.feed_subject_view, this, true);
        initViews();
    }

    private void initViews() {
        coverImage = (DynamicHeightImageView) findViewById(ResourceIds.IdRes.coverIV);
        setOnClickListener(this);
        setCardElevation(0);
        setRadius(DensityUtils.dpToPx(getContext(), 5));
        setPreventCornerOverlap(false);
        // The height ratio is set once here at construction, and bind never changes it.
        coverImage.setHeightRatio(1.546F);
    }


    public void bind(FeedSubjectVO subject, int position) {
        // A null subject is ignored, so the card keeps whatever subject, position and image an
        // earlier bind left. A card that was never bound stays inert, because onClick sees a null
        // subject.
        if (subject == null) {
            return;
        }
        this.subject = subject;
        this.position = position;

        ImageLoader.loadPlain(coverImage, subject.getIndexPic());
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped before any bind and whenever ScreenUtils reports a repeat click on this
        // view, so neither the page nor the delegate fires twice.
        if (subject == null || ScreenUtils.isRepeatClick(v)) {
            return;
        }

        ModuleServiceManager.getWebviewProvider().launchPageOfWebview(v.getContext(), subject.getUrl());
        if (delegate != null) {
            delegate.onItemClick(v, position);
        }
    }
}
