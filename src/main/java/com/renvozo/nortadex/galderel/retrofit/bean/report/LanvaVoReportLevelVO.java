/*
 * Wraps a list of level details. LevelDetailVO adds nothing to LanvaVoReportProblemVO.LevelDetail;
 * it only gives that type a name of its own here.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class LanvaVoReportLevelVO implements IHttpVO {
    private List<LevelDetailVO> levels;

    public List<LevelDetailVO> getLevels() {
        return levels;
    }

    public void setLevels(List<LevelDetailVO> levels) {
        this.levels = levels;
    }

    public static class LevelDetailVO extends LanvaVoReportProblemVO.LevelDetail {

    }
}
