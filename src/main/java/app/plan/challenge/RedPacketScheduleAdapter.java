/*
 * Supplies the schedule row for red-packet plans: at most one item, shown only for a red-packet
 * activity when showSchedule is set. The holder reuses the base schedule holder. On each update it
 * restyles the action button into one of three states, depending on whether the user joined the
 * plan and the activity and whether the plan expired. It builds spanned labels with the reward
 * amounts. The participate button checks login, then asks for confirmation and reports the choice
 * through the shared callback. Users who joined the activity are routed to the step player instead
 * of the base one.
 */
package app.plan.challenge;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.galderel.melmeria.playplan.PlanLauncher;
import com.renvozo.nortadex.galderel.melmeria.playplan.StepPlanPlayActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.component.dialog.CommonDialog;

import app.typeface.AppTypefaces;
import app.user.AccountManager;
import beauty.plan.detail.PlanScheduleDelegate;
import resources.AppResources;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class RedPacketScheduleAdapter extends PlanScheduleDelegate {
    /**
     * Only the most recently inflated holder is kept; each inflateScheduleHolder call overwrites
     * it.
     */
    private RedPacketItemHolder redPacketHolder;

    public RedPacketScheduleAdapter(NortadexActivity activity) {
        super(activity);
    }

    @Override
    protected PlanScheduleDelegate.ScheduleViewHolder inflateScheduleHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.lanvavo_plan_detail_schedule_red_packet, parent, false);
        redPacketHolder = new RedPacketItemHolder(rootView);
        return redPacketHolder;
    }

    @Override
    public int getItemCount() {
        // Every one of the four conditions must hold to show the single row.
        if (wrapVO == null || wrapVO.getActivity() == null || !wrapVO.getActivity().isRedPacketActivity() || !showSchedule) {
            return 0;
        }
        return 1;
    }

    public static class RedPacketItemHolder extends ScheduleViewHolder {
        private TextView participateView;

        public RedPacketItemHolder(View itemView) {
            super(itemView);
            // Found once in the constructor; the holder itself is the listener, and onClick tells
            // this view apart by its id.
            participateView = (TextView) itemView.findViewById(AppResources.IdRes.tv_plan_activity_participate);
            participateView.setOnClickListener(this);
        }

        @Override
        protected TextView ensureFullWidthLayout() {
            return (TextView) itemView.findViewById(AppResources.IdRes.tv_plan_participate);
        }

        @Override
        protected ProgressBar findProgressBar() {
            return (ProgressBar) itemView.findViewById(AppResources.IdRes.pb_plan_schedule);
        }

        @Override
        protected void updateButtonState(TextView actionText, ProgressBar progressBar) {
            super.updateButtonState(actionText, progressBar);
            // Reset to 17dip on every update because the participate branch may have shrunk the
            // text to 14dip during an earlier bind.
            actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            // Only today's record with a luck-draw or red-packet activity gets the custom states;
            // anything else keeps the base styling.
            if (planRecord == null || !planRecord.isToday()
                    || planDetail.getActivity() == null
                    || !(planDetail.getActivity().isLuckDrawActivity() || planDetail.getActivity().isRedPacketActivity()))
                return;

            // Joined both the plan and the activity while unexpired leads to bindViews; joined
            // only the plan leads to a hint plus the participate button; an expired or unjoined
            // plan gets the add-plan text.
            if (planDetail.isParticipated() && planDetail.getActivity().isParticipated() && !planDetail.isExpired()) {
                bindViews();
                participateView.setVisibility(View.GONE);
            } else if (planDetail.isParticipated() && !planDetail.isExpired()) {
                actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if (planRecord != null && planRecord.isToday()) {
                    // A record already completed today keeps the text set by the base class.
                    if (!planRecord.isCompleted()) {
                        actionText.setText(buildContinueText());
                    }
                }

                participateView.setText(buildParticipateText());
                participateView.setVisibility(View.VISIBLE);
            } else {
                actionText.setText(buildAddPlanText());
                participateView.setVisibility(View.GONE);
            }
            // Text and visibility changes above can change the row's height, so a new layout pass
            // is requested.
            itemView.requestLayout();
        }

        protected SpannableStringBuilder buildAddPlanText() {
            // The activity's total red-packet number is passed as the amount shown after the
            // prefix.
            return buildAmountText("+ 添加计划", "最多可领", "红包", planDetail.getActivity().getRedPacketTotalNum());
        }

        protected SpannableStringBuilder buildParticipateText() {
            return buildHintText("我要领红包", "重新开始计划");
        }

        protected SpannableStringBuilder buildContinueText() {
            return buildHintText("继续完成计划", "不要红包");
        }

        protected void bindViews() {
            // Only today's incomplete record gets the amount label; otherwise the base text stays.
            if (planRecord == null || !planRecord.isToday() || planRecord.isCompleted())
                return;
            PlanDetailVO.PlanActivityRedPacketVO dayRedPacket = planDetail.getCurrentDayRedPacketVO();
            // Zero or negative amounts, a missing daily packet or an invalid activity leave the
            // button text unchanged.
            if (dayRedPacket == null || !(dayRedPacket.getAmount() > 0) || !planDetail.getActivity().isActivityValid()) {
                return;
            }
            actionText.setText(buildAmountText("去完成计划", "今日完成可领", "红包", dayRedPacket.getAmount()));
        }

        /**
         * Builds "begin  prefix amount suffix": the begin text at 17dip in the regular face, then
         * prefix and suffix at 13dip light, with the amount between them at 13dip heavy.
         */
        protected SpannableStringBuilder buildAmountText(String beginText, String prefix, String suffix, double amount) {
            // With inclusive-exclusive spans, text appended at a span's end is not covered, so
            // each appended segment keeps only its own styles.
            final int flag = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
            SpannableStringBuilder ssb = new SpannableStringBuilder(beginText);
            ssb.setSpan(new AbsoluteSizeSpan(17, true), 0, ssb.length(), flag);
            ssb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(itemView.getContext())), 0, ssb.length(), flag);
            // The two separator spaces get no span of their own and so use the view's default size
            // and face.
            ssb.append("  ");

            int start = ssb.length();
            ssb.append(prefix);
            ssb.setSpan(new AbsoluteSizeSpan(13, true), start, ssb.length(), flag);
            ssb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadLightTypeface(itemView.getContext())), start, ssb.length(), flag);

            start = ssb.length();
            ssb.append(PriceFormatter.formatPrice(amount));
            ssb.setSpan(new AbsoluteSizeSpan(13, true), start, ssb.length(), flag);
            ssb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(itemView.getContext())), start, ssb.length(), flag);

            start = ssb.length();
            ssb.append(suffix);
            ssb.setSpan(new AbsoluteSizeSpan(13, true), start, ssb.length(), flag);
            ssb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadLightTypeface(itemView.getContext())), start, ssb.length(), flag);
            return ssb;
        }

        /**
         * Two lines: begin text at 14dip, then the suffix at 11dip in the half-transparent white
         * colour.
         */
        protected SpannableStringBuilder buildHintText(String beginText, String suffix) {
            final int flag = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
            SpannableStringBuilder ssb = new SpannableStringBuilder(beginText);
            ssb.setSpan(new AbsoluteSizeSpan(14, true), 0, ssb.length(), flag);
            ssb.append("\n");

            int start = ssb.length();
            ssb.append(suffix);
            ssb.setSpan(new AbsoluteSizeSpan(11, true), start, ssb.length(), flag);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), AppResources.Color2.white_50)), start, ssb.length(), flag);
            return ssb;
        }

        @Override
        public void onClick(View v) {
            // Repeated clicks on the same view are dropped before any handling.
            if (ViewUtils.isRepeatClick(v)) {
                return;
            }
            if (v.getId() == AppResources.IdRes.tv_plan_activity_participate) {
                // A user who is not logged in gets the login callback instead of the dialog;
                // nothing is shown when no callback is set.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    if (callback != null) {
                        callback.onLoginRequired();
                    }
                    return;
                }

                showParticipateDialog();
            } else {
                super.onClick(v);
            }
        }

        @Override
        protected void openPlanPlay(Context ctx) {
            // Users outside the activity keep the base play screen; joined users open the step
            // player with this record.
            if (planDetail.getActivity() == null || !planDetail.getActivity().isParticipated()) {
                super.openPlanPlay(ctx);
                return;
            }
            StepPlanPlayActivity.start(ctx, planDetail, planRecord);
        }

        @Override
        protected boolean startPlanPlay(FragmentActivity ctx) {
            // Same rule as openPlanPlay, returning the launcher's result for joined users.
            if (planDetail.getActivity() == null || !planDetail.getActivity().isParticipated()) {
                return super.startPlanPlay(ctx);
            }
            return PlanLauncher.showPlanWithRecord(ctx, planDetail, planRecord);
        }

        protected void showParticipateDialog() {
            // Neither the back key nor an outside touch cancels the dialog, so the user must
            // choose a button; only the positive one reports participation through the callback.
            CommonDialog participateDialog = new CommonDialog.Builder(itemView.getContext())
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("参与红包活动，需重头开始\n完成计划哦~确定参加吗？")
                    .setPositiveColor(ContextCompat.getColor(itemView.getContext(), AppResources.Color2.reddishPink))
                    .setPositiveButton("我要参加", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onParticipate(planDetail);
                            }
                        }
                    })
                    .setNegativeButton("不参加", null)
                    .build();
            participateDialog.show();
        }
    }
}
