/*
 * A TabLayout whose tabs each use a custom view with a title and an optional badge, and whose
 * titles grow and shrink as the linked ViewPager is swiped. newTab attaches the custom view.
 * addTab then sets the badge text from tabRedFlags at the tab's position, so setTabRedFlags must
 * be called first with an entry for every position. setupWithViewPager registers the page
 * listener, which scales the selected tab and its neighbour during a drag. The item view's
 * setSelected snaps each tab to its final selected or unselected look.
 */
package com.renvozo.nortadex.galderel.schemedetail.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.R;
import app.typeface.AppTypefaces;

public class ScaleAnimationTabLayout extends TabLayout {
    /**
     * Created once in the constructor, so the remove and add in setupWithViewPager always refer to
     * the same instance.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private String[] tabRedFlags;

    public ScaleAnimationTabLayout(Context context) {
        this(context,null);
    }

    public ScaleAnimationTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScaleAnimationTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPageListener();
    }

    private void initPageListener(){
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager is resting on a page, so there is nothing to
                // interpolate.
                if(positionOffset == 0.0f){
                    return;
                }
                int currentPos = getSelectedTabPosition();
                Tab tab = getTabAt(currentPos);
                if(tab == null){
                    return;
                }
                // The neighbour tab being swiped towards
                if(position == currentPos){
                    position ++;
                }
                Tab nextTab = getTabAt(position);
                if(nextTab == null){
                    return;
                }

                CustomTabItemView currentView = (CustomTabItemView)tab.getCustomView();
                CustomTabItemView nextView = (CustomTabItemView)nextTab.getCustomView();
                if(nextView == null || currentView == null){
                    return;
                }

                // Both directions give the selected tab the share still on screen. Example: moving
                // right at offset 0.3 gives the current tab 0.7 and the next 0.3. Moving left at
                // offset 0.7 also gives the current tab 0.7 and the previous 0.3.
                if(position > currentPos){
                    currentView.setScale(1.0f - positionOffset);
                    nextView.setScale(positionOffset);
                }else{
                    currentView.setScale(positionOffset);
                    nextView.setScale(1.0f - positionOffset);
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

    @Override
    @NonNull
    public Tab newTab() {
        // Every tab made through newTab gets a CustomTabItemView, which the casts in addTab and
        // the page listener rely on.
        return super.newTab().setCustomView(getCustomTabItem());
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // tabRedFlags is indexed by the insert position, so the array must be set and at least as
        // long as the number of tabs.
        CustomTabItemView itemView = (CustomTabItemView)tab.getCustomView();
        if(itemView != null){
            itemView.setRedFlag(tabRedFlags[position]);
        }
    }

    private CustomTabItemView getCustomTabItem(){
        CustomTabItemView itemView = new CustomTabItemView(getContext());
        // The colour list is copied when the tab is created, so later changes to the tab text
        // colours do not reach existing tabs.
        itemView.setTitleColor(getTabTextColors());
        return itemView;
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        if (viewPager != null) {
            // Removing first keeps repeated setup calls from registering the listener twice on the
            // same pager.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    public void setTabRedFlags(String[] redFlags){
        this.tabRedFlags = redFlags;
    }

    private static class CustomTabItemView extends RelativeLayout{
        private TextView titleView;
        private TextView dotView;
        private String redFlag;

        public CustomTabItemView(Context context) {
            this(context,null);
        }

        public CustomTabItemView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs,0);
        }

        public CustomTabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init(){
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.beauty_scheme_detail_tab_item_layout,this,true);
            titleView = (TextView)view.findViewById(android.R.id.text1);
            dotView = (TextView)view.findViewById(R.id.tv_dot);


            // Each tab gets a fixed height of 65 dp and a width that wraps its content.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,DensityUtils.dpToPx(65.0f));
            setLayoutParams(layoutParams);
            int padding = DensityUtils.dpToPx(5.0f);
            setPadding(padding,0,padding,0);
        }

        public void setTitleColor(ColorStateList colorStateList){
            titleView.setTextColor(colorStateList);
        }

        public void setRedFlag(String redflag){
            // Kept so that setSelected and setScale know whether to resize the badge.
            this.redFlag = redflag;
            if(!TextUtils.isEmpty(redFlag)){
                dotView.setText(redFlag);
                dotView.setVisibility(VISIBLE);
            }else{
                dotView.setVisibility(GONE);
            }
        }

        @Override
        public void setSelected(boolean selected) {
            // Snaps to the end states: selected is 24 sp bold medium, unselected is 14 sp regular;
            // the badge is only adjusted when it has text.
            super.setSelected(selected);
            titleView.setSelected(selected);
            dotView.setSelected(selected);

            if(selected){
                titleView.setTextSize(24.0f);
                titleView.setTypeface(AppTypefaces.loadMediumTypeface(getContext()), Typeface.BOLD);
            }else{
                titleView.setTextSize(14.0f);
                titleView.setTypeface(AppTypefaces.loadRegularTypeface(getContext()));
            }

            if(!TextUtils.isEmpty(redFlag)){
                MarginLayoutParams params = (MarginLayoutParams)dotView.getLayoutParams();
                if(selected){
                    dotView.setTextSize(7.0f);
                    params.height = DensityUtils.dpToPx(10.0f);
                    params.leftMargin = -DensityUtils.dpToPx(5.0f);
                }else{
                    // A text size of 0 hides the badge text and leaves a small 5.5 dp dot.
                    dotView.setTextSize(0.0f);
                    params.height = DensityUtils.dpToPx(5.5f);
                    params.leftMargin = 0;
                }
                dotView.setLayoutParams(params);
            }
        }

        // Interpolates between the unselected (0) and selected (1) appearance
        public void setScale(float scale){
            // Example: at scale 0.5 the title is 19 sp, the badge text is 3.5 sp, its height is
            // 7.75 dp and its left margin is -2.5 dp. At scale 1 these match the selected state.
            // Unlike setSelected, this method always applies the bold medium typeface.
            float textSize = 14.0f + (24.0f - 14.0f) * scale;
            titleView.setTextSize(textSize);
            titleView.setTypeface(AppTypefaces.loadMediumTypeface(getContext()), Typeface.BOLD);
            if(!TextUtils.isEmpty(redFlag)){
                dotView.setTextSize((10.0f - 3.0f) * scale);

                MarginLayoutParams params = (MarginLayoutParams)dotView.getLayoutParams();
                params.height = DensityUtils.dpToPx(5.5f + 4.5f * scale);
                params.leftMargin = -DensityUtils.dpToPx(0.0f + 5.0f * scale);
                dotView.setLayoutParams(params);

            }
        }

    }

}
