package com.renvozo.nortadex.galderel.melmeria.playplan;

import android.support.v4.app.FragmentActivity;

import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.melmeria.playplan.plancomplete.PlanCompleteFragment;
import com.renvozo.nortadex.galderel.melmeria.playplan.planmorning.PlanMorningDialogFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import app.download.PlanDownloader;
import app.melmeria.model.PlanDayState;

/**
 * Opens a plan's day the way its kind is done: a morning plan in its morning dialog, a soft plan
 * straight to its completion; the step plans play in StepPlanPlayActivity.
 */
public class PlanLauncher {

    /**
     * True when the plan's kind is done here without the play screen (morning, soft); false leaves
     * downloading and playing the steps to the caller.
     */
    public static boolean showPlanWithRecord(FragmentActivity activity, PlanDetailVO plan, PlanDetailVO.PlanRecordVO record) {
        if (activity == null || plan == null) {
            return false;
        }
        PlanDayState dayState = new PlanDayState();
        dayState.setPlan(plan);
        if (record != null) {
            dayState.setRecord(record);
        }
        if (plan.isMorningPlan()) {
            PlanMorningDialogFragment.show(activity.getSupportFragmentManager(), plan, dayState);
            return true;
        }
        if (plan.isSoftPlan()) {
            PlanCompleteFragment.show(activity.getSupportFragmentManager(), plan, dayState);
            return true;
        }
        return false;
    }

    /** Plays today's day of the plan; a plan whose videos aren't here yet opens its page to fetch them. */
    public static void openPlan(FragmentActivity activity, PlanDetailVO plan) {
        if (showPlanWithRecord(activity, plan, plan.getCurrentSelectPlanRecordVO())) {
            return;
        }
        if (PlanDownloader.isPlanCached(plan)) {
            StepPlanPlayActivity.start(activity, plan, plan.getCurrentSelectPlanRecordVO());
        } else {
            PlanDetailActivityV2.start(activity, plan.getId());
        }
    }
}
