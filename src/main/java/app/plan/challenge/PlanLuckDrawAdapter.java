/*
 * Shows one lucky-draw card in the plan detail list and handles taps on it. getItemCount yields
 * one row only when the wrapped plan has a valid lucky-draw activity, and zero otherwise, so the
 * holder is created and bound only in that case. The holder keeps the activity's award and rule
 * text from setPlanDetail. onClick reads them later: a subtitle tap shows the rule dialog, and a
 * card tap checks login, participation and today's completion before opening the lottery URL in a
 * web view.
 */
package app.plan.challenge;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.melmeria.holder.BasePlanDetailViewHolder;
import app.user.AccountManager;
import melmeria.ui.PlanDetailWrapFragment;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.item.CenteredImageSpan;
import com.renvozo.nortadex.galderel.melmeria.detail.widget.PlanRedPacketRuleDialog;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import resources.AppResources;

public class PlanLuckDrawAdapter extends PlanDetailWrapFragment
{
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Every view type maps to the same lucky-draw holder, since the adapter has at most one
        // row.
        return createLuckDrawHolder(viewGroup, viewType);
    }

    public BasePlanDetailViewHolder createLuckDrawHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(AppResources.LayoutRes.lanvavo_plan_luck_draw_layout, viewGroup, false);
        LuckDrawHolder holder = new LuckDrawHolder(view);
        // Passing the presenter as callback lets the holder ask it for login in onClick.
        holder.setCallback(presenter);
        return holder;
    }

    @Override
    public int getItemCount()
    {
        // Each null check guards the call after it. For example, an activity that is a lucky draw
        // but not valid gives 0 rows, which hides the card.
        return wrapVO != null
                && wrapVO.getActivity() != null
                && wrapVO.getActivity().isLuckDrawActivity()
                && wrapVO.getActivity().isActivityValid() ? 1 : 0;
    }

    private class LuckDrawHolder extends BasePlanDetailViewHolder implements View.OnClickListener
    {
        private TextView subTitleView;
        private TextView titleView;

        private PlanDetailWrapActivityVO planWrapVO;

        /**
         * Rule text and award are kept at bind time so onClick can use them without reading the
         * activity again.
         */
        private String ruleDesc;
        private PlanDetailVO.LotteryAward lotteryAward;

        public LuckDrawHolder(View itemView)
        {
            super(itemView);
            titleView = (TextView)itemView.findViewById(AppResources.IdRes.tvTitle);
            subTitleView = (TextView)itemView.findViewById(AppResources.IdRes.tvSubTitle);
            ensureFullWidthLayout();
            // The subtitle and the whole card share this listener, and onClick tells them apart by
            // comparing the view reference.
            subTitleView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // A subtitle tap only opens the rule dialog, and does nothing when no rule text was
            // bound.
            if(v == subTitleView)
            {
                if(!TextUtils.isEmpty(ruleDesc))
                {
                    PlanRedPacketRuleDialog.show(v.getContext(), ruleDesc);
                }
            }
            else if(v == itemView && lotteryAward != null)
            {
                // A card tap with no award is ignored by the branch above. A missing plan or
                // activity also stops here, before any login prompt or toast.
                if(planDetail == null || planDetail.getActivity() == null)
                {
                    return;
                }

                //未登入，则提示登入
                if(!AccountManager.getInstance().isLoggedIn())
                {
                    callback.requestLogin();
                    return;
                }
                //判断计划是否参与
                if(!planDetail.isParticipated()
                        || !planDetail.getActivity().isParticipated())
                {
                    ToastUtils.showBottomToast("添加计划参与活动，每日完成即可抽奖哦");
                    return;
                }

                //获取当前天
                PlanDetailVO.PlanRecordVO vo = planDetail.getDayPlanRecordVO(
                        planDetail.getCurrentDay());
                // With no record for the current day there is nothing to check, so the tap is
                // dropped without a message.
                if(vo == null)
                {
                    return;
                }

                // Only a completed day unlocks the draw; otherwise a hint toast is shown.
                if(!vo.isCompleted())
                {
                    ToastUtils.showBottomToast("每日完成即可抽奖");
                    return;
                }
                // All checks have passed, so the award's lottery URL opens through the web view
                // module.
                ModuleServiceManager.getWebviewProvider().launchPageOfWebview(
                        itemView.getContext(), lotteryAward.getLotteryUrl());
            }
        }

        @Override
        public void setPlanDetail(PlanDetailWrapActivityVO wrapVO)
        {
            super.setPlanDetail(wrapVO);
            // Keeps the bound plan so onClick can check participation and today's record later.
            this.planDetail = wrapVO;
            showActivity(wrapVO.getActivity());
        }

        private void showActivity(PlanDetailVO.PlanActivityVO vo)
        {
            // With no activity, the title and the cached award and rule are left as they were.
            if(vo == null)
            {
                return;
            }
            lotteryAward = vo.getLotteryAward();
            ruleDesc = vo.getRuleDesc();
            if(titleView != null)
            {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(vo.getName());
            }
        }

        private void ensureFullWidthLayout()
        {
            SpannableString spannableString = new SpannableString("每日完成计划即可抽奖，丰厚奖品在等你   ");
            int imageStart = spannableString.length();
            // imageStart equals the length, so the span covers the final character only. The last
            // of the three trailing spaces becomes a centred grey circle icon, and the two spaces
            // before it give a gap.
            spannableString.setSpan(new CenteredImageSpan(itemView.getContext(),
                    AppResources.DrawableRes.lanvavo_grey_circle_icon),
                    imageStart - 1, imageStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            subTitleView.setText(spannableString);
        }
    }

}
