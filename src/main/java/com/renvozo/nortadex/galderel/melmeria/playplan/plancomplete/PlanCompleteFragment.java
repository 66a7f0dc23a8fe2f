/*
 * Picks and shows the dialog that follows a finished plan day. show either builds a tip locally
 * from the day's record or asks the server through PlanCompleteRequest. Both paths end in
 * showNext, which chooses the challenge dialog, a red packet dialog followed by this dialog after
 * 3.5 s, or this dialog alone. Each instance gets its plan and tip through fields set before it is
 * added. createContentView keeps the root hidden until bindContent finds a tip to show, and the
 * dialog dismisses itself when there is none. Close and share both end by dismissing the dialog
 * for soft plans or closing the host activity for all others.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.plancomplete;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.melmeria.model.PlanDayState;
import app.melmeria.request.PlanCompleteRequest;
import app.thread.ThreadUtils;
import ui.window.WindowIdentifier;

import app.text.StringUtils;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.melmeria.share.TaldaRiaController;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanCompleteTipVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.component.dialog.BaseDialogFragment;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import resources.AppResources;

public class PlanCompleteFragment extends BaseDialogFragment implements WindowIdentifier {
    private static final String fragmentTag = "PlanCompleteFragment";
    private TextView shareButton;
    private ImageView closeButton;
    private TextView desc;
    private View view;
    private TaldaRiaController shareHelper;
    private long planId = -1L;
    private PlanDetailVO plan;
    /**
     * Set only on the plain showNext path; the red packet paths leave it null.
     */
    private String planName;
    /**
     * When this is null, bindContent returns early and the root stays hidden. When its tips are
     * empty, showTips dismisses the dialog.
     */
    private PlanCompleteTipVO tipInfo;
    private TextView titleText;
    private ViewGroup titleWrapper;

    public static void show(final FragmentManager manager, final PlanDetailVO plan, final PlanDayState dayState) {
        if(plan == null || manager == null || manager.isDestroyed()) {
            return;
        }

        PlanCompleteRequest request = new PlanCompleteRequest(new PlanCompleteRequest.CompleteCallback() {
            @Override
            public void onSuccess(PlanCompleteTipVO vo) {
                // The reply arrives later, so the manager is checked again; a screen torn down
                // meanwhile gets no dialog.
                if(manager == null || manager.isDestroyed()) {
                    return;
                }
                // Only server tips get a title; the tips built locally have none, so bindContent
                // hides the title row for them.
                vo.setTitle("恭喜完成计划");
                showNext(manager, plan, dayState, vo);
            }

            @Override
            public void onError(RetrofitException e) {
                ToastUtils.showErrorToast(e);
            }
        });

        // The server is asked when there is no day state, when cancelAll returns false, or for a
        // today record that is not both latest and completed. A today record that is both gets the
        // all-finished tip. A record from another day gets a tip based only on whether it was
        // completed. Neither of these two sends a request.
        if(dayState != null && dayState.cancelAll()) {

            PlanDetailVO.PlanRecordVO vo = dayState.onFinish();

            if(vo.isToday()) {
                // 如果已经是最有一天了，则提示计划全部完成了
                if(dayState.checkLatestRecord() && vo.isCompleted()) {
                    PlanCompleteTipVO tipVO = new PlanCompleteTipVO();
                    tipVO.setTips("恭喜您！\n计划已全部结束啦");
                    showNext(manager, plan, dayState, tipVO);
                    return;
                }
                request.complete(plan.getId());

            } else {
                PlanCompleteTipVO tipVO = new PlanCompleteTipVO();

                tipVO.setTips(vo.isCompleted() ? "很棒！keep going" : "下次记得按时完成变美计划哦！");
                showNext(manager, plan, dayState, tipVO);
            }
        } else {
            request.complete(plan.getId());
        }
    }

    private static void showNext(final FragmentManager manager, final PlanDetailVO plan, final PlanDayState dayState, final PlanCompleteTipVO tipInfo) {
        // 如果是挑战准备完成
        if(plan.isActivity() && plan.getActivity().isChallengeActivity() && plan.getActivity().isParticipated() &&
                dayState != null && dayState.onFinish().isToday() && dayState.checkLatestRecord()) {

            PlanChallengeCompleteFragment.show(manager, plan);
            return;
        }

        // A coupon is shown only when it is flagged and worth more than zero; a flagged coupon of
        // 0.0 falls through to the plain dialog.
        if(tipInfo.isHasCoupon() && tipInfo.getCouponValue() > 0.0) {
            showRedPacket(manager, plan, tipInfo, dayState);
        } else {
            PlanCompleteFragment fragment = new PlanCompleteFragment();
            fragment.planId = plan.getId();
            fragment.planName = plan.getName();
            fragment.plan = plan;
            fragment.tipInfo = tipInfo;
            FragmentUtil.addFragmentWithTag(manager, fragment, fragmentTag);
        }
    }

    public PlanCompleteFragment() {
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(AppResources.LayoutRes.lanvavo_plan_play_complete_fragment, container, false);

        desc = (TextView) view.findViewById(AppResources.IdRes.tvPlanPlayCmpDesc);
        closeButton = (ImageView) view.findViewById(AppResources.IdRes.ivPlanPlayCmpClose);
        shareButton = (TextView) view.findViewById(AppResources.IdRes.tvPlanPlayCmpShare);
        titleText = (TextView) view.findViewById(AppResources.IdRes.tvPlanPlayCmpTitle);
        titleWrapper = (ViewGroup) view.findViewById(AppResources.IdRes.llTaldaRiaTitle);
        // Stays hidden until showTips finds text, so a dialog with no tips never appears before it
        // dismisses.
        view.setVisibility(View.GONE);// 避免页面加载时默认显示

        // initActions must run first because bindContent calls loadPage on the share controller it
        // creates.
        initActions();
        bindContent();

        return view;
    }

    private void initActions() {
        shareHelper = new TaldaRiaController(getActivity());
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == closeButton) {
                    if(plan != null && plan.isSoftPlan()) {
                        dismiss();
                    } else {
                        closeActivity();
                    }
                } else if(v == shareButton) {
                    // Opens the publish entry for this plan, then closes the same way the close
                    // button does.
                    ModuleServiceManager.getReHashedPublishProvider().launchPlanPublishEntry(getContext(),planId,plan.getName());

                    if(plan != null && plan.isSoftPlan()) {
                        dismiss();
                    } else {
                        closeActivity();
                    }
                }
            }
        };

        closeButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    private static void showRedPacket(FragmentManager manager, PlanDetailVO plan, PlanCompleteTipVO tipInfo, PlanDayState dayState) {
        // When receiving failed, a toast is shown and the completion dialog appears at once, with
        // no red packet.
        if(tipInfo.isReceiveFailed()) {
            ToastUtils.showBottomToast("红包领取失败，如有疑问请联系客服~");
            PlanCompleteFragment fragment = new PlanCompleteFragment();
            fragment.planId = plan != null ? plan.getId() : -1L;
            fragment.plan = plan;
            fragment.tipInfo = tipInfo;
            FragmentUtil.addFragmentWithTag(manager, fragment, fragmentTag);
            return;
        }

        if(dayState != null) {
            // The red packet dialog reads its amount from dayState, so the coupon value is stored
            // there before that dialog is shown; with no dayState, that dialog binds nothing.
            dayState.setAmount(tipInfo.getCouponValue());
        }

        PlanRedPacketCompleteFragment redPacketFragment = PlanRedPacketCompleteFragment.show(manager, dayState);

        // 红包弹窗展示一段时间后再切换到完成弹窗
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                redPacketFragment.dismissAllowingStateLoss();
                PlanCompleteFragment fragment = new PlanCompleteFragment();
                fragment.planId = plan != null ? plan.getId() : -1L;
                fragment.plan = plan;
                fragment.tipInfo = tipInfo;
                FragmentUtil.addFragmentWithTag(manager, fragment, fragmentTag);
            }
        }, 3500);
    }

    private void bindContent() {
        if(plan == null || tipInfo == null) {
            return;
        }

        // An empty title hides the whole title row; otherwise only the text is set.
        if(StringUtils.isEmpty(tipInfo.getTitle())) {
            titleWrapper.setVisibility(View.GONE);
        } else {
            titleText.setText(tipInfo.getTitle());
        }

        shareHelper.loadPage(planId);

        showTips(tipInfo.getTips());
    }

    private void showTips(String tips) {
        if(StringUtils.isEmpty(tips)) {
            dismiss();
            return;
        }

        view.setVisibility(View.VISIBLE);
        TextViewUtils.setTextSafe(desc, tips);
    }

    @Override
    public String getInstanceTag() {
        // Joins the class name and the hex hash code, for example "PlanCompleteFragment@1b6d3586",
        // so each instance gets its own tag.
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String getWindowName() {
        // Fixed window name reported through WindowIdentifier, the same for every instance.
        return "plancomplete";
    }
}
