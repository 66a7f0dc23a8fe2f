/*
 * Shows one share channel by inflating a layout into this RelativeLayout and filling its icon and
 * label from a ShareChannelItem's drawable and string resource ids. The constructor stores the
 * item before bindViews, so the first updateView already renders it, and setData re-renders for a
 * new item. A null item hides the view with GONE; a non-null one makes it VISIBLE again.
 */
package com.renvozo.businessbase.share.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.nortadex.common.ResourceIds;

import com.renvozo.businessbase.share.ShareChannelItem;

/**
 * 通道展示 widget
 */


public class ShareChannelView extends RelativeLayout {

    private ShareChannelItem shareData;

    ImageView iconView;

    TextView textView;

    public ShareChannelView(Context context, ShareChannelItem item) {
        this(context, null, item);
    }

    public ShareChannelView(Context context, AttributeSet attrs, ShareChannelItem item) {
        this(context, attrs, 0, item);
    }

    public ShareChannelView(Context context, AttributeSet attrs, int defStyleAttr, ShareChannelItem item) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes the inflated views children of this layout, so findViewById in
        // bindViews can find them.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.image_share_bottom_item_view, this, true);
        this.shareData = item;
        bindViews();
    }

    public void setData(ShareChannelItem item) {
        this.shareData = item;
        updateView();
    }

    public ShareChannelItem getShareData() {
        return shareData;
    }

    private void bindViews() {
        iconView = (ImageView) findViewById(ResourceIds.IdRes.iv_common_share_icon);
        textView = (TextView) findViewById(ResourceIds.IdRes.tv_common_share_text);
        updateView();
    }

    private void updateView() {
        if (shareData == null) {
            // GONE rather than INVISIBLE, so an empty channel takes no space in the share row.
            setVisibility(GONE);
            return;
        }
        iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), shareData.getIconResId()));
        textView.setText(getContext().getString(shareData.getTitleResId()));
        setVisibility(VISIBLE);
    }

    public void setTextSize(int size) {
        // TextView.setTextSize interprets the value as scaled pixels.
        textView.setTextSize(size);
    }
}
