/*
 * Builds the header row for a BeautyHeaderWrapVO whose isHasPlaned is true: a flipper of tips, up
 * to three of today's plans or a rest-day message, a calendar button, and a challenge banner with
 * a bonus icon. bindViewHolder compares each part of the new data with the copy in the holder's
 * wrapData and rebuilds only the parts that changed. The delegate keeps the latest holder in a
 * field, so bindPlan and hideChallengeBanner do nothing until createViewHolder or bindViewHolder
 * has run. Clicks on the button, the tips, the banner and the icon all arrive at onClick, which
 * routes them to the PlanHeaderListener or opens the plan detail page.
 */
package app.beauty.recommend;

import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.widget.item.CenteredImageSpan;
import com.renvozo.nortadex.galderel.melmeria.detail.activity.PlanDetailActivityV2;
import com.renvozo.nortadex.galderel.manager.constant.GaldeRelConstants;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyHeaderWrapVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyTipsVO;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyUnplanVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.BaredChallengeBonusVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;

import java.util.List;

import app.beauty.adapter.CalendarPlanAdapter;
import app.datetime.DateUtils;
import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import app.typeface.AppTypefaces;
import app.user.ServerTimeSync;
import common.CollectionUtils;
import delegate.AdapterDelegate;
import resources.AppResources;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class MelmeRiaHeaderDelegate implements View.OnClickListener, AdapterDelegate<List<Object>> {

    /**
     * Looks up its views once; the banner container and the bonus icon start hidden and are shown
     * only through bindPlan and showBonusIfNeeded.
     */
    public static class PlanHeaderHolder extends RecyclerView.ViewHolder {

        /**
         * Copy of the last bound tips and today-plan parts; it starts empty, so the first bind
         * rebuilds every part that is present.
         */
        BeautyHeaderWrapVO wrapData = new BeautyHeaderWrapVO();
        LinearLayout challengeContainer;
        TextView challengeStatus;
        TextView challengeSubStatus;
        TextView challengeThirdStatus;
        ImageView challengeIcon;
        TextView todayTitle;
        TextView emptyView;
        RecyclerView planList;
        ViewFlipper flipper;
        TextView detailButton;

        public PlanHeaderHolder(View itemView) {
            super(itemView);
            challengeContainer = (LinearLayout) itemView.findViewById(AppResources.IdRes.planTodayChallengeStatusLL);
            challengeContainer.setVisibility(View.GONE);
            challengeContainer.setBackground(DrawableUtils.createStrokedRoundRect(
                    (int) (0.6 * 255),
                    Color.parseColor("#ffeef5"),
                    Color.parseColor("#ffc4d7"),
                    ScreenUtils.dipToPx(10),
                    ScreenUtils.dipToPx(0.5f))
            );
            challengeStatus = (TextView) itemView.findViewById(AppResources.IdRes.planTodayChallengeStatusTV);
            challengeSubStatus = (TextView) itemView.findViewById(AppResources.IdRes.planTodayChallengeSubStatusTV);
            challengeThirdStatus = (TextView) itemView.findViewById(AppResources.IdRes.planTodayChallengeThirdStatusTV);

            challengeIcon = (ImageView) itemView.findViewById(AppResources.IdRes.planTodayChallengeStatusIV);
            challengeIcon.setVisibility(View.GONE);

            todayTitle = (TextView) itemView.findViewById(AppResources.IdRes.planTodayTV);
            emptyView = (TextView) itemView.findViewById(AppResources.IdRes.ownPlanEmptyView);
            planList = (RecyclerView) itemView.findViewById(AppResources.IdRes.ownPlanRV);
            flipper = (ViewFlipper) itemView.findViewById(AppResources.IdRes.flipper);
            detailButton = (TextView) itemView.findViewById(AppResources.IdRes.calenderDetailTV);
        }

        /**
         * Call after todayTitle's visibility is set. A visible title puts the banner at the right,
         * centered vertically, and the icon at bottom-right. A gone title centers the banner and
         * puts the icon at bottom-center. An INVISIBLE title matches neither branch and leaves the
         * default placement. The icon always gets a 35dp bottom margin.
         */
        private void updateLayout() {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (todayTitle.getVisibility() == View.VISIBLE) {
                bannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                bannerParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

            } else if (View.GONE == todayTitle.getVisibility()) {
                bannerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            layoutParams.bottomMargin = ScreenUtils.dipToPx(35);
            challengeContainer.setLayoutParams(bannerParams);
            challengeIcon.setLayoutParams(layoutParams);
        }
    }

    private PlanHeaderListener listener;
    /**
     * Latest holder from createViewHolder or bindViewHolder; bindPlan, showBonusIfNeeded and
     * hideChallengeBanner all act on it.
     */
    private PlanHeaderHolder holder;
    /**
     * Set by bindPlan and read by onClick for the plan id when the banner or icon is tapped.
     */
    private PlanDetailVO.PlanActivityVO planActivity;

    public MelmeRiaHeaderDelegate(PlanHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        if (position < items.size()) {
            // Headers without a plan fail this check and are left to other delegates.
            return items.get(position) instanceof BeautyHeaderWrapVO && ((BeautyHeaderWrapVO) items.get(position)).isHasPlaned();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtils reports as repeats of the same view are dropped.
        if (ViewUtils.isRepeatClick(v)) {
            return;
        }
        final int id = v.getId();
        if (id == AppResources.IdRes.calenderDetailTV && listener != null) {
            listener.onCalendarClick();
        } else if (id == AppResources.IdRes.tip_flipper_item) {
            // The tag is the tip's URI, set while the flipper was built; a tip with an empty URI
            // does nothing.
            String target = (String) v.getTag();
            if (!TextUtils.isEmpty(target)) {
                listener.onTipClick(target);
            }
        } else if (AppResources.IdRes.planTodayChallengeStatusLL == id || AppResources.IdRes.planTodayChallengeStatusIV == id) {
            // The banner is shown only in bindPlan, right after planActivity is assigned.
            PlanDetailActivityV2.start(v.getContext(), planActivity.getPlanId());
        }
    }

    /**
     * 解析 mtopen://m 链接中的 to 参数
     */
    private String parseTargetParam(String targetStr) {
        Uri uri = Uri.parse(targetStr);
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String mt_host = uri.getAuthority();
        if (uri == null || TextUtils.isEmpty(scheme) || TextUtils.isEmpty(mt_host)) {
            return null;
        }
        if (!"mtopen".equals(scheme)) {
            return null;
        }
        if (!"m".equals(mt_host)) {
            return null;
        }
        String to_json = uri.getQueryParameter("to");
        return to_json;
    }

    /**
     * 隐藏挑战获奖横幅
     */
    public void hideChallengeBanner() {
        // Fades the bonus icon out over 1000 ms and marks it GONE; before any holder exists this
        // does nothing.
        if (holder != null) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);//参数分别对应(透明开始值，透明结束值)
            animation.setDuration(1000);
            animation.setFillAfter(true);
            holder.challengeIcon.startAnimation(animation);
            holder.challengeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Call after the header row has been bound. A null activity hides the banner. Otherwise the
     * layout is refreshed, the banner is shown, the activity is stored for onClick, the bonus icon
     * may be revealed, and the status lines are filled, with the plan name on the second line.
     */
    public void bindPlan(PlanDetailVO.PlanActivityVO activity) {
        if (holder == null) {
            return;
        }
        if (activity == null) {
            holder.challengeContainer.setVisibility(View.GONE);
            return;
        } else {
            holder.updateLayout();

        }
        holder.challengeContainer.setVisibility(View.VISIBLE);
        planActivity = activity;

        showBonusIfNeeded(activity);

        long now = ServerTimeSync.getInstance().getServerTime();
        holder.challengeSubStatus.setText(activity.getPlanName());
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (now < activity.getStartTime()) {
            holder.challengeStatus.setText("挑战:");
            // For example, if daysBetweenMillis returns 12, the third line reads 12 followed by
            // the suffix, and the medium typeface covers indexes 0 to 2, only the digits.
            String days = String.valueOf(DateUtils.daysBetweenMillis(now, activity.getStartTime()));
            text.append(days);
            text.append("天后开始");
            text.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadMediumTypeface(holder.itemView.getContext())), 0, days.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (activity.getChallenge().isFinished()) {
            holder.challengeStatus.setText("挑战成功:");
            text.append("已开奖");
        }
        // When neither case applies the text is empty, so the third line is cleared while the
        // first keeps its earlier label.
        holder.challengeThirdStatus.setText(text);

    }

    /**
     * Needs a signing-up activity with a bonus structure. Levels are scanned from last to first,
     * and the first reached one is compared with the threshold stored for this plan id. A stored 0
     * or a different value stores the new threshold, shows the icon and notifies the listener. An
     * equal value does nothing. Example: thresholds 3, 7 and 15 with the first two reached and 3
     * stored; 7 differs, so 7 is stored and the icon is shown. The next bind finds 7 and shows
     * nothing.
     */
    private void showBonusIfNeeded(PlanDetailVO.PlanActivityVO activity) {
        if (activity == null || activity.getChallenge() == null || activity.getChallenge().getBonusStructure() == null || !activity.isActivitySigningUp()) {
            return;
        }
        List<BaredChallengeBonusVO.BaredChallengeLevelVO> levels = activity.getChallenge().getBonusStructure().getLevelBonuses();
        if (CollectionUtils.isEmpty(levels)) {
            return;
        }
        for (int i = levels.size() - 1; i >= 0; i--) {
            if (levels.get(i).isReached()) {
                int displayedLevel = GaldeRelConstants.getBeautyBaredChallengeDisplayedThreshold(activity.getPlanId());
                if (displayedLevel == 0) {
                    GaldeRelConstants.setBeautyBaredChallengeDisplayedThreshold(activity.getPlanId(), levels.get(i).getThreshold());
                    holder.challengeIcon.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onBonusShown();
                    }
                } else {
                    if (levels.get(i).getThreshold() != displayedLevel) {
                        GaldeRelConstants.setBeautyBaredChallengeDisplayedThreshold(activity.getPlanId(), levels.get(i).getThreshold());
                        holder.challengeIcon.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onBonusShown();
                        }
                    }
                }
                // Only the last reached level in list order is considered.
                break;
            }
        }
    }

    /**
     * Caps the rows at three: five plans show 3, two show 2, and a null list shows none.
     */
    class PlanListAdapter extends CalendarPlanAdapter {
        @Override
        public int getItemCount() {
            return plans == null ? 0 : plans.size() <= 3 ? plans.size() : 3;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_manager_new_header_planed, parent, false);
        // Stored so bindPlan and hideChallengeBanner can reach this row.
        holder = new PlanHeaderHolder(view);
        holder.planList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        holder.detailButton.setOnClickListener(this);
        holder.challengeContainer.setOnClickListener(this);
        holder.challengeIcon.setOnClickListener(this);
        CalendarPlanAdapter adapter = new PlanListAdapter();
        holder.planList.setAdapter(adapter);
        TextViewCompat.setTextAppearance(holder.todayTitle, AppResources.StyleRes.TextAppearance_Medium);
        // Set after the text appearance so this 20dp size is not replaced by the style's size.
        holder.todayTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        return holder;
    }

    @Override
    public void bindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        BeautyHeaderWrapVO data = (BeautyHeaderWrapVO) items.get(position);
        holder = (PlanHeaderHolder) viewHolder;
        // The whole row carries the bound data as its tag and sends its clicks to onClick.
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(this);
        if (data.getBeautyTipsVO() != null) {
            // Unchanged tips keep the flipper's current children and flipping state.
            if (!data.getBeautyTipsVO().equals(holder.wrapData.getBeautyTipsVO())) {
                holder.wrapData.setBeautyTipsVO(data.getBeautyTipsVO());
                // Old tip views are cleared first so a rebuild does not stack new tips onto old
                // ones.
                holder.flipper.removeAllViews();
                if (CollectionUtils.isNotEmpty(data.getBeautyTipsVO().getTips())) {
                    holder.flipper.setVisibility(View.VISIBLE);
                    for (BeautyTipsVO.TipsDetailVO tip : data.getBeautyTipsVO().getTips()) {
                        TextView tipItem = (TextView) LayoutInflater.from(holder.flipper.getContext()).inflate(AppResources.LayoutRes.beauty_manager_tip_flipper_item, null);
                        if (TextUtils.isEmpty(tip.getUri())) {
                            tipItem.setText(tip.getContent());
                        } else {
                            // Tips with a URI get one appended space, which the span replaces with
                            // the more icon. For example, content of length 10 gets the span on
                            // [10, 11).
                            SpannableStringBuilder builder = new SpannableStringBuilder(tip.getContent());
                            builder.append(" ");
                            builder.setSpan(new CenteredImageSpan(holder.itemView.getContext(), AppResources.DrawableRes.beauty_tips_more), builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tipItem.setText(builder);
                        }
                        // onClick reads this tag; an empty URI makes the tip inert.
                        tipItem.setTag(tip.getUri());
                        tipItem.setOnClickListener(this);
                        holder.flipper.addView(tipItem);
                    }
                    // With several tips the flipper stays hidden for 200 ms and then appears as it
                    // starts cycling. With one tip, flipping is stopped now and again after 200
                    // ms.
                    if (data.getBeautyTipsVO().getTips().size() > 1) {
                        holder.flipper.setVisibility(View.INVISIBLE);
                        holder.flipper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.flipper.setVisibility(View.VISIBLE);
                                holder.flipper.startFlipping();
                            }
                        }, 200);
                    } else {
                        holder.flipper.stopFlipping();
                        holder.flipper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.flipper.stopFlipping();
                            }
                        }, 200);
                    }
                    holder.flipper.startFlipping();
                } else {
                    holder.flipper.setVisibility(View.GONE);
                }
            }
        } else {
            // Clearing the stored tips makes the next non-null tips rebuild the flipper.
            holder.wrapData.setBeautyTipsVO(null);
            holder.flipper.setVisibility(View.GONE);
        }
        if (data.getTodayPlanWrapVO() != null) {
            if (!data.getTodayPlanWrapVO().equals(holder.wrapData.getTodayPlanWrapVO())) {
                holder.wrapData.setTodayPlanWrapVO(data.getTodayPlanWrapVO());
                // More than three plans switch the button to the view-all label; otherwise it
                // points to the calendar.
                boolean hasMore = CollectionUtils.isNotEmpty(data.getTodayPlanWrapVO().getList()) && data.getTodayPlanWrapVO().getList().size() > 3;
                holder.detailButton.setText(hasMore ? "查看全部" : "查看美肤日历");
                if (CollectionUtils.isEmpty(data.getTodayPlanWrapVO().getList())) {
                    holder.emptyView.setVisibility(View.VISIBLE);
                    BeautyUnplanVO beautyUnplanVO = data.getTodayPlanWrapVO().getBeautyUnplanVO();
                    if (beautyUnplanVO != null) {
                        // An afterDays of 1 gives the tomorrow wording. Otherwise the count of
                        // days is used: afterDays 3 with planCount 2 reads as three days later
                        // with 2 plans.
                        String holiday = beautyUnplanVO.getAfterDays() == 1 ? "明日有" + beautyUnplanVO.getPlanCount() + "个计划" : beautyUnplanVO.getAfterDays() + "日后有" + beautyUnplanVO.getPlanCount() + "个计划";
                        SpannableStringBuilder builder = new SpannableStringBuilder("今天是休息日哦\n");
                        builder.append(holiday);
                        // All three spans start after the first line and its newline, so only the
                        // second line is 13dp, grey and in the regular typeface.
                        builder.setSpan(new AbsoluteSizeSpan(13, true), "今天是休息日哦\n".length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#bebebe")), "今天是休息日哦\n".length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(holder.itemView.getContext())), "今天是休息日哦\n".length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.emptyView.setText(builder);
                    }
                    // Hiding the title makes updateLayout center the banner and the icon.
                    holder.todayTitle.setVisibility(View.GONE);
                    holder.planList.setVisibility(View.GONE);
                } else {
                    holder.emptyView.setVisibility(View.GONE);
                    holder.todayTitle.setVisibility(View.VISIBLE);
                    holder.planList.setVisibility(View.VISIBLE);
                    // subList returns a view of the first three plans; the adapter's cap gives the
                    // same limit.
                    List<PlanDetailVO> list = data.getTodayPlanWrapVO().getList().size() > 3 ? data.getTodayPlanWrapVO().getList().subList(0, 3) : data.getTodayPlanWrapVO().getList();
                    ((CalendarPlanAdapter) holder.planList.getAdapter()).setPlans(list);
                    holder.planList.getAdapter().notifyDataSetChanged();
                }
                // Runs after the title's visibility has changed so the banner and icon follow it.
                holder.updateLayout();
            }
        } else {
            // With no today data the stored copy is cleared and the plan list emptied; the title,
            // empty view and button keep their earlier state.
            holder.wrapData.setTodayPlanWrapVO(null);
            ((CalendarPlanAdapter) holder.planList.getAdapter()).setPlans((List<PlanDetailVO>) null);
            holder.planList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * onTipClick receives a tip's URI, onCalendarClick comes from the detail button, and
     * onBonusShown fires each time showBonusIfNeeded reveals the icon.
     */
    public interface PlanHeaderListener {
        void onTipClick(String url);

        void onCalendarClick();

        void onBonusShown();
    }
}
