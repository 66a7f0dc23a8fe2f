/*
 * Renders one comparison card for an instrument report inside a vlayout list: getItemCount is
 * fixed at one, and SingleLayoutHelper lays that item out alone. setReport stores the report and
 * calls notifyDataSetChanged, and onBindViewHolder passes the stored report to
 * CompareViewHolder.bind. bind shows or hides the card depending on whether there is an earlier
 * upload time, and formats that time into the comparison text. It then turns the report's question
 * models into diff items and hands the same list to three result holders typed good, none and bad.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.renvozo.nortadex.galderel.base.BaseDelegateAdapter;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.HardWareDetectInfoVO;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentReportVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.CollectionUtils;
import app.datetime.DateUtils;
import app.torrotia.DetectResultHolder;
import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import resources.AppResources;

public class HardwareCompareAdapter extends BaseDelegateAdapter {
    /**
     * Report last passed to setReport; while it is null, bind returns without touching any view.
     */
    private InstrumentReportVO report;

    /**
     * Looks up the card's views and wires its click handling once, at creation, so rebinding never
     * adds listeners a second time.
     */
    private class CompareViewHolder extends RecyclerView.ViewHolder {
        private TextView compareText;
        private View tipButton;
        private View tipDetail;
        private View compareLayout;
        private View compareDetailLayout;
        private View background;
        private DetectResultHolder goodResult;
        private DetectResultHolder noneResult;
        private DetectResultHolder badResult;

        public CompareViewHolder(View itemView) {
            super(itemView);
            compareText = (TextView) itemView.findViewById(AppResources.IdRes.tVCompare);
            tipButton = itemView.findViewById(AppResources.IdRes.iVTip);
            tipDetail = itemView.findViewById(AppResources.IdRes.iVTipDetail);
            compareLayout = itemView.findViewById(AppResources.IdRes.rLCompare);
            compareDetailLayout = itemView.findViewById(AppResources.IdRes.lLCompareDetail);
            background = itemView.findViewById(AppResources.IdRes.rlBg);
            goodResult = new DetectResultHolder(itemView.findViewById(AppResources.IdRes.ll_cosmetic_detect_result_good));
            noneResult = new DetectResultHolder(itemView.findViewById(AppResources.IdRes.ll_cosmetic_detect_result_none));
            badResult = new DetectResultHolder(itemView.findViewById(AppResources.IdRes.ll_cosmetic_detect_result_bad));
            // The three holders differ here only by type (1, 0, -1) and by their views;
            // bindDiffItems gives all of them the same list.
            goodResult.setResultType(1);
            noneResult.setResultType(0);
            badResult.setResultType(-1);

            // Tapping anywhere on the card can only hide an open tip detail, never show it;
            // showing it is left to tipButton.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tipDetail != null && tipDetail.getVisibility() == View.VISIBLE) {
                        tipDetail.setVisibility(View.GONE);
                    }
                }
            });
            // Toggles the detail: VISIBLE becomes GONE, while GONE or INVISIBLE becomes VISIBLE.
            tipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tipDetail == null) {
                        return;
                    }

                    if (tipDetail.getVisibility() == View.VISIBLE) {
                        tipDetail.setVisibility(View.GONE);
                    } else {
                        tipDetail.setVisibility(View.VISIBLE);
                    }
                }
            });
            noneResult
                    .getRootView().setBackgroundColor(0xFFffffff);
            // A 4 dp corner radius converted to pixels for the current screen, used for the white
            // rounded background of the detail layout.
            int corner = ScreenUtils.dipToPx(4.0F);
            DrawableUtils.setRoundRectBackground(compareDetailLayout, corner,
                    0xFFffffff);

        }

        public void bind(InstrumentReportVO report) {
            if (report == null) {
                return;
            }

            // Visibility is decided before the diff list is built, so a first upload hides the
            // card even when it carries question models.
            updateBackground(report);

            // The date pattern is chosen by whether the last upload time and the report creation
            // time fall in the same year.
            String date = DateUtils.formatDate(DateUtils.toDate(report.getLastTime()),
                    !DateUtils.isSameYearMillis(report.getLastTime(),
                    report.getCreateTime()) ? "" : "");
            String compare = String.format(Locale.CHINA, "",
                    date);
            compareText.setText(compare);

            List<HardWareDetectInfoVO.DiffReportTypeVO> reportTypes = buildDiffItems(report);
            // A null or empty diff list leaves the holders with the list they received on an
            // earlier bind.
            if (!CollectionUtils.isEmpty(reportTypes)) {
                bindDiffItems(reportTypes);
            }
        }

        /**
         * A last time of zero or less counts as a first upload, and the background, compare row
         * and detail are all set to GONE; any positive time shows all three again.
         */
        private void updateBackground(InstrumentReportVO report) {
            // 首次上传
            if (report == null || report.getLastTime() <= 0) {
                background.setVisibility(View.GONE);
                compareLayout.setVisibility(View.GONE);
                compareDetailLayout.setVisibility(View.GONE);
            } else {
                background.setVisibility(View.VISIBLE);
                compareLayout.setVisibility(View.VISIBLE);
                compareDetailLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returns null when the report has no question models. Otherwise it copies name, vsEffect
         * and vsTarget from each non-null model into a new DiffReportTypeVO, keeping the original
         * order. Example: models [A, null, B] give a two-item list for A and B.
         */
        private List<HardWareDetectInfoVO.DiffReportTypeVO> buildDiffItems(InstrumentReportVO report) {
            if (report == null || CollectionUtils.isEmpty(report.getDetectQuestionModels())) {
                return null;
            }

            List<HardWareDetectInfoVO.DiffReportTypeVO> list = new ArrayList<>();

            for (int i = 0; i < report.getDetectQuestionModels().size(); i ++) {
                InstrumentReportVO.DetectQuestionModelsBean resultVO =
                        report.getDetectQuestionModels().get(i);
                if (resultVO == null) {
                    continue;
                }

                HardWareDetectInfoVO.DiffReportTypeVO reportTypeVO = new HardWareDetectInfoVO.DiffReportTypeVO();
                reportTypeVO.setName(resultVO.getName());
                reportTypeVO.setVsEffect(resultVO.getVsEffect());
                reportTypeVO.setVsTarget(resultVO.getVsTarget());

                list.add(reportTypeVO);
            }

            return list;
        }

        private void bindDiffItems(List<HardWareDetectInfoVO.DiffReportTypeVO> reportTypes) {
            goodResult.setDiffReports(reportTypes);
            noneResult.setDiffReports(reportTypes);
            badResult.setDiffReports(reportTypes);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same compare holder, since this adapter only ever has a single
        // item.
        return createCompareViewHolder(parent, viewType);
    }

    /**
     * Replaces the stored report and redraws the item; passing null leaves the current views as
     * they are, because bind ignores null.
     */
    public void setReport(InstrumentReportVO report) {
        this.report = report;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check keeps holders of other types from being cast and bound.
        if (holder instanceof CompareViewHolder) {
            ((CompareViewHolder) holder).bind(report);
        }
    }

    public CompareViewHolder createCompareViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.lanvavo_instrument_compare_viewholder, parent, false);
        return new CompareViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
