/*
 * A tab item inflated from a layout, with icon and label taken from the TabView styled attributes,
 * plus an unread count badge and a separate unread marker. setUnreadCount updates the visible
 * count and also passes the count to DesktopCornerUtils for the launcher badge. The unread marker
 * is toggled separately through setUnreadVisible and does not depend on the count.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.destopcorner.DesktopCornerUtils;
import com.renvozo.nortadex.R;
import app.device.ScreenUtils;

/**
 * Tab自定义控件
 */
public class TabView extends RelativeLayout {

    private View contentView;
    private TextView unreadView;
    private TextView unreadCountView;
    private int unreadCount;

    public TabView(Context context) {
        this(context, null, 0);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.common_view_tab, this, true);

        ImageView tabIcon = (ImageView) contentView.findViewById(R.id.tabIcon);
        TextView tabLable = (TextView) contentView.findViewById(R.id.tabLable);
        unreadView = (TextView) contentView.findViewById(R.id.tabUnread);
        unreadCountView = (TextView) contentView.findViewById(R.id.tabUnreadCount);

        // Attribute index 0 is read as the icon and index 1 as the label; both are optional.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TabView,
                0, 0);

        Drawable drawable = a.getDrawable(0);
        if (tabIcon != null && drawable != null) {
            tabIcon.setImageDrawable(drawable);
        }

        CharSequence label = a.getText(1);
        // With no label attribute, the label view is removed from layout so the icon stands alone.
        if (TextUtils.isEmpty(label)) {
            tabLable.setVisibility(View.GONE);
        } else {
            tabLable.setText(label);
        }

        // The TypedArray is released once both values are read; reading it afterwards is not
        // allowed.
        a.recycle();
    }

    public void setUnreadCount(int count) {
        this.unreadCount = count;
        if (unreadCount > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            // Counts above 99 show "99+", so 150 shows "99+" and 5 shows "5".
            String num = unreadCount > 99 ? "99+" : "" + unreadCount;
            unreadCountView.setText(num);
            // 为桌面角标准备数据
            DesktopCornerUtils.setBadgeCount(getContext(), count);
        } else {
            // Zero and negative counts hide the badge and reset the launcher badge to 0, though
            // the raw value is still stored.
            unreadCountView.setVisibility(View.GONE);
            DesktopCornerUtils.setBadgeCount(getContext(), 0);
        }
    }

    /**
     * Returns the last value passed to setUnreadCount, unclamped.
     */
    public int getCurrentUnreadNum() {
        return unreadCount;
    }

    public void setUnreadVisible(boolean isShow) {
        // This toggles the separate unread marker only; the count view is unaffected.
        ScreenUtils.setVisible(unreadView, isShow);
    }
}
