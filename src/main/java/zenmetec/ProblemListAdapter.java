/*
 * Lists a report's skin problems grouped by risk level, high ("2") then medium ("1") then low
 * ("0"), with a placeholder item for each level that has none. setReportData rebuilds the list.
 * ProblemHolderFactory both maps a problem code to a view type and builds the holder for it. The
 * adapter listens on the default EventBus from construction until onDetach and offers lookups
 * between list positions, problem codes and risk levels.
 */
package zenmetec;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoRiskVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import java.util.ArrayList;
import java.util.List;

import common.CollectionUtils;
import app.event2.PostEventSecond;
import reportbase.BaseSketchAdapter;
import reportbase.BaseViewHolder;
import reportbase.ProblemHolderFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import elbevia.EmptyElbeVia;
import elbevia.ProblemPosition;
import elbevia.ProblemViewHolder;

public class ProblemListAdapter extends BaseSketchAdapter {

    private List<BaseLanvaVoReportProblemVO> problems = new ArrayList<>();

    // 0: not empty, 1: no high-risk problems, 2: no high- or medium-risk problems
    private int emptyState;

    private ProblemHolderFactory holderFactory = new ProblemHolderFactory();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createElbeVia(parent, viewType);
    }

    public ProblemListAdapter() {
        // Pairs with the unregister in onDetach; events arrive only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setReportData(LanvaVoReportVO reportData) {
        super.setReportData(reportData);
        // Clearing first keeps a new report from being appended to the previous report's items.
        problems.clear();
        loadProblems();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: no high-risk problems, medium A and B, and no low-risk ones give [high placeholder,
     * A, B, low placeholder] and emptyState 1. Only the high placeholder carries the code
     * empty_category; the medium and low placeholders have no code and differ only by risk level
     * code.
     */
    private void loadProblems() {
        // Each risk level without problems gets a placeholder item
        List<BaseLanvaVoReportProblemVO> highRisk = reportVO.filterSkinProblemByRiskType("2");
        if (CollectionUtils.isEmpty(highRisk)) {
            BaseLanvaVoReportProblemVO empty = new BaseLanvaVoReportProblemVO();
            PridaZoRiskVO riskEmpty = new PridaZoRiskVO();
            riskEmpty.setRiskLevelCode("2");
            empty.setRelatedRisk(riskEmpty);
            empty.setCode("empty_category");
            problems.add(empty);
        } else {
            problems.addAll(highRisk);
        }

        List<BaseLanvaVoReportProblemVO> mediumRisk = reportVO.filterSkinProblemByRiskType("1");
        if (CollectionUtils.isEmpty(mediumRisk)) {
            BaseLanvaVoReportProblemVO empty = new BaseLanvaVoReportProblemVO();
            PridaZoRiskVO riskEmpty = new PridaZoRiskVO();
            riskEmpty.setRiskLevelCode("1");
            empty.setRelatedRisk(riskEmpty);
            problems.add(empty);
        } else {
            problems.addAll(mediumRisk);
        }

        List<BaseLanvaVoReportProblemVO> lowRisk = reportVO.filterSkinProblemByRiskType("0");
        if (CollectionUtils.isEmpty(lowRisk)) {
            BaseLanvaVoReportProblemVO empty = new BaseLanvaVoReportProblemVO();
            PridaZoRiskVO riskEmpty = new PridaZoRiskVO();
            riskEmpty.setRiskLevelCode("0");
            empty.setRelatedRisk(riskEmpty);
            problems.add(empty);
        } else {
            problems.addAll(lowRisk);
        }

        // Medium risk is checked only when high risk is empty, so 2 means both are empty; low risk
        // never changes the state.
        emptyState = 0;
        if (CollectionUtils.isEmpty(highRisk)) {
            emptyState = 1;
            if (CollectionUtils.isEmpty(mediumRisk)) {
                emptyState = 2;
            }
        }
    }


    public BaseViewHolder createElbeVia(ViewGroup parent, int viewType) {
        return holderFactory.createViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        BaseLanvaVoReportProblemVO problem = problems.get(position);
        if (problem == null) {
            return super.getItemViewType(position);
        }

        return holderFactory.getViewType(problem.getCode());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // After the base binding, problem holders also get the item and its place in its risk
        // level, always with hasTrip false.
        if (holder instanceof ProblemViewHolder) {
            BaseLanvaVoReportProblemVO problem = problems.get(position);
            ((ProblemViewHolder) holder).bindProblem(problem, getProblemPosition(problem), false);
        } else if (holder instanceof EmptyElbeVia) {
            ((EmptyElbeVia) holder).bindProblem(problems.get(position));
        }
    }

    /**
     * Looks the code up in a fresh filter of the report by the problem's risk level. Example: for
     * medium problems [A, B], B gives index 1, isFirst false, isLast true. A null problem, or one
     * without a related risk, is both first and last. A null filtered list leaves index 0 with
     * both flags false.
     */
    private ProblemPosition getProblemPosition(BaseLanvaVoReportProblemVO problem) {
        ProblemPosition pos = new ProblemPosition();
        if (problem == null || problem.getRelatedRisk() == null) {
            pos.isFirst = true;
            pos.isLast = true;
            pos.index = 0;
            return pos;
        }
        PridaZoRiskVO risk = problem.getRelatedRisk();
        List<BaseLanvaVoReportProblemVO> relateList = reportVO.filterSkinProblemByRiskType(risk.getRiskLevelCode());
        if (relateList == null) {
            return pos;
        }
        pos.index = indexOfCode(relateList, problem.getCode());
        pos.isFirst = pos.index == 0;
        pos.isLast = pos.index == relateList.size() - 1;
        return pos;
    }

    /**
     * Returns 0 both for a match at the head and for a miss or null input, so a missing code reads
     * as the first item.
     */
    private int indexOfCode(List<BaseLanvaVoReportProblemVO> relateList, String code) {
        if (relateList == null || code == null) {
            Debug.b( "ProblemListAdapter getPosInRelateList error list null | problem is null");
            return 0;
        }
        for (int i = 0; i < relateList.size(); i++) {
            String tmpCode = relateList.get(i).getCode();
            if (code.equals(tmpCode)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        if (problems.isEmpty()) {
            return 0;
        }
        return problems.size();
    }

    @Subscribe
    public void onEvent(PostEventSecond event) {
        getItemCount();
        notifyDataSetChanged();
    }


    /**
     * Replaces the items with the given list's contents; null is ignored and keeps the current
     * items.
     */
    public void setProblems(List<BaseLanvaVoReportProblemVO> problems) {
        if (problems == null) {
            return;
        }

        this.problems.clear();
        this.problems.addAll(problems);
    }

    /**
     * Matches by substring, so a code "ab" finds a stored "abc". The first match wins, and no
     * match returns 0, the same as a hit at the top.
     */
    public int findPosByCode(String code) {
        if (problems == null || code == null) {
            return 0;
        }

        for (int i = 0; i < problems.size(); i++) {
            BaseLanvaVoReportProblemVO problem = problems.get(i);
            if (problem.getCode() != null && problem.getCode().contains(code)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Finds the first item, either a problem or a placeholder, whose related risk has the given
     * level code; returns 0 if there is none.
     */
    public int findPosByRiskLevel(String riskLevel) {
        if (problems == null || riskLevel == null) {
            return 0;
        }

        for (int i = 0; i < problems.size(); i++) {
            BaseLanvaVoReportProblemVO problem = problems.get(i);
            PridaZoRiskVO riskVO = problem.getRelatedRisk();
            if (riskVO != null && riskLevel.equals(riskVO.getRiskLevelCode())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the first high-risk problem's code, or "2" when there is none or that entry is null;
     * returns null only when there is no report.
     */
    public String getFirstProblemCode() {
        if (reportVO == null) {
            return null;
        }

        List<BaseLanvaVoReportProblemVO> highRisk = reportVO.filterSkinProblemByRiskType("2");
        if (!CollectionUtils.isEmpty(highRisk)) {
            if (highRisk.get(0) != null) {
                return highRisk.get(0).getCode();
            }
        }
        return "2";
    }

    /**
     * Items without a code, such as the medium and low placeholders, are identified by their risk
     * level code instead, for example "1"; out-of-range positions give null.
     */
    public String getCodeAt(int pos) {
        if (pos < 0 || pos >= problems.size()) {
            return null;
        }

        String code = problems.get(pos).getCode();
        if (TextUtils.isEmpty(code)) {
            return problems.get(pos).getRelatedRisk() != null ? problems.get(pos).getRelatedRisk().getRiskLevelCode() : null;
        }

        return code;
    }
}
