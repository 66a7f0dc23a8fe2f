/*
 * Dark-circle problem card: it adds a PridaZoBlackEyeLevelLabelLayout with 30dp vertical margins
 * as the content view and hands it the problem VO on bind. It sets its own empty text and image
 * and leaves initTitle empty.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renvozo.nortadex.galderel.beautyreportv2.widget.PridaZoBlackEyeLevelLabelLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;

import app.device.ScreenUtils;
import com.renvozo.nortadex.R;

import java.util.Locale;

/**
 * 黑眼圈 展示
 */
public class BlackEyeProblemView extends BaseProblemView {

    private PridaZoBlackEyeLevelLabelLayout levelLabelLayout;

    public BlackEyeProblemView(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        // Created from the base constructor, using the base's context field, which is already set
        // by then.
        levelLabelLayout = new PridaZoBlackEyeLevelLabelLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = ScreenUtils.dp2px(30);
        layoutParams.topMargin = ScreenUtils.dp2px(30);
        levelLabelLayout.setLayoutParams(layoutParams);
        return levelLabelLayout;
    }

    @Override
    protected void setEmptyHint(String text) {
        // The text argument is ignored; a fixed message and image are used.
        emptyHintView.setText("居然没有黑眼圈，明眸有神亮晶晶！");
        emptyImageView.setImageResource(R.drawable.beauty_report_empty_blackeye);
    }

    @Override
    protected void bindProblem(BaseLanvaVoReportProblemVO vo, int index) {
        if (vo == null) {
            return;
        }
        // Writes the same "n . name" format bindData already set, so the title is unchanged for a
        // non-null VO.
        String title = String.format(Locale.CHINA, "%d . %s", index + 1, vo.getName());
        titleBarLayout.setTitle(title);

        // Only LanvaVoReportProblemVO carries the level data; other types keep the previous
        // labels.
        if (!(vo instanceof LanvaVoReportProblemVO)) {
            return;
        }
        LanvaVoReportProblemVO problemVO = (LanvaVoReportProblemVO) vo;
        // The label layout receives the whole VO and works out its own level display.
        levelLabelLayout.setProblem(problemVO);
    }

    /**
     * 黑眼圈不需要实现
     */
    @Override
    protected void initTitle() {

    }
}
