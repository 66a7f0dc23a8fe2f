/*
 * Pimple problem card: its content view holds two panels, left for red pimples and right for
 * pimple marks, each with a fixed label and a count. On bind, the title gains the total quantity
 * and each panel is shown only when a sub-problem with its code is present. Labels, colours and
 * images are set once at creation; only counts and visibility change per bind.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;

import common.CollectionUtils;
import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import com.renvozo.nortadex.R;

import java.util.List;
import java.util.Locale;

/**
 * 痘痘
 */
public class PimpleProblemView extends BaseProblemView {

    private View pimpleView;
    /**
     * 左侧 红肿痘痘
     */
    private View leftPimpleView;
    /**
     * 右侧 痘印
     */
    private View rightPimpleView;
    private TextView leftNameView;
    private TextView leftResultView;
    private TextView rightNameView;
    private TextView rightResultView;

    public PimpleProblemView(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        pimpleView = LayoutInflater.from(context).inflate(R.layout.beauty_report_problem_pimple_subview, contentLayout, false);

        // Both panels use the same child ids, so each lookup is scoped to its own panel.
        leftPimpleView = pimpleView.findViewById(R.id.rlLeftPimple);
        leftResultView = leftPimpleView.findViewById(R.id.tvResult);
        leftNameView = leftPimpleView.findViewById(R.id.tvItemName);

        rightPimpleView = pimpleView.findViewById(R.id.rlRightPimple);
        rightResultView = rightPimpleView.findViewById(R.id.tvResult);
        rightNameView = rightPimpleView.findViewById(R.id.tvItemName);

        leftResultView.setTextColor(ColorUtils.getColor(R.color.warmPink));
        rightResultView.setTextColor(ColorUtils.getColor(R.color.warmPink));

        // 无论是否有数量统计
        leftResultView.setText("红肿痘痘");
        rightResultView.setText("痘印");
        ImageView leftImage = leftPimpleView.findViewById(R.id.ivPic);
        ImageView rightImage = rightPimpleView.findViewById(R.id.ivPic);
        rightImage.setImageResource(R.drawable.beauty_report_pimple_mark);
        leftImage.setImageResource(R.drawable.beauty_report_red_pimple);

        leftNameView.setVisibility(View.VISIBLE);
        leftResultView.setVisibility(View.VISIBLE);
        rightNameView.setVisibility(View.VISIBLE);
        rightResultView.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dp2px(25);
        layoutParams.bottomMargin = ScreenUtils.dp2px(20);
        pimpleView.setLayoutParams(layoutParams);
        return pimpleView;
    }

    @Override
    protected void setEmptyHint(String text) {
        emptyHintView.setText("居然一颗痘痘都没有，皮肤好到掐得出水！");
        emptyImageView.setImageResource(R.drawable.beauty_report_empty_pimple);
    }


    @Override
    protected void bindProblem(BaseLanvaVoReportProblemVO vo, int position) {

        if (vo instanceof LanvaVoReportProblemVO) {
            LanvaVoReportProblemVO b_vo = (LanvaVoReportProblemVO) vo;
            // For example, position 0, name "X" and quantity 6 give "1. X 6个", which replaces the
            // base title.
            String title = String.format(Locale.CHINA, "%d. %s %d个", position + 1, vo.getName(), b_vo.getQuantity());
            titleBarLayout.setTitle(title);


            // With no level, the panels keep their state from the previous bind.
            if (b_vo.getLevel() == null)
                return;

            List<LanvaVoReportProblemVO> subProblems = b_vo.getSubProblems();

            // 没有最底层数量
            if (CollectionUtils.isEmpty(subProblems)) {
                // Hides the whole content. The base showContent makes it visible again at the
                // start of the next bind.
                pimpleView.setVisibility(View.GONE);
            } else {
                pimpleView.setVisibility(View.VISIBLE);
                // Both panels are hidden before the loop, so only codes found in this bind show
                // up.
                rightPimpleView.setVisibility(View.GONE);
                leftPimpleView.setVisibility(View.GONE);
                for (int i = 0; i < subProblems.size(); i++) {
                    LanvaVoReportProblemVO sProblem = subProblems.get(i);
                    if (sProblem == null) {
                        continue;
                    }

                    // For example, dd003 with quantity 4 shows "4个" on the left, and dd004 with
                    // quantity 2 shows "2个" on the right. Other codes are ignored, and a repeated
                    // code keeps the last count.
                    String text = String.format(Locale.CHINA, "%d个", sProblem.getQuantity());
                    if ("dd003".equals(sProblem.getCode())) {
                        leftPimpleView.setVisibility(View.VISIBLE);
                        leftNameView.setText(text);
                    } else if ("dd004".equals(sProblem.getCode())) {
                        rightPimpleView.setVisibility(View.VISIBLE);
                        rightNameView.setText(text);
                    }
                }
            }
        }
    }

    /**
     * 痘痘不需要实现
     */
    @Override
    protected void initTitle() {
    }
}
