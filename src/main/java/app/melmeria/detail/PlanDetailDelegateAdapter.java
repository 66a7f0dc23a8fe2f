/*
 * Holds the plan-detail list delegates. onStart builds every delegate, keeps most of them in
 * fields and registers them through addCall in a fixed sequence; the bind methods then push data
 * into those fields. bindPlanDetail and bindCallback also scan all registered delegates and give
 * each PlanDetailWrapFragment the whole wrapper or the callback. Fields are package-private so
 * PlanCommentListAdapter can assign its own, smaller set. Methods that read a field without a null
 * check need an onStart that set that field.
 */
package app.melmeria.detail;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.galderel.base.DelegateContainer;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCommentVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;

import java.util.List;

import app.melmeria.callback.PlanDetailCallback;
import app.plan.challenge.ChallengeAdapter;
import app.plan.challenge.ChallengeScheduleHolder;
import app.plan.challenge.PlanLuckDrawAdapter;
import app.plan.challenge.PlanSimulateAdapter;
import app.plan.challenge.RedPacketPlanAdapter;
import app.plan.challenge.RedPacketScheduleAdapter;
import app.plan.challenge.RedPacketScheduleHolder;
import melmeria.detail.PlanCommentAdapter;
import melmeria.ui.PlanDetailWrapFragment;
import beauty.plan.detail.AtmosphereAdapter;
import beauty.plan.detail.DateAdapter;
import beauty.plan.detail.PlanRecommendDelegate;
import beauty.plan.detail.PlanScheduleDelegate;
import beauty.plan.detail.PlanStepAdapter;
import beauty.plan.detail.SpacerAdapter;

public class PlanDetailDelegateAdapter extends DelegateContainer {
    /**
     * Size argument for PlanCommentAdapter; PlanCommentListAdapter uses its own COMMENT_PAGE_SIZE
     * instead.
     */
    public static final int PAGE_SIZE = 7000;
    ChallengeAdapter planDelegate;
    RedPacketPlanAdapter emptyDelegate;
    DateAdapter commentDelegate;
    RedPacketScheduleAdapter recordDelegate;
    ChallengeScheduleHolder progressDelegate;
    PlanScheduleDelegate reservationDelegate;
    RedPacketScheduleHolder bottomDelegate;
    PlanCommentAdapter commentPagerDelegate;

    private PlanStepAdapter footerDelegate;

    public PlanDetailDelegateAdapter(NortadexActivity context) {
        super(context);
    }

    @Override
    protected void onStart() {
        planDelegate = new ChallengeAdapter((NortadexActivity) context);

        emptyDelegate = new RedPacketPlanAdapter();

        commentDelegate = new DateAdapter();
        recordDelegate = new RedPacketScheduleAdapter((NortadexActivity) context);
        progressDelegate = new ChallengeScheduleHolder((NortadexActivity) context);
        reservationDelegate = new PlanScheduleDelegate((NortadexActivity) context);
        bottomDelegate = new RedPacketScheduleHolder((NortadexActivity) context);

        commentPagerDelegate = new PlanCommentAdapter((NortadexActivity) context, PAGE_SIZE);
        footerDelegate = new PlanStepAdapter();

        addCall(new PlanSimulateAdapter())
                .addCall(new AtmosphereAdapter())
                .addCall(new PlanLuckDrawAdapter())
                .addCall(planDelegate)
                .addCall(emptyDelegate)
                .addCall(footerDelegate)
                .addCall(new PlanRecommendDelegate())
                .addCall(commentDelegate)
                .addCall(commentPagerDelegate)
                .addCall(new SpacerAdapter())
                .addCall(reservationDelegate)
                .addCall(recordDelegate)
                .addCall(progressDelegate)
                .addCall(bottomDelegate);
    }

    public void bindPlanDetail(PlanDetailWrapActivityVO planDetailVO) {
        // Only the record, progress and reservation delegates get the selected record here; the
        // bottom delegate does not.
        recordDelegate.setPlanRecord(planDetailVO.getCurrentSelectPlanRecordVO());
        progressDelegate.setPlanRecord(planDetailVO.getCurrentSelectPlanRecordVO());
        reservationDelegate.setPlanRecord(planDetailVO.getCurrentSelectPlanRecordVO());
        // Every registered delegate that is a PlanDetailWrapFragment gets the full wrapper,
        // whether or not a field holds it.
        for (int i = 0; i < this.delegates.size(); i++) {
            DelegateAdapter.Adapter delegate = delegates.get(i);
            if (delegate instanceof PlanDetailWrapFragment) {
                ((PlanDetailWrapFragment) delegate).setWrapVO(planDetailVO);
            }
        }
    }

    public void showReply(long current, String time) {
        // Guarded because commentDelegate stays null when PlanCommentListAdapter's onStart runs
        // instead of this one.
        if (commentDelegate != null) {
            commentDelegate.setDateQuietly(current, time);
        }
    }

    public void bindCallback(PlanDetailCallback callback) {
        for (int i = 0; i < this.delegates.size(); i++) {
            DelegateAdapter.Adapter delegate = delegates.get(i);
            if (delegate instanceof PlanDetailWrapFragment) {
                ((PlanDetailWrapFragment) delegate).setPresenter(callback);
            }
        }
        // The null checks let this run on PlanCommentListAdapter, where emptyDelegate and
        // footerDelegate are never created. The bottom delegate gets no callback here.
        if (emptyDelegate != null) {
            emptyDelegate.setCallback(callback);
        }
        if (recordDelegate != null) {
            recordDelegate.setCallback(callback);
        }
        if (progressDelegate != null) {
            progressDelegate.setCallback(callback);
        }
        if (reservationDelegate != null) {
            reservationDelegate.setCallback(callback);
        }
        if (footerDelegate != null) {
            footerDelegate.setListener(callback);
        }
    }

    public void hideReply(long current, String time) {
        // Unlike showReply, this calls setDate rather than setDateQuietly and has no null guard,
        // so it needs this class's onStart.
        commentDelegate.setDate(current, time);
    }

    public void bindRecord(PlanDetailVO.PlanRecordVO record) {
        recordDelegate.refreshRecord(record);
        progressDelegate.refreshRecord(record);
        reservationDelegate.refreshRecord(record);
        // Only the bottom delegate is null-checked; the other three must already exist.
        if (bottomDelegate != null) {
            bottomDelegate.refreshRecord(record);
        }
    }

    public void appendComments(List<PlanCommentVO.PlanCommentDetail> comments) {
        // Goes to the pager delegate's setComments, while replaceComments goes to its
        // appendComments. PlanCommentListAdapter sends its first batch through this method and
        // later pages straight to appendComments.
        commentPagerDelegate.setComments(comments);
    }

    public void replaceComments(List<PlanCommentVO.PlanCommentDetail> comments) {
        commentPagerDelegate.appendComments(comments);
    }
}
