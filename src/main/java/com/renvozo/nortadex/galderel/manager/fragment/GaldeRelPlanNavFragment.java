/*
 * Shows a tab strip with a pager that holds one plan-list fragment for each plan category. The
 * category list arrives through showCategories, which builds the child fragments and moves to the
 * position given in newInstance. initData creates the presenter once and shows the loading state.
 * onVisible calls initData again every time the fragment becomes visible, and showCategories or
 * onLoadFailed hide the loading state.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.businessbase.widget.WrapIndicatorTabLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCategoryItemVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.widget.viewpager.SmoothScrollViewPager;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import resources.AppResources;

import app.melmeria.PlanPagerAdapter;

import app.beauty.presenter.PlanCategoryPresenter;

/**
 * 类的功能描述：美丽管家-变美方案分类导航fragment
 */
public class GaldeRelPlanNavFragment extends BaseFragment implements PlanCategoryPresenter.PlanCategoryView {
    /**
     * Hosts one GaldeRelPlanListFragment tab per plan category loaded by the presenter.
     */
    private SmoothScrollViewPager viewPager;
    private PlanPagerAdapter pagerAdapter;
    private WrapIndicatorTabLayout tabLayout;

    private PlanCategoryPresenter presenter;

    /**
     * The most recent category list from showCategories, stored even when it is null or empty.
     */
    private List<PlanCategoryItemVO> categories;
    /**
     * The tab to select after the categories arrive. It is read from the arguments and is 0 when
     * no arguments were set.
     */
    private int selectedPosition;

    public static GaldeRelPlanNavFragment newInstance(int pos){
        GaldeRelPlanNavFragment fragment = new GaldeRelPlanNavFragment();
        Bundle data = new Bundle();
        // The tab index is kept in the arguments, and onCreate reads it back under the same key.
        data.putInt("categoryNavPos", pos);
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            selectedPosition = getArguments().getInt("categoryNavPos");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.beauty_manager_plan_nav_fragment, container, false);
    }

    @Override
    public void initContentView() {
        setTopBarVisible(false);
        tabLayout = (WrapIndicatorTabLayout) findView(AppResources.IdRes.tl_beauty_manager_plan_nav);
        viewPager = (SmoothScrollViewPager)findView(AppResources.IdRes.vp_beauty_manager_plan_nav);
        pagerAdapter = new PlanPagerAdapter(getChildFragmentManager());
        // The tab layout is linked to the pager before the adapter is set.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initData() {
        if (presenter == null){
            presenter = new PlanCategoryPresenter(this);
            addRequestManager(presenter);
        }
        // The loading state is shown on every call, including each time onVisible calls this
        // method.
        showLoading();
        presenter.clearCalls();
    }

    @Override
    public void showCategories(List<PlanCategoryItemVO> categoryItemVOList) {
        hideLoading();
        this.categories = categoryItemVOList;
        // A null or empty list still hides the loading state, but it leaves the pager and its
        // current fragments unchanged.
        if (CollectionUtils.isEmpty(categoryItemVOList)){
            return;
        }
        List<GaldeRelPlanListFragment> fragments = new ArrayList<>(categoryItemVOList.size());
        // Builds one list fragment for each category in the order received. Tab i therefore shows
        // categoryItemVOList.get(i).
        for (PlanCategoryItemVO category : categoryItemVOList){
            GaldeRelPlanListFragment fragment = GaldeRelPlanListFragment.newInstance(category);
            fragments.add(fragment);
        }
        pagerAdapter.setFragments(fragments);
        // Moves with a smooth scroll to the position from the arguments after the fragments are
        // set. With the default of 0, the first category is shown.
        viewPager.setCurrentItem(selectedPosition, true);
    }

    @Override
    public void onLoadFailed(RetrofitException error) {
        hideLoading();
        showError(error);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        initData();
    }

    @Override
    public String getWindowName() {
        return "exclusiveplan";
    }
}
