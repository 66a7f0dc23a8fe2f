/*
 * Shows three tabs of the user's own plans in a ViewPager linked to a TabLayout, with the tab
 * labels read from a string array resource. The adapter builds each page's fragment from its
 * position, and the array's length sets how many pages exist, so the array's order and the
 * position checks in getItem must stay in step.
 */
package com.renvozo.nortadex.galderel.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.manager.fragment.GaldeRelOwnPlanChallengeFragment;
import com.renvozo.nortadex.galderel.manager.fragment.GaldeRelOwnPlanFinishedListFragment;
import com.renvozo.nortadex.galderel.manager.fragment.GaldeRelOwnPlanListFragment;

/**
 * 我的计划: the plans I follow now, the ones I finished, and my challenges, one tab each.
 */
public class GaldeRelOwnPlanListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GaldeRelOwnPlanListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_manager_own_plan_activity);
        setTopBarTitle(R.string.beauty_manager_own_plan_title);
        // Declared final because the anonymous adapter below reads it for both the page count and
        // the tab labels.
        final String[] titles = getResources().getStringArray(R.array.beauty_manager_own_plan_tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_beauty_manager_own_plan);
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position yet, so each newInstance runs once per tab, not on every swipe.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return GaldeRelOwnPlanListFragment.newInstance();
                }
                // Position 1 is the finished list; every other position, including any beyond a
                // third title, gets a challenge fragment.
                return position == 1 ? GaldeRelOwnPlanFinishedListFragment.newInstance()
                        : GaldeRelOwnPlanChallengeFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_beauty_manager_own_plan)).setupWithViewPager(pager);
    }
}
