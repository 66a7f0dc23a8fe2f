/*
 * Spot card that reuses BlackHeadProblemView's content and binding as they are. It only replaces
 * the empty-state text and image and leaves the title setup empty.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;

import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;

import com.renvozo.nortadex.R;

/**
 * 斑点问题view.
 */
public class SpotProblemView extends BlackHeadProblemView {

    public SpotProblemView(Context context) {
        super(context);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void setEmptyHint(String s) {
        emptyHintView.setText("细嫩无斑好皮肤，令人羡慕！");
        emptyImageView.setImageResource(R.drawable.beauty_report_empty_spot);
    }

    @Override
    protected void bindProblem(BaseLanvaVoReportProblemVO problem, int positionNo) {
        // All binding is done by the black-head view.
        super.bindProblem(problem, positionNo);

    }
}
