package app.util2;

import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups a skin report's problems by the risk level code of their related risk ("2" danger, "1"
 * risk, "0" attention): the skin problems, then the report's skin type, colour and age, which the
 * report's rows show as problems of their own; those without a related risk are in no group.
 */
public class RiskCategoryUtils {

    public static Map<String, List<BaseLanvaVoReportProblemVO>> groupByRiskType(LanvaVoReportVO report) {
        Map<String, List<BaseLanvaVoReportProblemVO>> groups = new HashMap<>();
        List<BaseLanvaVoReportProblemVO> problems = new ArrayList<>();
        if (report.getSkinProblems() != null) {
            problems.addAll(report.getSkinProblems());
        }
        for (BaseLanvaVoReportProblemVO feature : new BaseLanvaVoReportProblemVO[]{report.getSkinType(), report.getSkinColor(), report.getSkinAge()}) {
            if (feature != null) {
                problems.add(feature);
            }
        }
        for (BaseLanvaVoReportProblemVO problem : problems) {
            if (problem.getRelatedRisk() == null || problem.getRelatedRisk().getRiskLevelCode() == null) {
                continue;
            }
            String code = problem.getRelatedRisk().getRiskLevelCode();
            List<BaseLanvaVoReportProblemVO> group = groups.get(code);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(code, group);
            }
            group.add(problem);
        }
        return groups;
    }
}
