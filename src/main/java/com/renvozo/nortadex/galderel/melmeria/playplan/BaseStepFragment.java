package com.renvozo.nortadex.galderel.melmeria.playplan;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.businessbase.fragment.BaseFragment;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;

import java.util.Locale;

/**
 * One step of a plan on the play screen (StepPlanPlayActivity): it knows its plan and its place
 * among the plan's steps, and hands prev, next and "this step is done" to the screen's navigator.
 */
public abstract class BaseStepFragment extends BaseFragment {

    /** The play screen: moves between the steps and finishes the plan after the last one. */
    public interface StepNavigator {
        void onPrevStep();

        void onNextStep();

        void onStepCompleted(BaseStepFragment step);
    }

    protected StepNavigator listener;

    private PlanDetailVO planDetail;

    private int stepIndex;

    /** Hands the step its plan, its index among the plan's steps and the screen that moves on. */
    public void bindStep(PlanDetailVO plan, int index, StepNavigator navigator) {
        this.planDetail = plan;
        this.stepIndex = index;
        this.listener = navigator;
    }

    public PlanDetailVO getPlanDetail() {
        return planDetail;
    }

    public PlanStepVO getStep() {
        return planDetail != null ? planDetail.getStep(stepIndex) : null;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public int getStepCount() {
        return planDetail != null && planDetail.getStepList() != null ? planDetail.getStepList().size() : 0;
    }

    public long getStepId() {
        PlanStepVO step = getStep();
        return step != null ? step.getId() : -1L;
    }

    /** The countdown's default length in minutes: the step's own, at least one. */
    public int getStepMinutes() {
        PlanStepVO step = getStep();
        return step != null && step.getMinutes() > 0 ? step.getMinutes() : 1;
    }

    public String getStepName() {
        PlanStepVO step = getStep();
        return step != null ? step.getName() : null;
    }

    public String getStepLabel() {
        return String.valueOf(stepIndex + 1);
    }

    public String getStepProgressText() {
        return String.format(Locale.CHINA, "%d/%d", stepIndex + 1, getStepCount());
    }

    public boolean isFirstStep() {
        return stepIndex == 0;
    }

    public boolean isLastStep() {
        return stepIndex >= getStepCount() - 1;
    }

    /** The step is done: the screen goes on to the next one, or finishes the plan. */
    public void completeStep() {
        if (listener != null) {
            listener.onStepCompleted(this);
        }
    }

    /** Shows the tip of the video that plays, else the step's own. */
    public void showStepTip() {
        PlanStepVO.StepVideoInfoVO video = getStepVideoInfo();
        PlanStepVO.StepTipVO tip = video != null && !video.isEmptyTips() ? video.getTips()
                : getStep() != null ? getStep().getStepTipInfo() : null;
        Context context = getActivity();
        if (tip == null || context == null || TextUtils.isEmpty(tip.getContent())) {
            return;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(tip.getTitle());
        builder.setMessage(tip.getContent());
        builder.setPositiveButton("知道了", null);
        builder.build().show();
    }

    /** The video the step plays now, or null when it has none. */
    protected abstract PlanStepVO.StepVideoInfoVO getStepVideoInfo();
}
