/*
 * Turns a detection report into result rows for a vlayout delegate list, one row per question
 * model. setReport copies the models and stores the report id and whether a previous detection
 * exists. Rows appear only once a positive report id has been stored. Each row shows a name,
 * score, level tag, tips, comparison arrow and level bar. Subclasses can hook in through
 * createReportHolder and onBindItem.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.renvozo.nortadex.galderel.base.BaseDelegateAdapter;
import com.renvozo.nortadex.galderel.hardwarebeauty.widget.InstrumentReportLevelLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentReportVO;

import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InstrumentReportAdapter extends BaseDelegateAdapter {

    private List<InstrumentReportVO.DetectQuestionModelsBean> levels = new ArrayList<>();
    private long reportId;
    /**
     * True when the report's last time is positive. It turns on the comparison arrow and is passed
     * on to the level bar.
     */
    public boolean hasLastTime;

    public void setReport(InstrumentReportVO report) {
        // A null report or a null model list is ignored, and the previous rows stay in place.
        if (report == null || report.getDetectQuestionModels() == null) {
            return;
        }
        this.reportId = report.getId();
        setLevels(report.getDetectQuestionModels());
        hasLastTime = report.getLastTime() > 0;
    }

    private void setLevels(List<InstrumentReportVO.DetectQuestionModelsBean> levels) {
        if (levels == null) return;
        this.levels.clear();
        this.levels.addAll(levels);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_instrument_report_item_viewholder, parent, false);
        return createReportHolder(itemView);
    }

    /**
     * Protected so a subclass can supply its own ReportItemViewHolder; onCreateViewHolder inflates
     * the shared row layout before calling it.
     */
    protected ReportItemViewHolder createReportHolder(View itemView) {
        return new ReportItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReportItemViewHolder) {
            ((ReportItemViewHolder) holder).bind(levels.get(position), hasLastTime);
            onBindItem(levels.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // With no report set, reportId is 0 and nothing is shown.
        if (reportId <= 0) return 0;
        return levels.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * Empty hook called after each row is bound, which subclasses can override to react to the
     * bound model.
     */
    protected void onBindItem(InstrumentReportVO.DetectQuestionModelsBean level) {

    }

    public static class ReportItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tagView;
        private InstrumentReportLevelLayout levelLayout;
        private TextView scoreView;
        private ImageView compareView;
        /**
         * Both colors are resolved once per holder.
         */
        private final int greenColor = ColorUtils.getColor(R.color.lanvavo_instrument_level_green);
        private final int riskColor = ColorUtils.getColor(R.color.lanvavo_instrument_level_risk);
        private TextView scoreUnitView;
        private TextView nameView;
        private TextView tipView;


        public ReportItemViewHolder(View itemView) {
            super(itemView);
            tipView = (TextView) itemView.findViewById(R.id.tVTip);
            this.levelLayout = (InstrumentReportLevelLayout) itemView.findViewById(R.id.rLLevel);
            tagView = (TextView) itemView.findViewById(R.id.tVTag);
            scoreUnitView = (TextView) itemView.findViewById(R.id.tVScoreUnit);
            scoreView = (TextView) itemView.findViewById(R.id.tVScore);
            nameView = (TextView) itemView.findViewById(R.id.tVName);
            compareView = (ImageView) itemView.findViewById(R.id.iVCompare);
        }

        private void bind(InstrumentReportVO.DetectQuestionModelsBean level, boolean hasLastTime) {
            if (level == null) return;
            nameView.setText(level.getName());
            //score
            if (level.getScore()==0){
                //没有数据
                scoreView.setVisibility(View.GONE);
                scoreUnitView.setVisibility(View.GONE);
            }else {
                // The score views are made visible again because a recycled row may have hidden
                // them for a zero score, which means no data.
                scoreView.setVisibility(View.VISIBLE);
                scoreUnitView.setVisibility(View.VISIBLE);
                // Formatting with a fixed locale keeps the digits independent of the device's
                // language setting; for example, 87 shows as 87.
                scoreView.setText(String.format(Locale.CHINA,"%d", level.getScore()));
            }

            //tag
            if (!TextUtils.isEmpty(level.getLevelName())) {
                tagView.setText(level.getLevelName());
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }
            //compare
            if (hasLastTime) {
                compareView.setVisibility(View.VISIBLE);
                // A positive vsTarget shows the up arrow, zero shows the no-change icon, and a
                // negative value shows the down arrow.
                if (level.getVsTarget() > 0) {
                    compareView.setImageResource(R.drawable.lanvavo_level_up);
                } else if (level.getVsTarget() == 0) {
                    compareView.setImageResource(R.drawable.lanvavo_level_no_change);
                } else {
                    compareView.setImageResource(R.drawable.lanvavo_level_down);
                }
            } else {
                compareView.setVisibility(View.GONE);
            }
            //color
            int color;
            // A riskType of 0 gives green, and any other value gives the risk color. The color
            // tints only the tag background.
            if (level.getRiskType() == 0) {
                color = greenColor;
            } else {
                color = riskColor;
            }
            if (levelLayout != null) {
                levelLayout.setLevelData(level, hasLastTime);
            }
            // The tag background is reloaded and tinted on every bind, so a recycled row takes the
            // current level's color.
            Drawable background = itemView.getContext().getResources().getDrawable(
                    R.drawable.lanvavo_instrument_level);
            background = DrawableUtils.tintDrawable(background, color);
            tagView.setBackground(background);

            // Empty or null tips hide the tip line.
            if (TextUtils.isEmpty(level.getTips())) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(level.getTips());
            }
        }
    }
}
