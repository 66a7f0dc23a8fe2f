/*
 * Shows one swipeable page per goods category under a tab strip. The list arrives in the arguments
 * bundle from newInstance and is read back in onCreate. initContentView wires the tab layout to a
 * pager whose adapter uses the child fragment manager. initData runs on every onVisible; it turns
 * the list into MelmeRiaRecommendPageFragment instances and hands them to the adapter in list
 * order.
 */
package com.renvozo.nortadex.galderel.melmeria.recommend.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.businessbase.widget.WrapIndicatorTabLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.widget.viewpager.SmoothScrollViewPager;

import common.CollectionUtils;

import resources.AppResources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import beauty.recommend.adapter.RecommendPagerAdapter;

public class MelmeRiaRecommendNavFragment extends BaseFragment {

    private List<PlanDetailVO.GoodsCategoriesVO> categories;
    private RecommendPagerAdapter pagerAdapter;
    private WrapIndicatorTabLayout tabLayout;
    private SmoothScrollViewPager viewPager;

    /**
     * Keeping the list in the arguments rather than only in a field lets onCreate recover it when
     * the framework recreates the fragment without this factory.
     */
    public static MelmeRiaRecommendNavFragment newInstance(List<PlanDetailVO.GoodsCategoriesVO> categories) {
        MelmeRiaRecommendNavFragment fragment = new MelmeRiaRecommendNavFragment();
        Bundle args = new Bundle();
        args.putSerializable("categoriesItems", (Serializable) categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categories = (List<PlanDetailVO.GoodsCategoriesVO>) getArguments().getSerializable("categoriesItems");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.lanvavo_plan_recommend_nav_fragment, container, false);
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);

        tabLayout = (WrapIndicatorTabLayout) findView(AppResources.IdRes.tl_beauty_plan_recommend_nav);
        viewPager = (SmoothScrollViewPager) findView(AppResources.IdRes.vp_beauty_plan_recommend_nav);
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        // A null or empty list returns before any pages are built, so the pager keeps whatever
        // pages it already had, or none.
        if (CollectionUtils.isEmpty(categories)) {
            return;
        }
        List<MelmeRiaRecommendPageFragment> pages = new ArrayList<>(categories.size());
        // The loop variable named categories holds a single category and hides the field of the
        // same name inside the loop body.
        for (PlanDetailVO.GoodsCategoriesVO categories : categories) {
            pages.add(MelmeRiaRecommendPageFragment.newInstance(categories));
        }
        pagerAdapter.setPages(pages);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, a fresh set of page fragments is built and
        // passed to setPages.
        initData();
    }
}
