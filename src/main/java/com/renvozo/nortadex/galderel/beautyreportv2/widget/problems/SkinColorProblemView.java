/*
 * Skin color card whose content is a single SkinColorLevelBar, created once. bindProblem sets the
 * numbered title and writes each level's name into the bar at its index. It then selects the level
 * whose code matches the problem's code and shows that level's name as the flag.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renvozo.nortadex.galderel.beautyreportv2.widget.SkinColorLevelBar;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportLevelVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportSkinColorVO;

import common.CollectionUtils;

import com.renvozo.nortadex.common.utils.DensityUtils;

import java.util.List;
import java.util.Locale;

/**
 * 肤色问题view，根据{@link LanvaVoReportLevelVO}展示肤色等级条.
 */
public class SkinColorProblemView extends BaseProblemView {

    private SkinColorLevelBar levelBar;

    public SkinColorProblemView(Context context) {
        super(context);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected View createContentView() {

        // Created on the first call only; later calls return the same bar.
        if (levelBar == null) {
            levelBar = new SkinColorLevelBar(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DensityUtils.dp2px(15f);
            params.topMargin = DensityUtils.dp2px(30f);
            levelBar.setLayoutParams(params);
        }

        return levelBar;
    }

    @Override
    protected void setEmptyHint(String s) {
        emptyHintView.setText("肤色完美");
    }

    @Override
    protected void bindProblem(BaseLanvaVoReportProblemVO problem, int positionNo) {
        titleBarLayout.setTitle(String.format(Locale.CHINA, "%d. 肤色", positionNo + 1));
        if (problem instanceof LanvaVoReportSkinColorVO) {
            LanvaVoReportSkinColorVO color = (LanvaVoReportSkinColorVO) problem;
            LanvaVoReportLevelVO level = color.getLevel();
            // Without level data the method returns after the title, leaving the bar and the flag
            // unchanged.
            if (level == null || CollectionUtils.isEmpty(level.getLevels())) {
                return;
            }

            List<LanvaVoReportLevelVO.LevelDetailVO> levels = level.getLevels();

            // Stays 0 when no code matches. If several match, the last one wins. For levels A, B
            // and C with the problem's code equal to B's, the index is 1.
            int currentIndex = 0;
            for (int i = 0; i < levels.size(); i++) {

                LanvaVoReportLevelVO.LevelDetailVO item = levels.get(i);
                // A null entry is skipped, so its slot in the bar keeps its earlier name.
                if (item == null) {
                    continue;
                }

                levelBar.setLevelName(item.getName(), i);
                if (item.getCode() != null && item.getCode().equals(color.getCode())) {
                    currentIndex = i;
                }
            }

            levelBar.setSelected(currentIndex);
            // If index 0 was kept and entry 0 is null, the flag is cleared.
            LanvaVoReportLevelVO.LevelDetailVO current = levels.get(currentIndex);
            titleBarLayout.setFlag(current != null ? current.getName() : null);

        } else {
            //清空数据
            if (contentView != null) {
                contentView.setVisibility(GONE);
                titleBarLayout.setFlag(null);
            }
        }

    }

}
