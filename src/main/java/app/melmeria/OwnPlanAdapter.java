/*
 * Lists beauty plans (PlanDetailVO) in a RecyclerView on top of BaseLoadMoreAdapter. That base
 * class uses createItemViewHolder, bindDataItem, getDataItemCount and getDataItemViewType for the
 * data rows. setPlans replaces the list and appendPlans adds a page at its end. For each plan,
 * bindDataItem works out whether the user has joined, which activity tag to show and what count
 * line to build. It picks the branch from the type of the plan's activity: red packet, challenge,
 * or anything else. Each row's root view carries its plan as a tag, and onClick reads that tag
 * back to open the plan's detail page.
 */
package app.melmeria;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.manager.viewholder.JoinPlanViewHolder;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import app.graphics.ColorUtils;
import app.typeface.AppTypefaces;
import common.CollectionUtils;
import resources.AppResources;
import loadmore.BaseLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class OwnPlanAdapter extends BaseLoadMoreAdapter implements View.OnClickListener {

    /**
     * Null until setPlans or appendPlans is first called; getDataItemCount counts a null list as 0
     * rows.
     */
    protected List<PlanDetailVO> plans;

    public OwnPlanAdapter(RecyclerView rv) {
        super(rv);
    }

    /**
     * Replaces the contents of the existing list instead of swapping the reference. A null
     * argument leaves the list empty; notifyDataSetChanged() is called in either case.
     */
    public void setPlans(List<PlanDetailVO> plans) {
        if (this.plans == null) {
            this.plans = new ArrayList<>();
        } else {
            this.plans.clear();
        }
        if (null != plans) {
            this.plans.addAll(plans);
        }
        notifyDataSetChanged();
    }

    public void appendPlans(List<PlanDetailVO> plans) {
        // The argument must not be null, since its size is read before anything else.
        int ps = plans.size();
        int s = 0;
        if (this.plans == null) {
            // On the first append the caller's list object becomes the adapter's list, so later
            // appends and setPlans calls change the caller's list as well.
            this.plans = plans;
        } else {
            s = this.plans.size();
            this.plans.addAll(plans);
        }
        // The inserted range starts at the old size. For example, 10 existing plans plus 5 new
        // ones gives start 10 and count 5; on a first append the start is 0.
        notifyItemRangeInserted(s, ps);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        JoinPlanViewHolder h = new JoinPlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_manager_own_plan_item, parent, false));
        // Root clicks go to this adapter's onClick, which acts only when the view id is
        // ownPlanRootView.
        h.rootView.setOnClickListener(this);
        // The text appearance is applied first, so the explicit 16dp size and white colour set
        // after it are not overridden by the style.
        TextViewCompat.setTextAppearance(h.nameText, AppResources.StyleRes.TextAppearance_Regular);
        h.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        h.nameText.setTextColor(ColorUtils.getColor(AppResources.Color2.white));
        return h;
    }

    @Override
    public void bindDataItem(RecyclerView.ViewHolder holder, int i) {
        JoinPlanViewHolder h = (JoinPlanViewHolder) holder;
        PlanDetailVO plan = plans.get(i);
        // onClick reads this tag back to find which plan was tapped.
        h.rootView.setTag(plan);
        h.nameText.setText(plan.getName());
        ImageLoader.loadImage(h.coverImage, plan.getCoverPic());
        h.joinText.setTag(plan);
        boolean joined = false;
        // A challenge plan still counts as joined after it expires if the user took part in the
        // challenge activity. For example, participated, expired and activity participated gives
        // "已加入". A non-challenge plan that has expired always shows "加入".
        if (isChallengeActivity(plan)){//挑战赛
            joined = (plan.isParticipated() && !plan.isExpired()) || (plan.isParticipated() && plan.isExpired() && plan.getActivity() != null && plan.getActivity().isParticipated());//已参与挑战赛时，计划过期后仍显示为已加入
        } else {
            joined = plan.isParticipated() && !plan.isExpired();
        }
        h.joinText.setText(joined ? "已加入" : "加入");
        // The join state also selects the drawable shown above the join text: the added icon when
        // joined, the add icon otherwise.
        h.joinText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, joined ? h.rootView.getContext().getResources().getDrawable(AppResources.DrawableRes.beauty_manager_plan_added) : h.rootView.getContext().getResources().getDrawable(AppResources.DrawableRes.beauty_manager_plan_add), null, null);
        // The red packet check comes before the challenge check, so these branches are tried in a
        // fixed order. Only the last branch shows participant avatars.
        if (isRedPacketActivity(plan)) {//显示红包标签
            h.tagText.setText("红包");
            h.tagText.setVisibility(View.VISIBLE);
            //隐藏参与头像
            h.joinUsersLayout.setVisibility(View.GONE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // getActivity is non-null here because isRedPacketActivity returned true.
            String redPacketNum = PriceFormatter.formatPriceInteger(java.math.BigDecimal.valueOf(plan.getActivity().getRedPacketTotalNum()));
            ssb.append(redPacketNum);
            ssb.append(" 红包等你来");
            // The number gets the Avenir face, white colour and 14dp on its own range; the suffix
            // gets the regular face at 12dp. With a 3-character number, the number spans 0–3 and
            // the suffix spans 3–9, since " 红包等你来" is 6 characters.
            ssb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirTypeface(h.rootView.getContext())), 0, redPacketNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(h.rootView.getContext(), AppResources.Color2.white)), 0, redPacketNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(14, true), 0, redPacketNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(h.rootView.getContext())), redPacketNum.length(), redPacketNum.length() + " 红包等你来".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(12, true), redPacketNum.length(), redPacketNum.length() + " 红包等你来".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            h.joinCountText.setText(ssb);
        } else if (isChallengeActivity(plan)) {//是否显示挑战赛标签
            h.tagText.setText("挑战赛");
            h.tagText.setVisibility(View.VISIBLE);
            //隐藏参与头像
            h.joinUsersLayout.setVisibility(View.GONE);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // As in the red packet branch, getActivity is non-null because isChallengeActivity
            // returned true.
            String bonusPool = PriceFormatter.formatPriceInteger(java.math.BigDecimal.valueOf(plan.getActivity().getChallengeBonusPool()));
            String numberOfAttenders = String.valueOf(plan.getActivity().getChallengePeopleNum());
            ssb.append("奖金池：");
            ssb.append(bonusPool);
            ssb.append("  |  ");
            ssb.append(numberOfAttenders);
            ssb.append(" 人报名");
            // Offsets follow the append order: "奖金池：" is 4 characters and "  |  " is 5. With a
            // 3-character pool and a 2-character count, the pool gets white and 14dp on 4–7, and
            // the count gets 14dp on 12–14. The count keeps the view's default colour.
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(h.rootView.getContext(), AppResources.Color2.white)), "奖金池：".length(), "奖金池：".length() + bonusPool.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(14, true), "奖金池：".length(), "奖金池：".length() + bonusPool.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(14, true), "奖金池：".length() + bonusPool.length() + "  |  ".length(), "奖金池：".length() + bonusPool.length() + "  |  ".length() + numberOfAttenders.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            h.joinCountText.setText(ssb);
        } else {//非红包挑战赛活动
            if (isLotteryActivity(plan)) {//显示抽奖标签
                h.tagText.setVisibility(View.VISIBLE);
                h.tagText.setText("抽奖");
            } else {//隐藏活动标签
                h.tagText.setVisibility(View.GONE);
            }
            h.joinCountText.setText(plan.getUserCount() + " 人参与");

            //加头像图片
            h.joinUsersLayout.removeAllViews();
            h.joinUsersLayout.setVisibility(View.VISIBLE);
            if (CollectionUtils.isNotEmpty(plan.getUsers())) {
                // At most the first three users get an avatar, even when the list is longer.
                for (int j = 0; j < plan.getUsers().size() && j < 3; j++) {
                    PlanDetailVO.UserSimpleVO uv = plan.getUsers().get(j);
                    // Inflated without attaching so it gets layout params from joinUsersLayout,
                    // then added explicitly on the next line.
                    RoundedImageView iv = (RoundedImageView) LayoutInflater.from(h.itemView.getContext()).inflate(AppResources.LayoutRes.beauty_manager_plan_user_item, h.joinUsersLayout, false);
                    h.joinUsersLayout.addView(iv);

                    ImageLoader.loadPlain(iv, uv.getHeadPic());
                }
            }
        }
    }

    @Override
    public int getDataItemCount() {
        return null == plans ? 0 : plans.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // All data rows share view type 0.
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.ownPlanRootView) {
            // The tag was set to the row's plan in bindDataItem, so this cast matches what was
            // stored there.
            PlanDetailVO plan = (PlanDetailVO) v.getTag();
            PlanDetailActivityV2.start(v.getContext(), plan.getId());
        }
    }

    /**
     * A null plan or a plan without an activity is never treated as a red packet plan; the two
     * helpers below follow the same rule.
     */
    private boolean isRedPacketActivity(PlanDetailVO planDetailVO) {
        if (null != planDetailVO && null != planDetailVO.getActivity()) {//活动
            return PlanDetailVO.PlanActivityVO.TYPE_RED_PACKET == planDetailVO.getActivity().getType();//红包
        }
        return false;
    }

    private boolean isLotteryActivity(PlanDetailVO planDetailVO) {
        if (null != planDetailVO && null != planDetailVO.getActivity()) {//活动
            return PlanDetailVO.PlanActivityVO.TYPE_LUCK_DRAW == planDetailVO.getActivity().getType();//抽奖
        }
        return false;
    }

    private boolean isChallengeActivity(PlanDetailVO planDetailVO) {
        if (null != planDetailVO && null != planDetailVO.getActivity()) {//活动
            return PlanDetailVO.PlanActivityVO.TYPE_CHALLENGE == planDetailVO.getActivity().getType();//挑战赛
        }
        return false;
    }
}
