/*
 * Shows a horizontally paged calendar with one Sunday-to-Saturday week per page and highlights a
 * selected day. The pager has 40000 pages and starts at the middle one, the current week, so a
 * page's distance from the middle is its week offset from today. Page changes report that offset
 * to the listener, and taps on a day report its date. setCurrentItem scrolls to the week of a
 * given date and rebuilds the pages to move the highlight. Each constructor runs init, which
 * inflates the layout before the adapter is attached.
 */
package com.renvozo.nortadex.widget.calendar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;

import display.DisplayUtils;
import app.graphics.DrawableUtils;
import res.ResourceIds;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Weeks;

public class WeekCalendar extends FrameLayout {

    private ViewPager viewPager;
    private WeekAdapter adapter;
    /**
     * Weeks more than 20000 away from today on either side cannot be reached.
     */
    public static final int PAGE_COUNT = 20000 * 2;
    OnItemSelectedListener listener;

    public WeekCalendar(Context context) {
        super(context);
        init(context);
    }

    public WeekCalendar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeekCalendar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        listener = l;
    }

    /**
     * The selected date is stored before scrolling, so pages created during the scroll or rebuilt
     * by notifyDataSetChanged highlight it.
     */
    public void setCurrentItem(DateTime date) {
        adapter.setSelectedDate(date);
        DateTime todayWeekSaturday = DateTime.now();
        DateTime todayWeekStart;
        // Joda numbers Sunday as day 7, and both dates here move a Sunday to the following Monday,
        // so a Sunday counts with the next week, matching pages that begin on Sunday. If today is
        // a Wednesday and date is the coming Sunday, todayWeekStart is this Monday and selectDate
        // is next Monday. That gives offset 1 and page 20001.
        if (todayWeekSaturday.getDayOfWeek() == 7) {
            todayWeekStart = todayWeekSaturday.plusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        } else {
            todayWeekStart = todayWeekSaturday.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        }

        DateTime selectDate;
        if (date.getDayOfWeek() == 7) {
            selectDate = date.plusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        } else {
            selectDate = date.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        }
        // Both ends are Mondays at midnight, so weeksBetween gives a whole number of weeks; a past
        // date gives a negative offset.
        int offset = Weeks.weeksBetween(todayWeekStart, selectDate).getWeeks();
        Debug.a("week", offset + " " + todayWeekStart.toString() + " " + selectDate.toString());
        viewPager.setCurrentItem(PAGE_COUNT / 2 + offset, true);
        // getItemPosition returns POSITION_NONE, so this discards and recreates every live page,
        // which rebinds the highlight.
        adapter.notifyDataSetChanged();
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.Layout2.common_week_calendar, this);
        viewPager = (ViewPager) findViewById(ResourceIds.Id.weekCalendarViewPager);
        setupViewPager();
    }


    private void setupViewPager() {
        adapter = new WeekAdapter(getContext());
        viewPager.setAdapter(adapter);
        // Page 20000 is the current week, and onPageSelected converts a position back to that week
        // offset, so 19998 reports -2.
        viewPager.setCurrentItem(PAGE_COUNT / 2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPageChanged(position - PAGE_COUNT / 2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class WeekAdapter extends PagerAdapter implements View.OnClickListener {

        Context context;
        DateTime selectedDate = DateTime.now();

        public WeekAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return createPage(container, position);
        }

        public View createPage(ViewGroup container, int position) {
            DateTime start = getWeekStart(position);
            // The page is inflated without a parent and added to the container here, because
            // instantiateItem must add it before returning it as the page's key object.
            View v = LayoutInflater.from(container.getContext()).inflate(ResourceIds.Layout2.common_week_calendar_item, null);
            TextView sunday = (TextView) v.findViewById(ResourceIds.Id.sundayTV);
            TextView monday = (TextView) v.findViewById(ResourceIds.Id.mondayTV);
            TextView tuesday = (TextView) v.findViewById(ResourceIds.Id.tuesdayTV);
            TextView wednesday = (TextView) v.findViewById(ResourceIds.Id.wednesdayTV);
            TextView thursday = (TextView) v.findViewById(ResourceIds.Id.thursdayTV);
            TextView friday = (TextView) v.findViewById(ResourceIds.Id.fridayTV);
            TextView saturday = (TextView) v.findViewById(ResourceIds.Id.saturdayTV);
            bindDay(sunday, start);
            bindDay(monday, start.plusDays(1));
            bindDay(tuesday, start.plusDays(2));
            bindDay(wednesday, start.plusDays(3));
            bindDay(thursday, start.plusDays(4));
            bindDay(friday, start.plusDays(5));
            bindDay(saturday, start.plusDays(6));


            container.addView(v);
            return v;
        }

        private void bindDay(TextView textView, DateTime date) {
            textView.setText(String.valueOf(date.getDayOfMonth()));
            // The date in the tag is what onClick hands to the listener.
            textView.setTag(date);
            // Dates are compared as local dates, so their differing times of day do not matter.
            if (date.toLocalDate().isEqual(selectedDate.toLocalDate())) {
                DrawableUtils.setRoundRectBackground(textView, ContextCompat.getColor(textView.getContext(), ResourceIds.Color2.black), DisplayUtils.dipToPx(15.0F));
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), ResourceIds.Color2.white));
            } else {
                textView.setBackground(null);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), ResourceIds.Color2.color_333333_100));
            }
            textView.setOnClickListener(this);
        }

        public DateTime getWeekStart(int position) {
            int offset = position - PAGE_COUNT / 2;
            DateTime today = DateTime.now();
            DateTime s = today.plusWeeks(offset);
            // The page's date is today shifted by its week offset, then moved back to the Sunday
            // on or before that day, keeping the current time of day. For a Wednesday,
            // withDayOfWeek(7) jumps to the Sunday after it in Joda's Monday-based week, and
            // minusWeeks(1) steps back to the Sunday before. A Sunday is kept as is.
            if (s.getDayOfWeek() != 7) {
                s = s.withDayOfWeek(7).minusWeeks(1);
            } else {
                s = s.withDayOfWeek(7);
            }
            return s;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void onClick(View v) {
            if ((v.getTag() instanceof DateTime) && listener != null) {
                DateTime season = (DateTime) v.getTag();
                // The listener receives the tapped date and the pager's raw position, not the week
                // offset used by onPageChanged.
                listener.onWeekSelected(season, viewPager.getCurrentItem());
            }

        }

        public void setSelectedDate(DateTime selectedDate) {
            this.selectedDate = selectedDate;
        }
    }

    public interface OnItemSelectedListener {
        void onWeekSelected(DateTime date, int position);

        void onPageChanged(int i);
    }
}
