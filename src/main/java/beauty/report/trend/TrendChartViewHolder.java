/*
 * Shows a skin-score trend inside a RecyclerView row as a line chart, with an empty view, a
 * loading indicator and a button that opens DetectRecordActivity. bindTrend turns the report into
 * per-day points through the shared TrendDataHelper and toggles the empty view. It then hands the
 * points and gap ranges to the chart. About 200 ms later it applies the styling, refreshes the
 * chart and highlights a point. The chart styling lives in configureChart and is reapplied on
 * every bind that reaches the chart.
 */
package beauty.report.trend;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import app.thread.ThreadUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.nortadex.galderel.beautyrecord.DetectRecordActivity;
import com.renvozo.nortadex.galderel.beautyrecord.trend.widget.chart.LineChartLayout;
import com.renvozo.nortadex.galderel.beautyrecord.trend.widget.chart.markview.MarkView;
import com.renvozo.nortadex.galderel.retrofit.bean.report.ReportTrendVO;
import com.renvozo.nortadex.widget.imageview.MpLoadingImageView;

import java.util.List;

import chart.TrendDayItem;
import chart.TrendRange;
import common.CollectionUtils;
import com.renvozo.nortadex.R;

/**
 * 趋势图viewHolder.
 */
public class TrendChartViewHolder extends RecyclerView.ViewHolder {

    private LineChartLayout trendChart;
    private View goRecordView;
    private View emptyView;
    private MpLoadingImageView loadingView;

    private Context context;

    private boolean recordVisible = false;
    private int highlightIndex;
    // 选择的选项
    private int selectedIndex = -1;

    public TrendChartViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        goRecordView = itemView.findViewById(R.id.ll_go_record);
        emptyView = itemView.findViewById(R.id.v_empty);
        loadingView = itemView.findViewById(R.id.loading);
        goRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetectRecordActivity.start(v.getContext());
            }
        });

        // The chart is stretched to fill the row in both directions, and requestLayout applies the
        // changed layout params.
        trendChart = itemView.findViewById(R.id.chart);
        trendChart.setShowYMessage(false);
        trendChart.setShowXAxis(false);
        ViewGroup.LayoutParams chartLP = trendChart.getLayoutParams();
        chartLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        chartLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
        trendChart.requestLayout();
    }

    public void setRecordVisible(boolean recordVisible) {
        this.recordVisible = recordVisible;
        // Only true changes the view; false stores the flag but leaves goRecordView's visibility
        // as it is.
        if (this.recordVisible) {
            goRecordView.setVisibility(View.VISIBLE);
        }
    }

    public void setLoadingVisibility(int visibility) {
        loadingView.setVisibility(visibility);
    }

    public void bindTrend(ReportTrendVO data) {
        List<TrendDayItem> days = TrendDataHelper.getInstance().buildTrendDays(data);
        // Order matters here. getTrendRange with force true recomputes both ranges from days, and
        // getTodayEmptyRange only returns what that computation stored. With null or empty days
        // nothing is recomputed, and the empty view is shown instead.
        TrendRange trendRange = TrendDataHelper.getInstance().getTrendRange(days, true);
        TrendRange todayEmptyRange = TrendDataHelper.getInstance().getTodayEmptyRange(days);
        if (CollectionUtils.isEmpty(days)) {
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        } else if (emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
        // 图表数据
        trendChart.setData(days);
        trendChart.setEmptyChart(trendRange);
        trendChart.setTodayEmpty(todayEmptyRange);
        // Styling, refresh and highlight run 200 ms later on a posted runnable, and the null check
        // guards the chart field at that point.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (trendChart == null) {
                    return;
                }
                configureChart();
                trendChart.refresh();
                // highlightPoint receives the held selectedIndex, which starts at -1, and
                // highlightIndex, which starts at 0.
                trendChart.highlightPoint(selectedIndex, highlightIndex);
            }
        }, 200);
    }

    private void configureChart() {
        // X轴间距
        trendChart.setInterval(ScreenUtils.dipToPx(42));
        // 折线图样式
        trendChart.setLineMode(2);
        // 线阴影图样式
        trendChart.setLineShowStyle(4);
        trendChart.setLineStyle(0);
        trendChart.setScrollAble(true);
        // 线颜色
        int lineColor = ContextCompat.getColor(BaseApplication.getApplication(), R.color.color_ff74a1_100);
        // The same line color is used for both the normal and the dashed segments.
        trendChart.setNormalColor(lineColor);
        trendChart.setDashColor(lineColor);
        // 填充区颜色
        trendChart.setShaderAreaColors(ColorUtils.getColor(R.color.color_ff407e_30),
                0);
        // 点配置
        trendChart.setLinePointRadio(ScreenUtils.dipToPx(6));
        trendChart.setPointColor(ColorUtils.getColor(R.color.color_ff6094));
        trendChart.setOuterPointColor(Color.WHITE);
        trendChart.setOuterPointStroke(ScreenUtils.dipToPx(1.5f));
        trendChart.setSelectedTextMarging(ScreenUtils.dipToPx(9));
        // 选中气泡配置
        MarkView markView = new MarkView(context);
        trendChart.setMarkView(markView);
    }

}
