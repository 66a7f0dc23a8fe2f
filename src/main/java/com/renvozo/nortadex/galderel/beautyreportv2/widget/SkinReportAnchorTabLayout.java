/*
 * Builds tabs from a list of title and anchor-id pairs, each shown through a TabCustomView. On
 * selection the listener marks the view and posts a TextEvent with the tab's anchorId on the
 * default EventBus. The suppressEvent flag lets selectTabSilently and setTabs select without
 * posting. The listener clears that flag after every selection, so it covers at most one. The line
 * color is read only when a tab becomes selected, so setSelectLineColor must come first.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import events.TextEvent;

public class SkinReportAnchorTabLayout extends TabLayout{
    private List<TabItem> tabItems;
    private int selectedPosition = -1;
    private int selectLineColor;
    // 为true时选中tab不发送事件
    private boolean suppressEvent;

    public SkinReportAnchorTabLayout(Context context) {
        this(context, null);
    }

    public SkinReportAnchorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinReportAnchorTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initListener();
    }

    private void initListener() {
        tabItems = new ArrayList<>();
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                // Tab positions index tabItems directly. This holds because setTabs drops null
                // items and refreshTabs adds one tab per stored item, in order.
                selectedPosition = tab.getPosition();
                View customView = tab.getCustomView();
                if (customView instanceof TabCustomView) {
                    ((TabCustomView) customView).select(selectLineColor);
                }
                if (!suppressEvent) {
                    TextEvent textEvent = new TextEvent(tabItems.get(selectedPosition).anchorId);
                    EventBus.getDefault().post(textEvent);
                }
                suppressEvent = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView instanceof TabCustomView) {
                    ((TabCustomView) customView).deselect();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void setSelectLineColor(int color) {
        selectLineColor = color;
    }

    public void setTabs(List<TabItem> items, boolean shouldTrigger, int selectedPosition) {
        tabItems.clear();
        if (items != null) {
            for (TabItem item : items) {
                if (item != null) {
                    tabItems.add(item);
                }
            }
        }
        refreshTabs(shouldTrigger, selectedPosition);
    }

    private void refreshTabs(boolean shouldTrigger, int selectedPosition) {
        removeAllTabs();
        // Reset to -1 so the guards in selectTab and selectTabSilently do not skip a position that
        // was selected before the rebuild.
        this.selectedPosition = -1;
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem tabItem = tabItems.get(i);
            if (tabItem == null) {
                continue;
            }
            TabLayout.Tab tab = newTab();

            TabCustomView tabCustomView = new TabCustomView(getContext());
            tabCustomView.setText(tabItem.title);

            tab.setCustomView(tabCustomView);
            // Passing false keeps TabLayout from selecting the first tab as it is added, which
            // would post an event before the requested selection.
            addTab(tab, false);
        }
        // 监听器负责刷新View与发送事件，此处根据参数决定是否压制事件
        suppressEvent = !shouldTrigger;
        if (shouldTrigger) {
            selectTab(selectedPosition);
        } else {
            selectTabSilently(selectedPosition);
        }
        // If the requested position has no tab, nothing is selected. Clearing the flag here keeps
        // it from silencing the next user selection.
        suppressEvent = false;
    }

    // 选中tab但不发送事件
    public void selectTabSilently(int position) {
        if (this.selectedPosition == position) {
            return;
        }
        suppressEvent = true;
        selectTab(position);
        suppressEvent = false;
    }

    // 选中tab
    public void selectTab(int position) {
        // The guard compares against the field the listener sets, so asking for the current tab
        // again returns without calling tab.select().
        if (this.selectedPosition == position) {
            return;
        }
        TabLayout.Tab tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        tab.select();
    }

    public static class TabItem {
        public String title;
        public String anchorId;
    }
}
