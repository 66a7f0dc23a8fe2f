/*
 * An empty-state overlay that inflates its default layout only when show is first called. An image
 * resource and a hint can be set at any time. They are stored and applied in show; setEmptyHint
 * also applies at once if the views already exist. If the view already holds children (for
 * example, from XML) before the first show, show just makes it visible and never inflates the
 * default layout. While visible, it consumes touches.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nortadex.common.ResourceIds;

public class CommonPageEmptyView extends FrameLayout {
    private LinearLayout emptyLayout;
    ImageView emptyImage;
    TextView hintText;
    private View rootView;
    private View scroller;
    private String emptyHint;
    /**
     * -1 means no image has been chosen, and show then leaves the layout's default image.
     */
    private int emptyDrawableRes = -1;

    public CommonPageEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonPageEmptyView(Context context) {
        this(context, null);
    }

    public CommonPageEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Ends by hiding the view (GONE); show sets it back to VISIBLE afterwards.
     */
    private void inflateViews() {
        setBackgroundColor(Color.WHITE);
        View rootView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.common_page_empty, this, true);
        emptyImage = (ImageView) rootView.findViewById(ResourceIds.IdRes.common_empty_img);
        hintText = (TextView) rootView.findViewById(ResourceIds.IdRes.common_empty_hint);
        emptyLayout = (LinearLayout) rootView.findViewById(ResourceIds.IdRes.common_empty_root);
        this.rootView = rootView;
        scroller = rootView.findViewById(ResourceIds.IdRes.common_empty_scroller);
        setVisibility(View.GONE);
    }

    /**
     * scroller is assigned only in inflateViews, so this needs show to have inflated the default
     * layout first.
     */
    public void setLayoutGravity(int gravity) {
        LayoutParams lp = (LayoutParams) scroller.getLayoutParams();
        lp.gravity = gravity;
        scroller.setLayoutParams(lp);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    public void show() {
        // Existing children take the place of the default layout, so the image and hint settings
        // are ignored in this case.
        if (null == rootView && getChildCount() > 0) {
            setVisibility(View.VISIBLE);
            return;
        }
        if (null == rootView) {
            inflateViews();
        }
        if (emptyDrawableRes != -1) {
            // If decoding the image runs out of memory, the error is swallowed and the previous
            // image stays.
            try {
                emptyImage.setImageResource(emptyDrawableRes);
            } catch (OutOfMemoryError e) {
            }
        }
        // A null or empty hint keeps the text currently shown; setEmptyHint, unlike this, writes
        // the text unconditionally.
        if (!TextUtils.isEmpty(emptyHint)) {
            hintText.setText(emptyHint);
        }
        setVisibility(View.VISIBLE);
    }

    public View getHitView() {
        // Returns null until the default layout has been inflated.
        return hintText;
    }

    public void setEmptyDrawableRes(@DrawableRes int emptyDrawableRes) {
        this.emptyDrawableRes = emptyDrawableRes;
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
        if (null != hintText) {
            hintText.setText(this.emptyHint);
        }
    }

    public void setEmptyContent(@DrawableRes int emptyDrawableRes, String emptyHint) {
        setEmptyDrawableRes(emptyDrawableRes);
        setEmptyHint(emptyHint);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While visible, the event is consumed (true) even if super declines it, so nothing behind
        // the overlay reacts.
        if (getVisibility() == View.VISIBLE) {
            super.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public LinearLayout getEmptyLinearLayout() {
        // Returns null until the default layout has been inflated.
        return emptyLayout;
    }
}
