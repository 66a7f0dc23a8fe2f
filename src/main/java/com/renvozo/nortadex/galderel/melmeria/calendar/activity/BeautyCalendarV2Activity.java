/*
 * Shows a seven-day strip of pages centred on today, each holding a plan list fragment for one
 * day's start-of-day millis, with tabs labelled by date and the middle tab labelled as today.
 * Position p maps to today plus (p - DAYS_AROUND) days through day(), which both the page factory
 * and the tab titles use.
 */
package com.renvozo.nortadex.galderel.melmeria.calendar.activity;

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
import com.renvozo.nortadex.galderel.manager.fragment.BeautyCalendarPlanListFragment;

import org.joda.time.DateTime;

/**
 * 变美日历: the week around today, one page a day with that day's plans
 * (BeautyCalendarPlanListFragment), opened at today.
 */
public class BeautyCalendarV2Activity extends BaseActivity {

    /** Days shown before and after today. */
    static final int DAYS_AROUND = 3;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BeautyCalendarV2Activity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_calendar_activity);
        setTopBarTitle(R.string.beauty_calendar_title);
        // Truncated to local midnight once at creation, so every page's millis is a day start and
        // the strip keeps the same week even if the screen stays open past midnight.
        final DateTime today = DateTime.now().withTimeAtStartOfDay();
        ViewPager pager = (ViewPager) findViewById(R.id.vp_beauty_calendar);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return BeautyCalendarPlanListFragment.newInstance(day(today, position).getMillis());
            }

            @Override
            public int getCount() {
                // 3 * 2 + 1 = 7 pages: three days before, today, three days after.
                return DAYS_AROUND * 2 + 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 gives today minus 3 days in month/day form without leading zeros;
                // position 3 shows the today string instead of a date.
                return position == DAYS_AROUND ? getString(R.string.beauty_calendar_today) : day(today, position).toString("M/d");
            }
        });
        // Opens on the middle page; this must follow setAdapter so that position exists.
        pager.setCurrentItem(DAYS_AROUND);
        ((TabLayout) findViewById(R.id.tl_beauty_calendar)).setupWithViewPager(pager);
    }

    static DateTime day(DateTime today, int position) {
        // Example: position 6 gives today.plusDays(3), position 3 gives today itself.
        return today.plusDays(position - DAYS_AROUND);
    }
}
