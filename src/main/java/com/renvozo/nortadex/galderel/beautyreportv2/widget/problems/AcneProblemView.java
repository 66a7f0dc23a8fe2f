/*
 * Acne problem card: supplies a ProblemLocationLayout as the shared card's content view and fills
 * it with the problem's area levels on each bind. The base constructor calls createContentView
 * before initTitle, so locationLayout already exists when its title is set.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renvozo.nortadex.galderel.beautyreportv2.widget.ProblemLocationLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;

import app.device.ScreenUtils;

import java.util.List;

public class AcneProblemView extends BaseProblemView {

    private ProblemLocationLayout locationLayout;

    public AcneProblemView(Context context) {
        super(context);
    }

    @Override
    protected void initTitle() {
        locationLayout.setTitle("检测出部位");

    }

    @Override
    protected View createContentView() {
        // This runs inside the base constructor. locationLayout has no field initializer, so the
        // value assigned here is kept once the subclass constructor runs.
        locationLayout = new ProblemLocationLayout(context, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = ScreenUtils.dp2px(17);
        layoutParams.topMargin = ScreenUtils.dp2px(15);
        layoutParams.leftMargin = ScreenUtils.dp2px(20);
        layoutParams.rightMargin = ScreenUtils.dp2px(20);
        locationLayout.setLayoutParams(layoutParams);
        return locationLayout;
    }

    @Override
    protected void setEmptyHint(String text) {
        // The text argument is ignored; this card always shows its own fixed empty message.
        emptyHintView.setText("居然没有检测出玫瑰痤疮，你的皮肤很健康哦！");
    }

    @Override
    protected void bindProblem(BaseLanvaVoReportProblemVO vo, int position) {
        List<LanvaVoReportProblemVO.AreaLevel> areaLevels = vo.getAreaLevels();
        // Passes the area-level list on unchanged.
        locationLayout.setData(areaLevels);
    }
}
