/*
 * Wraps a BaseProblemView as a list row and forwards data to it: the whole report through bind,
 * and one problem with its place in its risk level through bindProblem.
 */
package elbevia;

import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.BaseProblemView;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import reportbase.BaseViewHolder;

public class ProblemViewHolder extends BaseViewHolder {

    private BaseProblemView problemView;

    public ProblemViewHolder(BaseProblemView itemView) {
        super(itemView);
        // Layout params are set here so the row fills the list width and takes its content's
        // height.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        problemView = itemView;
    }

    @Override
    public void bind(LanvaVoReportVO reportVO) {
        problemView.setReportVO(reportVO);
    }

    public void bindProblem(BaseLanvaVoReportProblemVO problem, ProblemPosition problemPosition, boolean hasTrip) {
        problemView.bindData(problem, problemPosition, hasTrip);
    }
}
