/*
 * Keeps the index of the shown step and a finished flag, and saves both across recreation.
 * onCreate reads the plan and its optional record from the intent, sends the start request only on
 * a fresh launch, and shows step 0 or the saved step. Each step fragment is bound with this
 * activity as its navigator, so prev, next and completion all come back here. Next past the last
 * step becomes completePlan, and from then on the finished flag blocks further moves and lets back
 * close the screen without asking.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.melmeria.playplan.plancomplete.PlanCompleteFragment;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepcountdown.CountDownVideoStepFragment;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal.EndPlanDialogHelper;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal.NormalStepFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;

import app.melmeria.model.PlanDayState;
import app.melmeria.request.PlanStartRequest;

/**
 * Plays a plan's steps one after another: a countdown step shows its timer, a normal step its
 * videos. The last step done completes the plan's day (PlanCompleteFragment); leaving before asks
 * first (EndPlanDialogHelper).
 */
public class StepPlanPlayActivity extends BaseActivity implements BaseStepFragment.StepNavigator {

    /**
     * Intent extra keys. onCreate casts the values from getSerializableExtra, so the plan and the
     * record travel as Serializable.
     */
    private static final String EXTRA_PLAN = "extra_plan";
    private static final String EXTRA_RECORD = "extra_record";
    /**
     * Saved-state keys for the shown step's index and the finished flag.
     */
    private static final String STATE_STEP_INDEX = "state_step_index";
    private static final String STATE_FINISHED = "state_finished";

    private PlanDetailVO plan;
    private PlanDetailVO.PlanRecordVO record;
    /**
     * Stays -1 until showStep first succeeds. onPrevStep, onNextStep and onStepCompleted all take
     * it as the current step.
     */
    private int stepIndex = -1;
    /**
     * Set by completePlan. After that, prev and next do nothing and back finishes at once.
     */
    private boolean finished;

    public static void start(Context context, PlanDetailVO plan, PlanDetailVO.PlanRecordVO record) {
        // Without a context or a plan, nothing is launched.
        if (context == null || plan == null) {
            return;
        }
        Intent intent = new Intent(context, StepPlanPlayActivity.class);
        intent.putExtra(EXTRA_PLAN, plan);
        // record may be null. onCreate then reads null back, and completePlan builds the day state
        // without a record.
        intent.putExtra(EXTRA_RECORD, record);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(false);
        setContentView(R.layout.lanvavo_plan_step_play_activity);
        plan = (PlanDetailVO) getIntent().getSerializableExtra(EXTRA_PLAN);
        record = (PlanDetailVO.PlanRecordVO) getIntent().getSerializableExtra(EXTRA_RECORD);
        // A plan with no first step has nothing to play, so the screen closes at once.
        if (plan == null || plan.getStep(0) == null) {
            finish();
            return;
        }
        // On recreation the saved step is shown again, and the start request is not sent a second
        // time. A missing index falls back to step 0.
        if (savedInstanceState != null) {
            finished = savedInstanceState.getBoolean(STATE_FINISHED);
            showStep(savedInstanceState.getInt(STATE_STEP_INDEX, 0));
            return;
        }
        // Runs only on a fresh launch. Both callbacks are empty, so the steps play whatever the
        // outcome of the request.
        PlanStartRequest.start(plan.getId(), new PlanStartRequest.StartCallback() {
            @Override
            public void onResult(boolean started) {
            }

            @Override
            public void onFailure() {
            }
        });
        showStep(0);
    }

    public int getStepIndex() {
        return stepIndex;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can show the same step again and keep a completed plan from
        // moving.
        outState.putInt(STATE_STEP_INDEX, stepIndex);
        outState.putBoolean(STATE_FINISHED, finished);
    }

    private void showStep(int index) {
        // An index for which plan.getStep gives null changes nothing: the current fragment and
        // stepIndex stay as they were.
        PlanStepVO step = plan.getStep(index);
        if (step == null) {
            return;
        }
        stepIndex = index;
        // The step's kind picks the fragment. A countdown step gets the countdown video fragment,
        // and every other step gets the normal one.
        BaseStepFragment fragment = step.isCountDownStep() ? new CountDownVideoStepFragment() : new NormalStepFragment();
        // Bound before the transaction, so the fragment holds its plan, its index and this
        // activity as navigator by the time it is attached.
        fragment.bindStep(plan, index, this);
        // replace drops the previous step's fragment. commitAllowingStateLoss lets a step change
        // go through even after onSaveInstanceState, though such a change can then be lost on
        // recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_plan_step_play_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onPrevStep() {
        // Ignored after completion and on the first step. For example, at index 2 it shows index
        // 1.
        if (!finished && stepIndex > 0) {
            showStep(stepIndex - 1);
        }
    }

    @Override
    public void onNextStep() {
        if (finished) {
            return;
        }
        // If a following step exists, it is shown; otherwise the day completes. For a three-step
        // plan, next at index 2 finds no step at index 3 and calls completePlan.
        if (plan.getStep(stepIndex + 1) != null) {
            showStep(stepIndex + 1);
        } else {
            completePlan();
        }
    }

    @Override
    public void onStepCompleted(BaseStepFragment step) {
        // Only the fragment of the step shown now can advance. A completion reported by a step
        // that was already left is ignored.
        if (step.getStepIndex() == stepIndex) {
            onNextStep();
        }
    }

    /** The day's steps are done: the completion dialog reports it and closes the screen. */
    private void completePlan() {
        // Set first, so any prev or next that arrives while the completion dialog is up does
        // nothing.
        finished = true;
        PlanDayState dayState = new PlanDayState();
        dayState.setPlan(plan);
        if (record != null) {
            dayState.setRecord(record);
        }
        PlanCompleteFragment.show(getSupportFragmentManager(), plan, dayState);
    }

    @Override
    public void onBackPressed() {
        // Once the plan is complete, back closes the screen without asking.
        if (finished) {
            finish();
            return;
        }
        // Before completion, back asks through a dialog about the current step. Only confirming
        // the end closes the screen; continuing leaves everything as it is.
        EndPlanDialogHelper.showEndPlanDialog(plan.getStep(stepIndex), this, new EndPlanDialogHelper.EndPlanCallback() {
            @Override
            public void onEndConfirmed(DialogInterface dialog) {
                finish();
            }

            @Override
            public void onContinueConfirmed(DialogInterface dialog) {
            }
        });
    }
}
