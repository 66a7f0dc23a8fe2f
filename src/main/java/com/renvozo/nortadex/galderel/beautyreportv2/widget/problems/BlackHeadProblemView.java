/*
 * Blackhead problem card: a SkinSeverityLevelBar is the content view. Each bind puts the blackhead
 * count into the title and drives the bar from the VO's level names and ratio.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renvozo.nortadex.galderel.beautyreportv2.widget.SkinSeverityLevelBar;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;

import common.CollectionUtils;
import app.device.ScreenUtils;
import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 黑头 展示
 */
public class BlackHeadProblemView extends BaseProblemView {


    /**
     * 条状bar 展示监测结果
     */
    private SkinSeverityLevelBar severityBar;

    public BlackHeadProblemView(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        // Called from the base constructor. The field has no initializer, so the bar built here is
        // kept.
        if (severityBar == null) {
            severityBar = new SkinSeverityLevelBar(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ScreenUtils.dp2px(30);
            layoutParams.topMargin = ScreenUtils.dp2px(30);
            severityBar.setLayoutParams(layoutParams);
        }

        return severityBar;
    }

    @Override
    protected void setEmptyHint(String text) {
        emptyHintView.setText("居然一颗黑头都没有，白嫩无瑕就是你！");
        emptyImageView.setImageResource(R.drawable.beauty_report_empty_blackhead);
    }

    @Override
    protected void bindProblem(BaseLanvaVoReportProblemVO vo, int position) {
        if (vo instanceof LanvaVoReportProblemVO) {
            LanvaVoReportProblemVO bsrpVo = (LanvaVoReportProblemVO) vo;

            // For example, position 0, name "X" and quantity 12 give "1. X 12个", which replaces
            // the base title.
            String title = String.format(Locale.CHINA, "%d. %s %d个", position + 1, vo.getName(), bsrpVo.getQuantity());
            titleBarLayout.setTitle(title);

            // With no level, the bar keeps the labels and level from the previous bind.
            if (bsrpVo.getLevel() == null)
                return;

            List<String> levels = toLevelNames(bsrpVo.getLevel().getLevels());

            // toLevelNames returns null for an empty list, and the existing labels are then kept.
            if (levels != null)
                severityBar.setLabels(levels);

            // The ratio is scaled to a percentage and truncated by the cast: 0.456 becomes 45.
            severityBar.setLevel((int) (bsrpVo.getLevel().getRatio() * 100));
        }

    }

    /**
     * 黑头不需要实现
     */
    @Override
    protected void initTitle() {
    }


    /**
     * Returns the level names in list order, or null when the list is null or empty.
     */
    protected List<String> toLevelNames(List<LanvaVoReportProblemVO.LevelDetail> list) {

        if (CollectionUtils.isEmpty(list))
            return null;

        List<String> result = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            result.add(list.get(i).getName());
        }
        return result;
    }


}
