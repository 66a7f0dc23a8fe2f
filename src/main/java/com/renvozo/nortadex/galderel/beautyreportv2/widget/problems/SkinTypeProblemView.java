/*
 * Skin texture card whose content is a ProblemLocationLayout listing the face areas with enlarged
 * pores. bindProblem turns the pore flags of a LanvaVoReportSkinTypeVO into area entries and hides
 * the location layout when there are none. initTitle writes into locationLayout, so it needs
 * createContentView to have run first.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renvozo.nortadex.galderel.beautyreportv2.widget.ProblemLocationLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportSkinTypeVO;

import common.CollectionUtils;

import com.renvozo.nortadex.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 肤质问题view，展示毛孔粗大的部位.
 */
public class SkinTypeProblemView extends BaseProblemView {
    private ProblemLocationLayout locationLayout;

    public SkinTypeProblemView(Context context) {
        super(context);
    }

    @Override
    protected void initTitle() {
        locationLayout.setTitle("细腻度：毛孔粗大存在部位");
    }

    @Override
    protected View createContentView() {
        // A new layout is made on every call, unlike the cached content of the sibling cards.
        locationLayout = new ProblemLocationLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DensityUtils.dp2px(17f);
        params.topMargin = DensityUtils.dp2px(15f);
        params.leftMargin = DensityUtils.dp2px(20f);
        params.rightMargin = DensityUtils.dp2px(20f);
        locationLayout.setLayoutParams(params);

        return locationLayout;
    }

    @Override
    protected void bindProblem(BaseLanvaVoReportProblemVO problem, int postition) {
        // Built here but applied only when the problem has the skin-type class.
        String title = String.format(Locale.CHINA, "%d. 肤质", postition + 1);

        //数据存在
        if (problem instanceof LanvaVoReportSkinTypeVO) {
            titleBarLayout.setTitle(title);
            // The flag shows the problem's own name.
            titleBarLayout.setFlag(problem.getName());

            LanvaVoReportSkinTypeVO.SkinProe pore = ((LanvaVoReportSkinTypeVO) problem).getPore();

            List<LanvaVoReportProblemVO.AreaLevel> list = buildAreaLevels(pore);

            // A null pore gives a null list, which hides the layout the same way as an empty one.
            if (CollectionUtils.isEmpty(list)) {
                locationLayout.setVisibility(GONE);
            } else {
                locationLayout.setVisibility(VISIBLE);
                locationLayout.setData(list);
            }
        } else {
            //清空数据
            titleBarLayout.setFlag(null);
        }

    }

    /**
     * 创建区域问题等级
     */
    private List<LanvaVoReportProblemVO.AreaLevel> buildAreaLevels(LanvaVoReportSkinTypeVO.SkinProe pore) {
        // No pore data gives null, not an empty list.
        if (pore == null) {
            return null;
        }

        // Entries go in the fixed order left, right, betweenbrow, head, and only the area is set.
        // For example, pores on the left cheek and forehead give ["left", "head"].
        List<LanvaVoReportProblemVO.AreaLevel> result = new ArrayList<>();
        if (pore.isHasPoresLeftCheek()) {
            LanvaVoReportProblemVO.AreaLevel area = new LanvaVoReportProblemVO.AreaLevel();
            area.setArea("left");
            result.add(area);
        }

        if (pore.isHasPoresRightCheek()) {
            LanvaVoReportProblemVO.AreaLevel area = new LanvaVoReportProblemVO.AreaLevel();
            area.setArea("right");
            result.add(area);
        }

        if (pore.isHasPoresBetweenBrow()) {
            LanvaVoReportProblemVO.AreaLevel area = new LanvaVoReportProblemVO.AreaLevel();
            area.setArea("betweenbrow");
            result.add(area);
        }

        if (pore.isHasPoresForeHead()) {
            LanvaVoReportProblemVO.AreaLevel area = new LanvaVoReportProblemVO.AreaLevel();
            area.setArea("head");
            result.add(area);
        }

        return result;
    }


    @Override
    protected void setEmptyHint(String s) {

    }
}
