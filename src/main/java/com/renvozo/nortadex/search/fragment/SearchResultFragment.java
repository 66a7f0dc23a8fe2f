/*
 * Holds the three search result tabs in a ViewPager with a tab strip: content, users and products,
 * each created with the keyword from this fragment's arguments. ResultPagerAdapter builds each
 * page at most once and keeps it in one of three fields. instantiateItem updates those fields with
 * whatever fragment the FragmentManager actually returns. releaseFragments removes the pages and
 * clears the fields. Each tab selection is reported to two analytics trackers, with a type chosen
 * from the tab title.
 */
package com.renvozo.nortadex.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.common.widget.CommonTabLayout;

import statistics.AnalyticsTracker;
import statistics.EventTracker;

/**
 * 搜索结果汇总页面
 */
public class SearchResultFragment extends BaseFragment implements CommonTabLayout.TabTitleListener {

    /**
     * Same string as ARG_SEARCH_KEY in SearchProductFragment and SearchUserFragment.
     */
    public static final String SEARCH_KEY_ARG = "ARG_SEARCH_KEY";
    @BindView(R.id.tl_search_result_tab)
    CommonTabLayout mTlSearchResultTab;
    @BindView(R.id.vp_search_result_pager)
    ViewPager mVpSearchResultPager;

    private ResultPagerAdapter pagerAdapter;

    private Unbinder unbinder;

    private String searchKey;

    /**
     * Page references shared between ResultPagerAdapter and releaseFragments; each stays null
     * until its page is first built and goes back to null after releaseFragments.
     */
    SearchContentFragment contentFragment;
    SearchUserFragment userFragment;
    SearchProductFragment productFragment;

    public static SearchResultFragment newInstance(String searchKey) {
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY_ARG, searchKey);

        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            searchKey = getArguments().getString(SEARCH_KEY_ARG);
        }
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_result_fragment, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset mean a second onDestroyView skips unbind, which would
        // otherwise throw.
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void initView() {
        setTopBarVisible(false);
        // Pages go into the child FragmentManager. releaseFragments
        // removes them through getChildFragmentManager().
        pagerAdapter = new ResultPagerAdapter(getChildFragmentManager());
        mVpSearchResultPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so all three pages stay alive while swiping between
        // tabs and each keeps its loaded results.
        mVpSearchResultPager.setOffscreenPageLimit(ResultPagerAdapter.PAGE_COUNT);

        mTlSearchResultTab.setupWithViewPager(mVpSearchResultPager);
        // Registering this fragment sends the selected tab title to onTabTitleSelected.
        mTlSearchResultTab.setDelegate(this);
    }

    /**
     * Left empty because the product and user pages start their own searches from their arguments.
     */
    @Override
    public void initData() {

    }

    /**
     * 释放Fragment
     */
    public void releaseFragments() {
        // Each page is removed and its field cleared only if it exists, so a second call, or a
        // call before any page was built, does nothing.
        if (null != contentFragment) {
            FragmentUtils.removeFragment(getChildFragmentManager(), contentFragment);
            contentFragment = null;
        }
        if (null != userFragment) {
            FragmentUtils.removeFragment(getChildFragmentManager(), userFragment);
            userFragment = null;
        }
        if (null != productFragment) {
            FragmentUtils.removeFragment(getChildFragmentManager(), productFragment);
            productFragment = null;
        }
    }

    @Override
    public void onTabTitleSelected(String title) {
        // Both trackers get the same event name with type show, user or product. A title that
        // matches none of the three sends nothing. These strings must match the titles array in
        // ResultPagerAdapter.
        if (title.equals("美Show")) {
            //美Show结果页面
            EventTracker.event("search_click_result_tab")
                    .param("type", "show")
                    .send();
            AnalyticsTracker.newEvent("search_click_result_tab")
                    .param("type", "show")
                    .send();
        } else if (title.equals("用户")) {
            //用户结果页面
            EventTracker.event("search_click_result_tab")
                    .param("type", "user")
                    .send();
            AnalyticsTracker.newEvent("search_click_result_tab")
                    .param("type", "user")
                    .send();
        } else if (title.equals("商品")) {
            //商品结果页面
            EventTracker.event("search_click_result_tab")
                    .param("type", "product")
                    .send();
            AnalyticsTracker.newEvent("search_click_result_tab")
                    .param("type", "product")
                    .send();
        }
    }

    /**
     * fragment适配器
     */
    class ResultPagerAdapter extends FragmentPagerAdapter {
        /**
         * Also used as the ViewPager's offscreen page limit in initView.
         */
        public static final int PAGE_COUNT = 3;
        private String[] titles = new String[]{"美Show", "用户", "商品"};

        public ResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when the FragmentManager has no fragment for the
         * position yet. It reuses a held page if there is one, and otherwise creates one with the
         * current searchKey. A position outside 0 to 2 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    if (null == contentFragment) {
                        contentFragment = SearchContentFragment.newInstance(searchKey);
                    }
                    fragment = contentFragment;
                    break;
                case 1:
                    if (null == userFragment) {
                        userFragment = SearchUserFragment.newInstance(searchKey);
                    }
                    fragment = userFragment;
                    break;
                case 2:
                    if (null == productFragment) {
                        productFragment = SearchProductFragment.newInstance(searchKey);
                    }
                    fragment = productFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore the FragmentManager can return a fragment it recreated itself
            // rather than one from getItem. The fields are set from the returned item, so
            // releaseFragments and later getItem calls point at the pages on screen.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    contentFragment = (SearchContentFragment) item;
                    break;
                case 1:
                    userFragment = (SearchUserFragment) item;
                    break;
                case 2:
                    productFragment = (SearchProductFragment) item;
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed directly, so the titles array must have PAGE_COUNT entries.
            return titles[position];
        }
    }

}
