/*
 * A TabLayout whose tabs made by newTab use a custom item view. The selected tab shows 19 dip bold
 * text and a full-size icon; the others show 14 dip regular text with the icon scaled to 0. Once
 * attached to a ViewPager, a page listener blends font size and icon scale during a swipe between
 * the selected tab and the neighbor being scrolled toward. The listener's casts rely on every
 * tab's custom view coming from newTab.
 */
package com.renvozo.nortadex.galderel.manager.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.typeface.AppTypefaces;
import resources.AppResources;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class ScaleAnimationFixTabLayout extends TabLayout {
    private ViewPager.OnPageChangeListener pageChangeListener;
    private String[] tabTitles;

    public ScaleAnimationFixTabLayout(Context context) {
        this(context, null);
    }

    public ScaleAnimationFixTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleAnimationFixTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPageListener();
    }

    /**
     * 增加平滑滚动监听
     */
    private void initPageListener() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager rests on a page, so the selection styling is left
                // as set.
                if (positionOffset == 0) {
                    return;
                }
                int currentPosition = getSelectedTabPosition();
                TabLayout.Tab currentTab = getTabAt(currentPosition);
                if (currentTab == null) {
                    return;
                }
                // ViewPager reports the left page of the visible pair. If that is the selected
                // tab, the swipe moves forward and the neighbor is the next tab; otherwise the
                // neighbor is that left page. With tab 2 selected, moving toward 3 at offset 0.3,
                // tab 2 gets 0.7 (17.5 dip) and tab 3 gets 0.3 (15.5 dip).
                position = position == currentPosition ? position + 1 : position;
                TabLayout.Tab nextTab = getTabAt(position);
                if (nextTab == null) {
                    return;
                }
                CustomTabItemView currentView = (CustomTabItemView) currentTab.getCustomView();
                CustomTabItemView nextView = (CustomTabItemView) nextTab.getCustomView();
                if (nextView == null || currentView == null) {
                    return;
                }
                if (position > currentPosition) {
                    currentView.applyScrollProgress(1 - positionOffset);
                    nextView.applyScrollProgress(positionOffset);
                } else {
                    // When moving back, the offset is the share of the selected page still
                    // visible. With tab 2 selected, position 1 and offset 0.8, tab 2 gets 0.8 and
                    // tab 1 gets 0.2.
                    currentView.applyScrollProgress(positionOffset);
                    nextView.applyScrollProgress(1 - positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @NonNull
    @Override
    public Tab newTab() {
        CustomTabItemView tabItemView = getCustomTabItem();
        // Each item is 45 dp high, as wide as its tab, and centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPxInt(45f));
        params.gravity = Gravity.CENTER;
        tabItemView.setLayoutParams(params);
        return super.newTab().setCustomView(tabItemView);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
    }

    private CustomTabItemView getCustomTabItem() {
        CustomTabItemView tabView = new CustomTabItemView(getContext());
        // The layout's tab text colors are copied once, when the item is created.
        tabView.setTabTextColors(getTabTextColors());
        return tabView;
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        // Removing before adding keeps a single copy of the listener when this is called again
        // with the same pager.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    private static class CustomTabItemView extends RelativeLayout {
        private TextView titleView;
        private ImageView selectedIcon;

        public CustomTabItemView(Context context) {
            this(context, null);
        }

        public CustomTabItemView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public CustomTabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initViews();
        }

        private void initViews() {
            View view = LayoutInflater.from(getContext()).inflate(AppResources.Layout.beauty_manager_tab_item_layout, this, true);
            titleView = (TextView) view.findViewById(android.R.id.text1);
            selectedIcon = (ImageView) view.findViewById(AppResources.Id.selectedIV);
        }

        public void setTabTextColors(ColorStateList textColors) {
            titleView.setTextColor(textColors);
        }

        @Override
        public void setSelected(boolean selected) {
            // Snaps to the end states that applyScrollProgress reaches at progress 1 and 0. Only
            // the selected state uses the bold medium typeface.
            super.setSelected(selected);
            titleView.setSelected(selected);
            if (selected) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                titleView.setTypeface(AppTypefaces.loadMediumTypeface(getContext()), Typeface.BOLD);
                selectedIcon.setScaleX(1);
                selectedIcon.setScaleY(1);
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                titleView.setTypeface(AppTypefaces.loadRegularTypeface(getContext()));
                selectedIcon.setScaleX(0);
                selectedIcon.setScaleY(0);
            }
        }

        public void applyScrollProgress(float progress) {
            // Font size runs linearly from 14 dip at progress 0 to 19 dip at 1, capped at 19, so
            // 0.5 gives 16.5. The icon scale follows progress directly, and the typeface is bold
            // medium at any progress.
            float fontSize = 14 + (5 * progress);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize > 19 ? 19 : fontSize);
            titleView.setTypeface(AppTypefaces.loadMediumTypeface(getContext()), Typeface.BOLD);
            selectedIcon.setScaleX(progress);
            selectedIcon.setScaleY(progress);
        }
    }
}
