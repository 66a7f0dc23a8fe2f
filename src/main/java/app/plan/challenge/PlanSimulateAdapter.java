/*
 * Adds a label naming the plan's activity type to the base plan-info row. wrapView builds a holder
 * that inflates an extra layout into its item view when it is created and finds the label there.
 * Each setPlanDetail call lets the base class bind first. It then shows red packet, challenge or
 * lucky draw text, or hides the label when there is no activity or another type.
 */
package app.plan.challenge;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.melmeria.holder.BasePlanDetailViewHolder;
import beauty.plan.detail.BaseInfoAdapter;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import resources.AppResources;

public class PlanSimulateAdapter extends BaseInfoAdapter
{
    @Override
    protected BasePlanDetailViewHolder wrapView(View view)
    {
        return new SimulateAttachHolder(view);
    }

    private static class SimulateAttachHolder extends BaseInfoViewHolder
    {
        private TextView activityTypeView;

        public SimulateAttachHolder(View itemView)
        {
            super(itemView);
            ensureFullWidthLayout();
        }

        private void ensureFullWidthLayout()
        {
            // attachToRoot is true, so the extra views join the item view directly. The item view
            // must be a RelativeLayout, or the cast fails.
            LayoutInflater.from(itemView.getContext()).inflate(
                    AppResources.LayoutRes.plan_detail_simulate_attach_base_layout,
                    (RelativeLayout)itemView, true);
            activityTypeView = (TextView)itemView.findViewById(AppResources.IdRes.tv_activity_type);
        }

        @Override
        public void setPlanDetail(PlanDetailWrapActivityVO wrapVO)
        {
            super.setPlanDetail(wrapVO);
            // Checks run in order, so an activity flagged as several types gets the first matching
            // label: red packet, then challenge, then lucky draw.
            if(wrapVO.getActivity() == null)
            {
                activityTypeView.setVisibility(View.GONE);
            }
            else if(wrapVO.getActivity().isRedPacketActivity())
            {
                activityTypeView.setVisibility(View.VISIBLE);
                activityTypeView.setText("红包");
            }
            else if(wrapVO.getActivity().isChallengeActivity())
            {
                activityTypeView.setVisibility(View.VISIBLE);
                activityTypeView.setText("挑战赛");
            }
            else if(wrapVO.getActivity().isLuckDrawActivity())
            {
                activityTypeView.setVisibility(View.VISIBLE);
                activityTypeView.setText("抽奖");
            }
            else
            {
                // Any other activity type hides the label, as a null activity does.
                activityTypeView.setVisibility(View.GONE);
            }
        }
    }

}
