/*
 * Shows collected items as three tabs backed by a ViewPager, with one collection fragment per tab.
 * The tab layout takes its tabs from the pager adapter, whose titles follow the same order as its
 * pages.
 */
package com.renvozo.nortadex.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.widget.CommonTabLayout;
import com.renvozo.nortadex.mine.fragment.GoodsCollectionFragment;
import com.renvozo.nortadex.mine.fragment.BeautyShowCollectionFragment;
import com.renvozo.nortadex.mine.fragment.TopicCollectionFragment;

/**
 *
 * 我的收藏
 *
 */
public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.ctb_mine_collction)
    CommonTabLayout mTabLayout;
    @BindView(R.id.vp_mine_collection)
    ViewPager mViewPager;

    private MyCollectionPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTopBarTitle(R.string.mine_title_collection_list);

        pagerAdapter = new MyCollectionPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps the other two pages alive from any position, so
        // switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Maps positions 0, 1 and 2 to new beauty show, goods and topic collection fragments; getCount
     * is fixed at 3 to match.
     */
    class MyCollectionPagerAdapter extends FragmentPagerAdapter {

        private String[] titles = new String[]{"美show", "商品", "专题"};

        public MyCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 gets the topic fragment.
            return position == 0 ? BeautyShowCollectionFragment.newInstance() : (position == 1 ? GoodsCollectionFragment.newInstance() : TopicCollectionFragment.newInstance());
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions get an empty title instead of throwing.
            return position < 0 || position >= titles.length ? "" : titles[position];
        }
    }

}
