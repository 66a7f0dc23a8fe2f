/*
 * Builds the plan-detail schedule row for type-3 activities, on top of RedPacketScheduleAdapter
 * and its item holder. The delegate shows one row only while the activity is valid and the
 * schedule is shown. The holder supplies the layout's label text: two-part styled strings from
 * buildSpanText, or the base buildHintText. It also supplies a confirmation dialog that passes the
 * plan to callback.onParticipate when accepted.
 */
package app.plan.challenge;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.component.dialog.CommonDialog;

import resources.AppResources.Color2;
import resources.AppResources.LayoutRes;
import app.typeface.AppTypefaces;
import beauty.plan.detail.PlanScheduleDelegate;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class RedPacketScheduleHolder extends RedPacketScheduleAdapter {

    public RedPacketScheduleHolder(NortadexActivity context) {
        super(context);
    }

    @Override
    protected PlanScheduleDelegate.ScheduleViewHolder inflateScheduleHolder(ViewGroup parent) {
        // Inflated detached (attachToRoot false) for the list to attach.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.lanvavo_plan_detail_schedule_red_packet, parent, false);
        return new RedPacketViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // shown only for a valid activity of type 3
        if(wrapVO == null || !wrapVO.isActivity() || !(3 == wrapVO.getActivity().getType()) || !wrapVO.getActivity().isActivityValid() || !showSchedule) {
            return 0;
        }
        return 1;
    }

    private static class RedPacketViewHolder extends RedPacketScheduleAdapter.RedPacketItemHolder {

        public RedPacketViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            // The action label is only replaced for a valid activity with an unfinished record;
            // otherwise actionText keeps whatever it last showed.
            if (planRecord == null || planRecord.isCompleted() || !planDetail.getActivity().isActivityValid()) {
                return;
            }
            // Invites the user to finish the plan, with the draw mentioned in the lighter trailing
            // part.
            actionText.setText(buildSpanText("去完成计划", "完成即可抽奖"));
        }

        @Override
        protected SpannableStringBuilder buildAddPlanText() {
            return buildSpanText("+ 添加计划", "每日完成去抽奖");
        }

        @Override
        protected SpannableStringBuilder buildParticipateText() {
            return buildHintText("我要抽奖", "重新开始计划");
        }

        @Override
        protected SpannableStringBuilder buildContinueText() {
            return buildHintText("继续完成计划", "不要抽奖");
        }

        /**
         * The first span ends exclusively, so the two spaces appended next stay unstyled. With
         * "去完成计划" (5 chars), 17dp regular covers 0 to 5, and the light text "完成即可抽奖" starts at
         * offset 7, covering 7 to 13 at 13dp in the light typeface.
         */
        private SpannableStringBuilder buildSpanText(String normalText, String lightText) {
            SpannableStringBuilder builder = new SpannableStringBuilder(normalText);
            builder.setSpan(new AbsoluteSizeSpan(17, true), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(itemView.getContext())), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("  ");
            int lightOffset = builder.length();
            builder.append(lightText);
            builder.setSpan(new AbsoluteSizeSpan(13, true), lightOffset, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadLightTypeface(itemView.getContext())), lightOffset, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }

        @Override
        protected void showParticipateDialog() {
            // The dialog can only be closed with its buttons. The positive button passes the
            // current plan to onParticipate when a callback is set, and the negative button just
            // dismisses it.
            new CommonDialog.Builder(itemView.getContext())
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("参与抽奖活动，需重头开始\n完成计划哦~确定参加吗？")
                    .setPositiveColor(ContextCompat.getColor(itemView.getContext(), Color2.reddishPink))
                    .setPositiveButton("我要参加", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onParticipate(planDetail);
                            }
                        }
                    })
                    .setNegativeButton("不参加", null).build().show();
        }
    }
}
