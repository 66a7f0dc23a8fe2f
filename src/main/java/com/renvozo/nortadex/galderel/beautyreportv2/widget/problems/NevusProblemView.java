/*
 * Mole problem card: its content view is inflated from a sub-layout whose count text shows the
 * mole quantity, and the base's numbered title is left as it is. initTitle looks up the count
 * view, which relies on the base calling createContentView before initTitle.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;

import app.device.ScreenUtils;
import com.renvozo.nortadex.R;

import java.util.Locale;

public class NevusProblemView extends BaseProblemView {

    private View nevusView;

    /**
     * 位于子布局中
     */
    private TextView countView;

    public NevusProblemView(Context context) {
        super(context);
    }

    /**
     * 痣的数量显示在子布局中
     */
    @Override
    protected void initTitle() {
        // nevusView must already exist; the base constructor guarantees this by creating the
        // content view first.
        countView = nevusView.findViewById(R.id.tvCount);
    }

    @Override
    protected View createContentView() {
        // Layout params are replaced just below, so only the explicit margins apply.
        nevusView = LayoutInflater.from(context).inflate(R.layout.beauty_report_problem_nevus_subview, contentLayout, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = ScreenUtils.dp2px(23);
        layoutParams.topMargin = ScreenUtils.dp2px(25);
        nevusView.setLayoutParams(layoutParams);
        return nevusView;
    }

    @Override
    protected void setEmptyHint(String text) {
        // The text argument is ignored; the image keeps the base default.
        emptyHintView.setText("居然一颗痣都没有，真是无可挑剔的好皮肤！");
    }

    @Override
    protected void bindProblem(BaseLanvaVoReportProblemVO vo, int index) {
        if (!(vo instanceof LanvaVoReportProblemVO)) {
            return;
        }
        LanvaVoReportProblemVO sp = (LanvaVoReportProblemVO) vo;

        // For example, quantity 3 gives "数量3个". A VO of another type returns early and leaves the
        // previous count.
        String count = String.format(Locale.CHINA, "数量%d个", sp.getQuantity());
        countView.setText(count);
    }
}
