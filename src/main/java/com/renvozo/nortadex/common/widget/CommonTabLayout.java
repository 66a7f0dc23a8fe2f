package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;

/**
 * Gives each tab of a ViewPager-backed tab bar a custom view with a title, a selection indicator
 * and an unread counter. setupWithViewPager first lets TabLayout create tabs from the pager. It
 * then swaps in the custom views and adds a listener that mirrors selection into the title's
 * selected state and the indicator's visibility. A delegate, if set, receives the title text of
 * each newly selected tab. updateTab and its two shortcuts edit a tab's custom view in place after
 * setup.
 */
public class CommonTabLayout extends TabLayout {
    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
    }

    public interface TabTitleListener {
        void onTabTitleSelected(String title);
    }

    private TabTitleListener delegate;

    public void setDelegate(TabTitleListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);

        // Fixed mode spreads the tabs across the full width instead of letting them scroll.
        setTabMode(TabLayout.MODE_FIXED);

        // Runs after super so the tabs already exist; tabs added later do not get custom views.
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            setupTab(i, tab);
        }

        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                    View indicatorView = tab.getCustomView().findViewById(R.id.view_order_filter_indicator);
                    tv.setSelected(true);
                    indicatorView.setVisibility(VISIBLE);
                    // The delegate is told only on a new selection, not on reselection.
                    if (delegate != null) {
                        delegate.onTabTitleSelected(tv.getText().toString());
                    }
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                    View indicatorView = tab.getCustomView().findViewById(R.id.view_order_filter_indicator);
                    tv.setSelected(false);
                    indicatorView.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                    View indicatorView = tab.getCustomView().findViewById(R.id.view_order_filter_indicator);
                    tv.setSelected(true);
                    indicatorView.setVisibility(VISIBLE);
                }
            }
        });
    }

    public void setupTab(int position, TabLayout.Tab tab) {
        tab.setCustomView(R.layout.mine_order_filter_tab_item);
        View customView = tab.getCustomView();

        // Only the first tab's indicator is shown at start; its title's selected state is not set
        // here.
        if (position == 0) {
            View indicatorView = customView.findViewById(R.id.view_order_filter_indicator);
            indicatorView.setVisibility(VISIBLE);
        }
    }

    public void updateTab(int position, String title, int unreadCount) {

        // A position past the last tab is ignored.
        if (position < getTabCount()) {
            TabLayout.Tab tab = getTabAt(position);
            TextView tabTitle = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
            // A null title keeps the current text, but the unread count is always applied, so
            // setTabTitle also sets the count to 0 while setUnreadCount leaves the title alone.
            if (title != null) {
                tabTitle.setText(title);
            }

            UnreadIndicatorView indicatorView = (UnreadIndicatorView) tab.getCustomView().findViewById(R.id.mine_unread_cnt);
            indicatorView.setUnreadCnt(unreadCount);
        }
    }

    public void setTabTitle(int position, String title) {
        updateTab(position, title, 0);
    }

    public void setUnreadCount(int position, int unreadCount) {
        updateTab(position,null, unreadCount);
    }

}
