/*
 * Builds its content through the subclass's inflateContent, then fills it in setupViews. The
 * current time is shown as HH:mm, PlanSleepRequest fetches a tip that appears when it arrives, and
 * TaldaRiaController loads the share page. Start sends PlanCompleteRequest, and any error from it
 * shows as a toast. planId must be set before the content is created, because setupViews uses it
 * straight away.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepsleep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.component.dialog.BaseDialogFragment;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.melmeria.share.TaldaRiaController;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCompleteTipVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanSleepTipVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.melmeria.model.PlanDayState;
import app.melmeria.request.PlanCompleteRequest;
import app.melmeria.request.PlanSleepRequest;

/**
 * The full-screen dialog of a plan done at a time of day rather than in steps (the morning plan):
 * it shows the time and the plan's tip, completes the plan's day on start, and shares the plan.
 */
public abstract class BaseSleepMorningDialogFragment extends BaseDialogFragment
        implements PlanCompleteRequest.CompleteCallback, PlanSleepRequest.SleepCallback {

    /**
     * Stays -1 until it is set. The tip request, the share page and the completion request all use
     * this id.
     */
    protected long planId = -1L;
    protected PlanDetailVO plan;
    protected PlanDayState planProgress;

    /**
     * Created in setupViews, so onShareClicked depends on the content having been built first.
     */
    private TaldaRiaController shareController;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass inflates the layout, and setupViews fills it before it is returned.
        View content = inflateContent(inflater, container);
        setupViews(content);
        return content;
    }

    protected abstract View inflateContent(LayoutInflater inflater, @Nullable ViewGroup viewGroup);

    protected void setupViews(View dialogContent) {
        // The time is read once, when the content is built, and is not updated afterwards.
        setTimeText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
        // This dialog is the callback; onLoaded or onEmpty receives the answer.
        new PlanSleepRequest(this).fetchSleepTip(planId);
        shareController = new TaldaRiaController(getActivity());
        shareController.loadPage(planId);
    }

    protected abstract void setTipText(String tip);

    protected abstract void setTimeText(String timeString);

    @Override
    public void onLoaded(PlanSleepTipVO tips) {
        // The answer can arrive after the dialog has been removed. In that case the tip is dropped
        // rather than set on detached views.
        if (isAdded()) {
            setTipText(tips.getSleepTips());
        }
    }

    /**
     * With no tip, the tip view keeps whatever the layout shows.
     */
    @Override
    public void onEmpty() {
    }

    /** Starting the plan completes its day. */
    protected void onStartClicked() {
        // This dialog receives the answer: onSuccess does nothing, and onError shows a toast built
        // from the exception.
        new PlanCompleteRequest(this).complete(planId);
    }

    @Override
    public void onSuccess(PlanCompleteTipVO planCompleteTipVO) {
    }

    @Override
    public void onError(RetrofitException e) {
        ToastUtils.showErrorToast(e);
    }

    protected void onCloseClicked() {
    }

    protected void onShareClicked() {
        shareController.share();
    }

    /** The dialog's content view, for the subclasses' holders. */
    public static class RootViewHolder {
        public final View root;

        public RootViewHolder(View root) {
            this.root = root;
        }
    }
}
