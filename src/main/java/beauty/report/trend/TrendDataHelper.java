/*
 * Turns a skin report trend into one TrendDayItem per calendar day and finds the gaps the chart
 * should mark. buildTrendDays caches the reports and reads the start and end dates as yyyyMMdd. It
 * walks back from the end date, so the returned list runs oldest to newest with the end date last.
 * computeRanges, reached through getTrendRange, then scans that list for a run of at least four
 * empty days and notes whether the last day is empty. All results live on the single shared
 * instance, so each bind overwrites the previous ones.
 */
package beauty.report.trend;

import android.graphics.Typeface;

import app.datetime.DateUtils;
import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import app.typeface.AppTypefaces;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.nortadex.galderel.retrofit.bean.report.ReportTrendVO;

import chart.TrendDayItem;
import chart.TrendRange;
import common.CollectionUtils;
import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 趋势数据帮助类
 */
public class TrendDataHelper {
    /**
     * This is a double-checked lazy singleton; volatile makes the fully built instance visible to
     * threads that skip the lock.
     */
    private static volatile TrendDataHelper instance;
    private static final Object lock = new Object();

    private static final int normalTextColor = ColorUtils.getColor(R.color.color_333333_100);
    private static final int grayTextColor = ColorUtils.getColor(R.color.color_808080);
    final private static int largeTextSize = ScreenUtils.dipToPx(14);
    final private static int smallTextSize = ScreenUtils.dipToPx(13);
    final private static int highlightColor = ColorUtils.getColor(R.color.color_ff74a1_100);
    /**
     * One Calendar is shared by all calls. Each loop resets it with setTime before use, and
     * createDayItem also moves it, so each day's date must be read out before createDayItem runs.
     */
    private static final Calendar calendar = Calendar.getInstance();
    private static final Typeface boldTypeface = AppTypefaces.loadMediumTypeface(BaseApplication.getApplication());
    private static final Typeface regularTypeface = AppTypefaces.loadLightTypeface(BaseApplication.getApplication());
    private Date endDate;
    private TrendRange trendRange;
    private TrendRange todayEmptyRange;
    private List<ReportTrendVO.TrendVO> cachedTrends = new ArrayList<>();

    private TrendDataHelper() {
    }

    public static TrendDataHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TrendDataHelper();
                }
            }
        }
        return instance;
    }

    public List<TrendDayItem> buildTrendDays(ReportTrendVO trendData) {
        // Null data or an empty report list returns null rather than an empty list.
        if (trendData == null || CollectionUtils.isEmpty(trendData.getReports())) {
            return null;
        }
        ArrayList<TrendDayItem> days = new ArrayList<>();
        List<ReportTrendVO.TrendVO> trends = trendData.getReports();
        // Lookups in the fill methods read cachedTrends, not their trends argument, so
        // cachedTrends is refilled before filling.
        cachedTrends.clear();
        cachedTrends.addAll(trends);
        endDate = DateUtils.parseDateSafely(String.valueOf(trendData.getEndDate()), "yyyyMMdd");
        Date firstDate = DateUtils.parseDateSafely(String.valueOf(trendData.getStartDate()), "yyyyMMdd");
        // emptyDays is the day difference from the first report's gmtCreate to the end date. Zero
        // sends the build to plain per-day lookup.
        int emptyDays = DateUtils.daysDiffYearApprox(DateUtils.toDate(trends.get(0).getGmtCreate()), endDate); // 首次检测日期和最后日期差异
        if (emptyDays == 0) {
            // The casts hold because both fill methods return the same ArrayList they are given.
            days = (ArrayList<TrendDayItem>) fillDays(days, endDate, firstDate, trends);
        } else {
            days = (ArrayList<TrendDayItem>) fillDaysFromFirst(days, endDate, firstDate,
                    emptyDays, trends);
        }
        return days;
    }

    private List<TrendDayItem> fillDays(List<TrendDayItem> rtn, Date endDate, Date firstDate, List<ReportTrendVO.TrendVO> trends) {
        int diff = DateUtils.daysDiffYearApprox(firstDate, endDate);
        // Example: with the start four days before the end, diff is 4, so i runs from 0 to 4
        // backwards from the end date. Inserting each item at index 0 leaves the start date first
        // and the end date last.
        for (int i = 0; i <= diff; i++) {
            calendar.setTime(endDate);
            calendar.add(Calendar.DAY_OF_YEAR, -i);
            Date curDate = calendar.getTime();
            // 初始化
            TrendDayItem curItem = createDayItem(curDate);
            ReportTrendVO.TrendVO trendVO = findTrendOnDate(curDate, cachedTrends);
            if (trendVO != null) {
                int score = trendVO.getScore();
                curItem.setScore(score);
                curItem.setLabel(String.valueOf(score));
                curItem.data = trendVO;
            } else {
                curItem.setEmpty(true);
            }
            rtn.add(0, curItem);
        }
        return rtn;
    }

    private List<TrendDayItem> fillDaysFromFirst(List<TrendDayItem> rtn, Date endDate, Date firstDate, int emptyDays, List<ReportTrendVO.TrendVO> trends) {
        int diff = DateUtils.daysDiffYearApprox(firstDate, endDate);
        ReportTrendVO.TrendVO trendVO = trends.get(0);
        for (int i = 0; i <= diff; i++) {
            calendar.setTime(endDate);
            calendar.add(Calendar.DAY_OF_YEAR, -i);
            Date curDate = calendar.getTime();
            // 初始化
            TrendDayItem curItem = createDayItem(curDate);
            // The emptyDays most recent days, counting the end date as i = 0, are flagged empty
            // but carry the first report's score and label. With emptyDays 3, that is the end date
            // and the two days before it.
            if (i < emptyDays) {
                int score = trendVO.getScore();
                curItem.setScore(score);
                curItem.setLabel(String.valueOf(score));
                curItem.setEmpty(true);
            } else {
                ReportTrendVO.TrendVO item = findTrendOnDate(curDate, cachedTrends);
                if (item != null) {
                    int score = item.getScore();
                    curItem.setScore(score);
                    curItem.setLabel(String.valueOf(score));
                    curItem.data = item;
                } else {
                    curItem.setEmpty(true);
                }
            }
            rtn.add(0, curItem);
        }
        return rtn;
    }

    private ReportTrendVO.TrendVO findTrendOnDate(Date date, List<ReportTrendVO.TrendVO> trends) {
        if (CollectionUtils.isEmpty(trends)) {
            return null;
        }
        for (ReportTrendVO.TrendVO trend : trends) {
            Date d = DateUtils.toDate(trend.getGmtCreate());
            // A report matches when daysDiffYearApprox gives 0 between it and the date, and the
            // first match in list order wins.
            if (DateUtils.daysDiffYearApprox(date, d) == 0) {
                return trend;
            }
        }
        return null;
    }

    /**
     * 生成dayItem
     *
     * @param date
     * @return
     */
    private TrendDayItem createDayItem(Date date) {
        TrendDayItem curItem = new TrendDayItem(0, highlightColor);
        calendar.setTime(date);
        int dayInMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int int_diff = DateUtils.daysDiffYearApprox(date, endDate);
        String day = null;
        int textColor = normalTextColor;
        int textSize = largeTextSize;
        Typeface typeface = regularTypeface;
        // The end date gets the today label in bold at the smaller size and cannot be selected.
        // The first day of any other month shows the month number with 月 in gray, such as 3月 for
        // month 3. All other days show the day of the month.
        if (int_diff == 0) {
            day = "今天";
            textColor = normalTextColor;
            textSize = smallTextSize;
            typeface = boldTypeface;
            curItem.setSelectable(false);
        } else if (dayInMonth == 1) {
            day = String.format(Locale.CHINA, "%d月", month);
            textColor = grayTextColor;
        } else {
            day = String.format(Locale.CHINA, "%d", dayInMonth);
        }
        curItem.setTextColor(textColor);
        curItem.setText(day);
        curItem.setTextSize(textSize);
        curItem.setTypeface(typeface);
        return curItem;
    }

    /**
     * 分析计算空档期，也就是从最后向前寻找不少于4天的空档期
     *
     * @param days
     */
    public void computeRanges(List<TrendDayItem> days) {
        if (CollectionUtils.isEmpty(days)) {
            return;
        }
        trendRange = new TrendRange();
        // The last item is the end date because buildTrendDays orders days oldest first.
        TrendDayItem today = days.get(days.size() - 1);
        if (today.isEmpty()) {
            todayEmptyRange = new TrendRange();
            todayEmptyRange.message = "今天还没 有测肤哦";
            todayEmptyRange.anchorX = today.getXPosition();
            todayEmptyRange.leftAligned = today.getBarHeight() > 30 ? false : true; // 单独做的特殊处理
            todayEmptyRange.today = true;
            todayEmptyRange.start = days.size() - 1;
            todayEmptyRange.end = days.size() - 1;
        } else {
            todayEmptyRange = null;
        }
        boolean findFlag = false;
        int endIndex = 0;
        int emptyCount = 0;
        // 从最后向前寻找不少于4天的空档期
        for (int i = days.size() - 1; i >= 0; i--) {
            TrendDayItem item = days.get(i);
            if (item.isEmpty()) {
                if (!findFlag) { // 记录endIndex
                    endIndex = i;
                    findFlag = true;
                }
                emptyCount++;
            } else {
                // Example: in 10 days with indices 3 to 7 empty and 2 and 8 filled, the scan
                // records endIndex 7 and counts 5 empties. At index 2 it sets start to 7 - 5 = 2
                // and end to 8, spanning from the filled day before the gap to the filled day
                // after it. Only the newest qualifying gap is kept, because the method returns
                // here.
                if (emptyCount >= 4) {
                    int startIndex = endIndex - emptyCount;
                    if (startIndex < 0) {
                        startIndex = 0;
                    }
                    trendRange.start = startIndex;
                    trendRange.end = endIndex + 1;
                    if (trendRange.end > days.size() - 1) {
                        trendRange.end = days.size() - 1;
                    }
                    return;
                } else {
                    // A run shorter than four is discarded, and counting restarts at the next
                    // empty day.
                    findFlag = false;
                    emptyCount = 0;
                }
            }
        }
        // 空档期延续到列表开头
        if (emptyCount >= 4) {
            // With no filled day before it, a qualifying run starts at 0; for example, empties at
            // indices 0 to 4 give start 0 and end 5.
            trendRange.start = 0;
            trendRange.end = endIndex + 1;
            if (trendRange.end > days.size() - 1) {
                trendRange.end = days.size() - 1;
            }
        } else {
            // When no run reaches four, trendRange is null; getTrendRange returns that null, and
            // its next call recomputes even without force.
            trendRange = null;
        }
    }

    public TrendRange getTrendRange(List<TrendDayItem> days, boolean force) {
        if (force || trendRange == null) {
            computeRanges(days);
        }
        return trendRange;
    }

    public TrendRange getCachedTrendRange() {
        return trendRange;
    }

    public TrendRange getTodayEmptyRange(List<TrendDayItem> days) {
        // Returns the value from the latest computeRanges. The days argument is not read, so
        // getTrendRange must run first.
        return todayEmptyRange;
    }

}
