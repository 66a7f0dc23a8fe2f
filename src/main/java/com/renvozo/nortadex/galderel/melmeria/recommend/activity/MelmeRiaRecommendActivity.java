/*
 * Opens a screen that lists recommended goods grouped by category. A caller passes the category
 * list to start(), which stores it as an intent extra. onCreate sets the layout and title, then
 * reads the extra back and hosts one MelmeRiaRecommendNavFragment built from the same list.
 */
package com.renvozo.nortadex.galderel.melmeria.recommend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.galderel.melmeria.recommend.fragment.MelmeRiaRecommendNavFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import common.CollectionUtils;

import resources.AppResources;

import java.io.Serializable;
import java.util.List;

public class MelmeRiaRecommendActivity extends BaseActivity {

    private static String categoriesExtraKey = "intent_categories";


    /**
     * The cast to Serializable throws ClassCastException unless the list's runtime class
     * implements Serializable, as ArrayList does.
     */
    public static void start(Context context, List<PlanDetailVO.GoodsCategoriesVO> categories) {
        Intent intent = new Intent(context, MelmeRiaRecommendActivity.class);
        intent.putExtra(categoriesExtraKey, (Serializable) categories);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "recommendplanitem";
    }

    private MelmeRiaRecommendNavFragment navFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.lanvavo_plan_recommend_activity);
        initViews();
        initCategoryFragment();
    }

    private void initViews() {
        setTopBarTitle(AppResources.StringRes.lanvavo_plan_recommend_items_title);
    }

    /**
     * A null or empty list adds no fragment, so the container stays empty.
     */
    private void initCategoryFragment() {
        List<PlanDetailVO.GoodsCategoriesVO> categories = (List<PlanDetailVO.GoodsCategoriesVO>) getIntent().getSerializableExtra(categoriesExtraKey);
        if (!CollectionUtils.isEmpty(categories)) {
            // Looking in the container first reuses a fragment the fragment manager restored after
            // recreation, instead of building a second one from the intent.
            navFragment = (MelmeRiaRecommendNavFragment) getSupportFragmentManager().findFragmentById(AppResources.IdRes.fl_beauty_plan_recommend);
            if (navFragment == null) {
                navFragment = MelmeRiaRecommendNavFragment.newInstance(categories);
            }
            FragmentUtil.addFragment(getSupportFragmentManager(), AppResources.IdRes.fl_beauty_plan_recommend, navFragment);
        }
    }
}
