/*
 * Picks problems out of a skin report. select() keeps the non-null entries whose isExist() matches
 * the requested flag, so the two resolve methods split one list into present and absent problems.
 */
package app.util2;

import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a skin report's problems into those the face shows and those it doesn't.
 */
public class JsBridge {

    public static List<LanvaVoReportProblemVO> resolveExistProblems(LanvaVoReportVO report) {
        return select(report.getSkinProblems(), true);
    }

    public static List<LanvaVoReportProblemVO> resolveNoExistProblems(LanvaVoReportVO report) {
        return select(report.getSkinProblems(), false);
    }

    /** The report's problems without empty entries; null stays null. */
    public static List<LanvaVoReportProblemVO> filterSkinProblems(List<LanvaVoReportProblemVO> problems) {
        if (problems == null) {
            return null;
        }
        // This always returns a new list, so the caller's list is left unchanged.
        List<LanvaVoReportProblemVO> kept = new ArrayList<>();
        for (LanvaVoReportProblemVO problem : problems) {
            if (problem != null) {
                kept.add(problem);
            }
        }
        return kept;
    }

    private static List<LanvaVoReportProblemVO> select(List<LanvaVoReportProblemVO> problems, boolean exist) {
        List<LanvaVoReportProblemVO> selected = new ArrayList<>();
        // A null problem list gives an empty list here, unlike filterSkinProblems, which returns
        // null.
        if (problems != null) {
            for (LanvaVoReportProblemVO problem : problems) {
                if (problem != null && problem.isExist() == exist) {
                    selected.add(problem);
                }
            }
        }
        return selected;
    }
}
