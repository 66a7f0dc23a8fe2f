/*
 * Card for problem types the report does not recognize. It has no content view and, when bound,
 * collapses itself out of the layout.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;

import app.device.ScreenUtils;

/**
 * 不认识的问题，需要隐藏.
 */
public class UnknownProblem extends BaseProblemView {

    public UnknownProblem(Context context) {
        super(context);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected View createContentView() {
        // No content is built for an unknown problem.
        return null;
    }

    @Override
    protected void bindProblem(BaseLanvaVoReportProblemVO problem, int postition) {
        // Done only once. The view is made GONE and given a 0.5 dp height, and later binds leave
        // it as it is.
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipToPx(0.5f)));
        }
    }

    @Override
    protected void setEmptyHint(String s) {

    }
}
