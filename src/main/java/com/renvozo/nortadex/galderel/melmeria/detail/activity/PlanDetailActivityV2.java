/*
 * Loads one plan through PlanDetailPresenter and its posts through PlanCommentPresenter, binding
 * both into PlanDetailDelegateAdapter's rows, while share info is fetched separately. The rows
 * report user actions through RowCallback, which opens the reminder-date and challenge-payment
 * dialogs, asks for login, or reloads; most presenter results end in another loadPlan. planDetail
 * keeps the latest loaded plan and selectedDay the day the user picked, which is sent with every
 * load and applied to the result, so a reload stays on that day.
 */
package com.renvozo.nortadex.galderel.melmeria.detail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.adpter.pay.PayChannelWay;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.core.bean.trade.pay.CommonPayInfoVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.melmeria.detail.fragment.PlanChallengePayFragment;
import com.renvozo.nortadex.galderel.melmeria.detail.fragment.PlanDateModificationFragment;
import com.renvozo.nortadex.galderel.melmeria.detail.fragment.PlanDetailShareFragment;
import com.renvozo.nortadex.galderel.melmeria.detail.widget.PlanStepDetailFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCommentVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.TaldaRiaInfoVO;

import java.util.ArrayList;
import java.util.List;

import app.event.PlanRefreshEvent;
import app.melmeria.callback.PlanDetailCallback;
import app.melmeria.callback.PlanDetailView;
import app.melmeria.detail.PlanDetailDelegateAdapter;
import app.melmeria.request.TaldaRiaRequest;
import melmeria.PlanCommentPresenter;
import melmeria.PlanDetailPresenter;

/**
 * A plan's page: its card, activity (red packet, challenge, lucky draw), steps, recommended goods,
 * reminder date, the posts about it, and the bar that joins, plays or pays for it. The rows are
 * PlanDetailDelegateAdapter's; they call back here for what leaves the list.
 */
public class PlanDetailActivityV2 extends BaseActivity implements PlanDetailView,
        PlanCommentPresenter.CommentCallback, PlanDateModificationFragment.OnDateChangedListener {

    private static final String EXTRA_PLAN_ID = "extra_plan_id";

    /**
     * -1 when the intent carries no id; sent as is to the presenters and the share request.
     */
    private long planId;
    /**
     * 0 means no day picked; only values above 0 are applied to a loaded plan.
     */
    private int selectedDay;
    private PlanDetailWrapActivityVO planDetail;

    private PlanDetailDelegateAdapter adapter;
    private PlanDetailPresenter presenter;
    private PlanCommentPresenter commentPresenter;
    /**
     * Stays null until the share request answers with data; share() does nothing while it is null.
     */
    private TaldaRiaInfoVO shareInfo;

    public static void start(Context context, long planId) {
        Intent intent = new Intent(context, PlanDetailActivityV2.class);
        intent.putExtra(EXTRA_PLAN_ID, planId);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_plan_detail_activity);
        setTopBarTitle(R.string.lanvavo_plan_detail_title);
        setRightIcon(R.drawable.lanvavo_plan_detail_share);
        planId = getIntent().getLongExtra(EXTRA_PLAN_ID, -1L);

        adapter = new PlanDetailDelegateAdapter(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_plan_detail);
        // The layout manager and the delegate adapter come from the same PlanDetailDelegateAdapter
        // and must be set as a pair for its row layout to work.
        list.setLayoutManager(adapter.getLayoutManager());
        list.setAdapter(adapter.getDelegateAdapter());
        adapter.bindCallback(new RowCallback());

        presenter = new PlanDetailPresenter();
        presenter.attachView(this);
        addPresenter(presenter);
        commentPresenter = new PlanCommentPresenter(planId);
        commentPresenter.setListener(this);
        addPresenter(commentPresenter);

        // Loading is shown before the first request; showPlanWrapDetail, showError and the other
        // result callbacks hide it.
        showLoading();
        loadPlan();
        commentPresenter.clearCalls();
        // Runs alongside the plan load; onEmpty leaves shareInfo null, so the share icon stays
        // inert for that plan.
        new TaldaRiaRequest(new TaldaRiaRequest.ShareCallback() {
            @Override
            public void onLoaded(TaldaRiaInfoVO info) {
                shareInfo = info;
            }

            @Override
            public void onEmpty() {
            }
        }).fetchShareInfo(planId);
    }

    /** A reply written in CommitTransparentActivity goes to the post it answers. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are dropped before the adapter sees them.
        if (resultCode == RESULT_OK && data != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the adapter release its row resources while the activity is still intact, before
        // the base class tears down.
        adapter.onDestroy();
        super.onDestroy();
    }

    public PlanDetailWrapActivityVO getPlanDetail() {
        return planDetail;
    }

    private void loadPlan() {
        // Every reload sends the current selectedDay, so the answer is for the day the user is on.
        presenter.loadPlanDetail(planId, selectedDay);
    }

    // PlanDetailView

    @Override
    public void showPlanWrapDetail(PlanDetailWrapActivityVO vo) {
        hideLoading();
        // A null plan shows the empty view and leaves planDetail as it was.
        if (vo == null) {
            showEmpty();
            return;
        }
        planDetail = vo;
        // Re-applies the user's day to the fresh object; without it each reload would fall back to
        // the day the server chose.
        if (selectedDay > 0) {
            vo.setCurrentSelectDay(selectedDay);
        }
        setTopBarTitle(vo.getName());
        adapter.bindPlanDetail(vo);
        // With no trigger, the reply row gets time 0 and a null day string.
        adapter.showReply(vo.getTrigger() != null ? vo.getTrigger().getTriggerTime() : 0L, vo.getTrigger() != null ? vo.getTrigger().getTriggerDay() : null);
    }

    @Override
    public void showPlanDetail(PlanDetailVO planDetailVO) {
        hideLoading();
        // The plain plan result is not bound; the page reloads the wrapped detail instead.
        loadPlan();
    }

    @Override
    public void onPlanTriggerUpdated() {
        // Posts a PlanRefreshEvent, then reloads this page with the new reminder.
        PlanRefreshEvent.post();
        loadPlan();
    }

    @Override
    public void showError(RetrofitException error) {
        hideLoading();
        super.showError(error);
    }

    @Override
    public void showCommentError(RetrofitException error) {
        hideLoading();
        ToastUtils.showErrorToast(error);
    }

    @Override
    public void showPayError(RetrofitException error) {
        hideLoading();
        ToastUtils.showErrorToast(error);
    }

    @Override
    public void showToast(boolean paid, String msg) {
        dismissDialog();
        // Only a paid result reloads the plan; msg is not used here.
        if (paid) {
            loadPlan();
        }
    }

    @Override
    public void showPayInfo(CommonPayInfoVO payInfoVO) {
        loadPlan();
    }

    @Override
    public void dismissDialog() {
        hideLoading();
    }

    @Override
    public void showEmpty() {
        showEmptyView();
    }

    @Override
    public Activity getActivity() {
        // Lets the presenter reach this screen as an Activity through the view interface.
        return this;
    }

    // PlanCommentPresenter.CommentCallback

    @Override
    public void onCommentsLoaded(List<PlanCommentVO.PlanCommentDetail> items) {
        // The adapter gets a fresh list, never the presenter's own, and these comments are
        // appended to the rows.
        List<PlanCommentVO.PlanCommentDetail> comments = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            // A plan with no posts yet shows the publish prompt in the comment row.
            comments.add(null);
        } else {
            comments.addAll(items);
        }
        adapter.appendComments(comments);
    }

    @Override
    public void onMoreCommentsLoaded(List<PlanCommentVO.PlanCommentDetail> items) {
        // Unlike the first load, items go straight to replaceComments with no null placeholder,
        // even when null or empty.
        adapter.replaceComments(items);
    }

    /**
     * True when signed in; otherwise opens the half-page login and returns false, and the caller
     * stops, since nothing here retries the action after login.
     */
    private boolean ensureLogin() {
        if (app.user.AccountManager.getInstance().isLoggedIn()) {
            return true;
        }
        requestLogin();
        return false;
    }

    @Override
    public void onDateChanged(long planId, List<Integer> triggerDays, long triggerTime, int periodType) {
        showLoading();
        // A joined plan changes its reminder; a plan not joined yet is joined with it.
        boolean joined = planDetail != null && planDetail.isParticipated() && !planDetail.isExpired();
        // A planId of 0 or less from the dialog falls back to this page's plan. Example:
        // participated but expired gives joined false, so the plan is joined again with the new
        // days.
        presenter.updatePlanTrigger(planId > 0 ? planId : this.planId, triggerDays, triggerTime, joined, periodType);
    }

    @Override
    public void onDismissed(boolean confirmed) {
    }

    @Override
    public void share() {
        // Tapped before the share request answers, or after it came back empty, the button does
        // nothing.
        if (shareInfo != null) {
            PlanDetailShareFragment.newInstance(getSupportFragmentManager(), shareInfo, null);
        }
    }

    /** What the plan's rows ask of the page. */
    private class RowCallback implements PlanDetailCallback {


        @Override
        public void onRefresh() {
            // Keeps selectedDay, so the reload stays on the picked day.
            loadPlan();
        }

        @Override
        public void refreshPlan() {
            onRefresh();
        }

        @Override
        public void onReset() {
            // Clearing the day before reloading lets the server choose the day again.
            selectedDay = 0;
            onRefresh();
        }

        @Override
        public void onLoadStart() {
            showLoading();
        }

        @Override
        public void onTabSelected(int tabIndex) {
            if (planDetail != null) {
                PlanStepDetailFragment.show(getSupportFragmentManager(), planDetail, tabIndex, planDetail.isParticipated());
            }
        }

        @Override
        public void onRecordChanged(PlanDetailVO.PlanRecordVO record, boolean checkIn) {
            // Ignored until a plan has loaded, since planDetail receives the day.
            if (record == null || planDetail == null) {
                return;
            }
            selectedDay = record.getDay();
            planDetail.setCurrentSelectDay(selectedDay);
            // The record is bound at once so the row updates before the reload answers.
            adapter.bindRecord(record);
            loadPlan();
        }

        @Override
        public void onEditableChanged(boolean editable) {
        }

        @Override
        public void onPlanSubmitted(long planId, List<Integer> planIds, long tabIndex, boolean planStartDate, int dayEdit) {
            // The values go through unchanged in the order onDateChanged uses for
            // updatePlanTrigger: days, time, joined flag, period type.
            presenter.updatePlanTrigger(planId, planIds, tabIndex, planStartDate, dayEdit);
        }

        /** Not joined yet (or expired): joining sets the plan's reminder days and time first. */
        @Override
        public void onPlanUpdated(PlanDetailVO plan) {
            // The argument is not used; the page's latest planDetail is joined instead.
            onParticipate(planDetail);
        }

        @Override
        public void onParticipate(PlanDetailWrapActivityVO plan) {
            if (plan == null) {
                return;
            }
            if (!ensureLogin()) {
                return;
            }
            PlanDetailVO.TriggerVO trigger = plan.getTrigger();
            List<Integer> days = new ArrayList<>();
            if (trigger != null && trigger.getTriggerDay() != null) {
                // Keeps only entries that are exactly one digit from 1 to 7. Example: "1,3,9, 5"
                // gives [1, 3], because "9" is out of range and " 5" has a space.
                for (String day : trigger.getTriggerDay().split(",")) {
                    if (day.matches("[1-7]")) {
                        days.add(Integer.valueOf(day));
                    }
                }
            }
            // With no trigger, the dialog opens with no days, time 0 and period type 0; the chosen
            // values come back through onDateChanged.
            PlanDateModificationFragment.newInstanceWithId(getSupportFragmentManager(), plan.getId(),
                    trigger != null && trigger.isContinuousPeriodicity(), days,
                    trigger != null ? trigger.getTriggerTime() : 0L, trigger != null ? trigger.getPeriodType() : 0, PlanDetailActivityV2.this);
        }

        @Override
        public void onModifyClick() {
            // Only a plan that already has a reminder can be modified here.
            if (planDetail != null && planDetail.getTrigger() != null) {
                PlanDateModificationFragment.newInstanceFromPlan(getSupportFragmentManager(), planDetail, PlanDetailActivityV2.this);
            }
        }

        /** A challenge is joined by paying its fee. */
        @Override
        public void onJoinChallenge() {
            if (planDetail == null || planDetail.getActivity() == null || planDetail.getActivity().getChallenge() == null) {
                return;
            }
            // The id is read when the button is tapped, so the payment goes to that activity even
            // if a reload replaces planDetail before a channel is picked.
            final long activityId = planDetail.getActivity().getId();
            PlanChallengePayFragment.newInstance(getSupportFragmentManager(), planDetail.getActivity().getChallenge().getPayAmount())
                    .setOnPayChannelSelectedListener(new PlanChallengePayFragment.OnPayChannelSelectedListener() {
                        @Override
                        public void onPayChannelSelected(PayChannelWay way) {
                            // Closing the dialog without a channel starts no payment.
                            if (way != null) {
                                presenter.payChallenge(activityId, way.getChannel());
                            }
                        }
                    });
        }

        @Override
        public void onLoginRequired() {
            requestLogin();
        }

        @Override
        public void requestLogin() {
            ModuleServiceManager.getAccountProvider().launchHalfPageOfLogin(PlanDetailActivityV2.this);
        }

        /** The rows call this when the user is signed out. */
        @Override
        public void onDestroy() {
            requestLogin();
        }
    }

}
