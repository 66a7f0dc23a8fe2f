/*
 * Builds the plan-detail schedule row for challenge activities. The delegate reports one row only
 * when the wrapped plan is a type-2 activity and the schedule is shown, and it keeps the last
 * inflated holder so onDestroy can stop its countdown. The holder's updateButtonState picks which
 * of two button areas is visible, their text and their progress styling. It decides from the
 * activity phase, the plan's participation and expiry, today's record and the server clock, and it
 * sets flags as it goes. onClick reads those flags to run the normal action, confirm and show the
 * fetched agreement, or join at once; joining always ends in callback.onJoinChallenge.
 */
package app.plan.challenge;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.nortadex.galderel.melmeria.playplan.StepPlanPlayActivity;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;
import com.renvozo.nortadex.widget.countdownview.CountdownView;

import app.datetime.DateUtils;
import app.device.DeviceInfo;
import app.melmeria.dialog.ChallengeProtocolDialog;
import app.request.AboutUrlsRequest;
import resources.AppResources.Color2;
import resources.AppResources.DrawableRes;
import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;
import app.typeface.AppTypefaces;
import app.user.AccountManager;
import app.user.ServerTimeSync;
import beauty.plan.detail.PlanScheduleDelegate;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * Delegate that contributes at most one challenge row to the plan-detail list.
 */
public class ChallengeScheduleHolder extends PlanScheduleDelegate {

    /**
     * Holds the most recently inflated holder and is replaced on each inflation; it is kept only
     * so onDestroy can reach that holder's countdown.
     */
    ChallengeViewHolder challengeHolder;

    public ChallengeScheduleHolder(NortadexActivity context) {
        super(context);
    }

    @Override
    protected ScheduleViewHolder inflateScheduleHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the view is returned detached for the list to
        // attach.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.lanvavo_plan_detail_schedule_challenge, parent, false);
        challengeHolder = new ChallengeViewHolder(itemView);
        return challengeHolder;
    }

    /**
     * The conditions short-circuit left to right, so a null wrapVO returns 0 before any method is
     * called on it.
     */
    @Override
    public int getItemCount() {
        // activity type 2 is the challenge activity
        if(wrapVO == null || !wrapVO.isActivity() || !(2 == wrapVO.getActivity().getType()) || !showSchedule) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onDestroy() {
        // The null checks let this run when no row was ever inflated, and a second call finds
        // countDown already null and does nothing.
        if(challengeHolder != null && challengeHolder.countDown != null) {
            challengeHolder.countDown.stop();
            challengeHolder.countDown = null;
        }
    }

    /**
     * Binds one challenge row and handles its taps; all state a tap depends on is written by the
     * last updateButtonState call.
     */
    private static class ChallengeViewHolder extends ScheduleViewHolder {

        /**
         * These flags are only ever set to true in this class, except countdownEnded, which is
         * cleared once it has been acted on. onClick tests challengedToday, then canRegister, then
         * canStartChallenge, so the first true one decides what a tap does.
         */
        private boolean challengedToday, canStartChallenge, canRegister, countdownEnded;

        private LinearLayout protocolLayout;
        private TextView limitTimeText;
        private ImageView protocolSelector;
        private TextView protocolTip;
        private FrameLayout normalWrapper;
        private LinearLayout participateWrapper;
        private TextView participateText;
        private CountdownView countDown;
        private TextView participateSubTip;

        public ChallengeViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * The holder itself listens for clicks on the agreement selector, the agreement text and
         * the participate area, and onClick tells them apart by view id.
         */
        private void initViews(View itemView) {
            protocolLayout = (LinearLayout) itemView.findViewById(IdRes.ll_plan_detail_challenge_protocol);
            limitTimeText = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_limit_time);
            protocolSelector = (ImageView) itemView.findViewById(IdRes.iv_plan_detail_challenge_protocol_selector);
            // Starting selected means the agreement counts as accepted unless the user taps the
            // selector off.
            protocolSelector.setSelected(true);
            protocolSelector.setOnClickListener(this);
            protocolTip = (TextView) itemView.findViewById(IdRes.tv_plan_detail_challenge_protocol_tip);
            protocolTip.setOnClickListener(this);
            normalWrapper = (FrameLayout) itemView.findViewById(IdRes.fl_plan_activity_challenge_normal_wrapper);
            participateWrapper = (LinearLayout) itemView.findViewById(IdRes.ll_plan_activity_challenge_participate_wrapper);
            participateWrapper.setOnClickListener(this);
            participateText = (TextView) itemView.findViewById(IdRes.tv_plan_activity_challenge_participate);
            countDown = (CountdownView) itemView.findViewById(IdRes.cv_plan_activity_challenge_participate_count_down);
            // When the countdown reaches zero and a callback is attached, the listener sets
            // countdownEnded and asks for a plan refresh. On a record that isn't today's,
            // updateButtonState then switches back to the normal button once. With no callback,
            // neither happens.
            countDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    if (callback != null) {
                        countdownEnded = true;
                        callback.refreshPlan();
                    }
                }
            });
            participateSubTip = (TextView) itemView.findViewById(IdRes.tv_plan_activity_challenge_participate_sub_tip);
        }

        @Override
        protected TextView ensureFullWidthLayout() {
            // Looks up the main action text by its id for the base class.
            return (TextView) itemView.findViewById(IdRes.tv_plan_participate);
        }

        @Override
        protected ProgressBar findProgressBar() {
            return (ProgressBar) itemView.findViewById(IdRes.pb_plan_schedule);
        }

        @Override
        protected void updateButtonState(TextView textView, ProgressBar progressBar) {
            // The base class styles the button first, and this override only adjusts it for
            // challenge activities that carry challenge data; for anything else the early return
            // leaves the base result as it is.
            super.updateButtonState(textView, progressBar);
            if (planDetail.getActivity() == null || !planDetail.getActivity().isChallengeActivity() || planDetail.getActivity().getChallenge() == null) {
                return;
            }
            // Every challenge binding first resets the text size and hides the agreement row and
            // time-limit line, so each branch below shows only what it needs.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            protocolLayout.setVisibility(View.GONE);
            limitTimeText.setVisibility(View.GONE);
            // In the signing-up phase, a user who is registered sees a disabled countdown before
            // the start time, and after the start time only the resets above apply. An
            // unregistered user on an expired plan, or one not following the plan at all, gets the
            // agreement row and a one-line price button. An unregistered user on a still-valid
            // plan gets both buttons.
            if (planDetail.getActivity().isActivitySigningUp()) {
                //活动报名阶段
                if (planDetail.isParticipated()) {
                    //参加了计划
                    if (planDetail.getActivity().isParticipated()) {
                        //报名成功
                        if (ServerTimeSync.getInstance().getServerTime() < planDetail.getActivity().getStartTime()) {
                            //未到活动开始时间
                            normalWrapper.setVisibility(View.GONE);
                            participateWrapper.setVisibility(View.VISIBLE);
                            participateWrapper.setEnabled(false);
                            participateWrapper.setBackground(ContextCompat.getDrawable(itemView.getContext(), DrawableRes.lanvavo_plan_video_download_progress_disable_bg));
                            participateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                            participateText.setText("距挑战开始");
                            countDown.setVisibility(View.VISIBLE);
                            // The duration is start time minus server time, which the enclosing
                            // check keeps positive: a start of 1,000,000 and a server time of
                            // 940,000 give a countdown of 60,000, in the same unit as those times.
                            countDown.start(planDetail.getActivity().getStartTime() - ServerTimeSync.getInstance().getServerTime());
                        }
                    } else if (planDetail.isExpired()) {
                        //计划已过期 且 未报名成功
                        canStartChallenge = true;
                        normalWrapper.setVisibility(View.GONE);
                        participateWrapper.setVisibility(View.VISIBLE);
                        protocolLayout.setVisibility(View.VISIBLE);
                        participateText.setText(buildPriceSpan(
                                "¥" + PriceFormatter.formatTrimmed(planDetail.getActivity().getChallenge().getPayAmount()),
                                " 报名挑战",
                                null
                        ));
                    } else {
                        //计划未过期 且 未报名成功
                        normalWrapper.setVisibility(View.VISIBLE);
                        participateWrapper.setVisibility(View.VISIBLE);
                        // Shrinks the main button text to 14dp so the two-line label built below
                        // can fit beside the participate area.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        // With canRegister set, a tap on the participate area leads to the
                        // confirmation dialog and then the agreement.
                        canRegister = true;
                        // Only today's unfinished record turns the main button into the "keep
                        // going" choice; with a null record this block is skipped and the base
                        // text remains.
                        if (planRecord != null && planRecord.isToday() && !planRecord.isCompleted()) {
                            //今日需完成计划
                            progressBar.setEnabled(true);
                            progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), DrawableRes.lanvavo_plan_video_download_progress_invalid_bg));
                            textView.setText(buildTitleSpan("继续完成计划", "\n不报名挑战"));
                        }
                        // The contrast text begins with a newline, so it renders as a smaller,
                        // faded second line under the price.
                        participateText.setText(buildPriceSpan(
                                "¥" + PriceFormatter.formatTrimmed(planDetail.getActivity().getChallenge().getPayAmount()),
                                " 报名挑战",
                                "\n重新开始计划"
                        ));
                    }
                } else if (!planDetail.getActivity().isParticipated()) {
                    //未参加计划
                    canStartChallenge = true;
                    normalWrapper.setVisibility(View.GONE);
                    participateWrapper.setVisibility(View.VISIBLE);
                    protocolLayout.setVisibility(View.VISIBLE);
                    participateText.setText(buildPriceSpan(
                            "¥" + PriceFormatter.formatTrimmed(planDetail.getActivity().getChallenge().getPayAmount()),
                            " 报名挑战",
                            null
                    ));
                }
            } else if (planDetail.getActivity().isActivityOnTheMove()) {
                //活动进行阶段
                if (planDetail.isCompleted()) {
                    //计划已完成
                    if (!planRecord.isToday()) {
                        //并非今日的计划记录
                        if (countdownEnded) {
                            // On a record that isn't today's, the method returns without touching
                            // visibility, so the views keep their previous state. The one
                            // exception is right after a countdown has ended: the row then swaps
                            // to the normal button once and clears the flag.
                            countdownEnded = false;
                            normalWrapper.setVisibility(View.VISIBLE);
                            participateWrapper.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    //计划当日完成
                    normalWrapper.setVisibility(View.VISIBLE);
                    participateWrapper.setVisibility(View.GONE);
                    // Setting challengedToday routes any later tap on the participate area to
                    // handleActionClick.
                    challengedToday = true;
                    progressBar.setEnabled(true);
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), DrawableRes.lanvavo_plan_video_download_progress_invalid_bg));
                    textView.setText("今日已挑战");
                } else {
                    //计划未完成
                    limitTimeText.setText("（今天挑战时间：" + DateUtils.formatHoursMinutes(planDetail.getActivity().getChallenge().getMinCompleteTime() * 1000L) +
                            " - " + DateUtils.formatHoursMinutes(planDetail.getActivity().getChallenge().getMaxCompleteTime() * 1000L) + ")");

                    // The min and max complete times are in seconds (the label above multiplies
                    // them by 1000 to format them), and parseHmSeconds turns the server time into
                    // a comparable value. The three branches then test whether that value falls
                    // before, after or inside the window, and a value equal to either bound counts
                    // as inside. For example, with a window of 28800 to 36000, a value of 30000
                    // takes the last branch.
                    final long now = DateUtils.parseHmSeconds(ServerTimeSync.getInstance().getServerTime());
                    if (now < planDetail.getActivity().getChallenge().getMinCompleteTime()) {
                        //未到挑战时间
                        if (!planRecord.isToday()) {
                            //并非今日的计划记录
                            if (countdownEnded) {
                                // Same one-time swap after a countdown has ended as in the
                                // completed case.
                                countdownEnded = false;
                                normalWrapper.setVisibility(View.VISIBLE);
                                participateWrapper.setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }

                        //未到挑战时间
                        normalWrapper.setVisibility(View.VISIBLE);
                        participateWrapper.setVisibility(View.GONE);
                        // The window text is shown before the window opens, so the user knows when
                        // the challenge becomes available.
                        limitTimeText.setVisibility(View.VISIBLE);
                        progressBar.setEnabled(false);
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), DrawableRes.lanvavo_plan_video_download_progress_disable_bg));
                        textView.setText("未到挑战时间");
                    } else if (now > planDetail.getActivity().getChallenge().getMaxCompleteTime()) {
                        //超过挑战时间，挑战失败
                        normalWrapper.setVisibility(View.VISIBLE);
                        participateWrapper.setVisibility(View.GONE);
                        // Past the window the time text is hidden and the button is disabled with
                        // the failure label, whichever day the record belongs to.
                        limitTimeText.setVisibility(View.GONE);
                        progressBar.setEnabled(false);
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), DrawableRes.lanvavo_plan_video_download_progress_disable_bg));
                        textView.setText("挑战失败");
                    } else {
                        //正在挑战时间内，且计划未完成

                        if (!planRecord.isToday()) {
                            //并非今日的计划记录
                            if (countdownEnded) {
                                // Same one-time swap after a countdown has ended, for records that
                                // aren't today's.
                                countdownEnded = false;
                                normalWrapper.setVisibility(View.VISIBLE);
                                participateWrapper.setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }
                        normalWrapper.setVisibility(View.VISIBLE);
                        participateWrapper.setVisibility(View.GONE);
                        // Inside the window the button is enabled and the time text stays visible;
                        // challengedToday sends taps to handleActionClick.
                        limitTimeText.setVisibility(View.VISIBLE);
                        challengedToday = true;
                        progressBar.setEnabled(true);
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), DrawableRes.lanvavo_plan_video_download_progress_invalid_bg));
                        textView.setText("立即挑战计划");
                    }
                }
            } else if (planDetail.getActivity().isActivityFail()) {
                //活动结束阶段 -》活动失败
                normalWrapper.setVisibility(View.VISIBLE);
                // A failed activity disables the button with the failure label, whatever the
                // plan's state.
                participateWrapper.setVisibility(View.GONE);
                progressBar.setEnabled(false);
                progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), DrawableRes.lanvavo_plan_video_download_progress_disable_bg));
                textView.setText("挑战失败");
            } else if (planDetail.getActivity().isActivitySucceed()) {
                //活动结束阶段 -》活动成功
                challengedToday = true;
                if (planDetail.getActivity().getChallenge().isFinished()) {
                    //挑战已完结
                    normalWrapper.setVisibility(View.VISIBLE);
                    participateWrapper.setVisibility(View.GONE);
                    progressBar.setEnabled(false);
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), DrawableRes.lanvavo_plan_video_download_progress_invalid_bg));
                    textView.setText("挑战成功");
                } else {
                    //挑战未完结，显示到活动结束的倒计时
                    normalWrapper.setVisibility(View.GONE);
                    participateWrapper.setVisibility(View.VISIBLE);
                    participateWrapper.setEnabled(false);
                    participateWrapper.setBackground(ContextCompat.getDrawable(itemView.getContext(), DrawableRes.lanvavo_plan_video_download_progress_invalid_bg));
                    participateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    participateText.setText("挑战成功");
                    countDown.setVisibility(View.VISIBLE);
                    // Counts down to the activity's end time from the current server time. When it
                    // reaches zero, the end listener asks for a refresh.
                    countDown.start(planDetail.getActivity().getEndTime() - ServerTimeSync.getInstance().getServerTime());
                    participateSubTip.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Only the subText range gets styled (regular typeface, 11dp, white_50 colour). With
         * "继续完成计划" (6 chars) and "\n不报名挑战" (6 chars), the three spans cover indices 6 to 12.
         */
        private SpannableStringBuilder buildTitleSpan(String normalText, String subText) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(normalText);
            builder.append(subText);
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(itemView.getContext())), normalText.length(), normalText.length() + subText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(11, true), normalText.length(), normalText.length() + subText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), Color2.white_50)), normalText.length(), normalText.length() + subText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }

        /**
         * The price prefix always gets the heavy typeface. TextUtils.isEmpty treats null and ""
         * alike, so both give the one-line form. With a prefix of "¥9.9" (4 chars), " 报名挑战" (5)
         * and "\n重新开始计划" (7), the 14dp span covers 0 to 9, and the 11dp regular faded spans cover
         * 9 to 16.
         */
        private SpannableStringBuilder buildPriceSpan(String pricePrefix, String priceSufix, String contrastText) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(pricePrefix);
            builder.append(priceSufix);
            if (!TextUtils.isEmpty(contrastText)) {
                builder.append(contrastText);
            }
            builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(itemView.getContext())), 0, pricePrefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(contrastText)) {
                builder.setSpan(new AbsoluteSizeSpan(14, true), 0, pricePrefix.length() + priceSufix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(11, true), pricePrefix.length() + priceSufix.length(), pricePrefix.length() + priceSufix.length() + contrastText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), Color2.white_50)), pricePrefix.length() + priceSufix.length(), pricePrefix.length() + priceSufix.length() + contrastText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(itemView.getContext())), pricePrefix.length() + priceSufix.length(), pricePrefix.length() + priceSufix.length() + contrastText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // Without contrast text, the whole label is 17dp and only the suffix switches to
                // the regular typeface, so the price keeps the heavy face.
                builder.setSpan(new AbsoluteSizeSpan(17, true), 0, pricePrefix.length() + priceSufix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(itemView.getContext())), pricePrefix.length(), pricePrefix.length() + priceSufix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return builder;
        }

        @Override
        protected void openPlanPlay(Context context) {
            // A user registered for the activity opens the step play screen with both the plan and
            // today's record; otherwise the base behaviour runs.
            if (planDetail.getActivity() != null && planDetail.getActivity().isParticipated()) {
                StepPlanPlayActivity.start(context, planDetail, planRecord);
            } else {
                super.openPlanPlay(context);
            }
        }

        @Override
        public void onClick(View v) {
            // The repeat-click guard runs before any dispatch, so a quick double tap cannot open
            // two dialogs or join twice.
            if (ViewUtils.isRepeatClick(v)) {
                return;
            }

            if (v.getId() == IdRes.ll_plan_activity_challenge_participate_wrapper) {

                if (challengedToday) {
                    handleActionClick();
                } else if (canRegister) {
                    // The checks run in a fixed order: agreement selected, app version, then
                    // login. The first failure shows a toast, or asks the callback to log in, and
                    // stops the tap. Only when all pass does the confirmation dialog open.
                    if (!protocolSelector.isSelected()) {
                        ToastUtils.showBottomToast("请先同意挑战协议");
                        return;
                    }
                    // app versions up to 330 cannot take part in the challenge
                    if (DeviceInfo.getAppInfo(BaseApplication.getApplication()).versionCode <= 330) {
                        ToastUtils.showBottomToast("请下载最新版APP体验挑战活动");
                        return;
                    }
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        if (callback != null) {
                            callback.onLoginRequired();
                        }
                        return;
                    }

                    showJoinConfirmDialog();
                } else if (canStartChallenge) {
                    // These are the same checks as for registration, but success joins at once
                    // with no dialog.
                    if (!protocolSelector.isSelected()) {
                        ToastUtils.showBottomToast("请先同意挑战协议");
                        return;
                    }
                    if (DeviceInfo.getAppInfo(BaseApplication.getApplication()).versionCode <= 330) {
                        ToastUtils.showBottomToast("请下载最新版APP体验挑战活动");
                        return;
                    }
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        if (callback != null) {
                            callback.onLoginRequired();
                        }
                        return;
                    }

                    notifyChallengeStart();
                }

            } else if (v.getId() == IdRes.iv_plan_detail_challenge_protocol_selector) {
                // Toggles the selection state that the agreement checks above read.
                protocolSelector.setSelected(!protocolSelector.isSelected());
            } else if (v.getId() == IdRes.tv_plan_detail_challenge_protocol_tip) {
                openProtocolPage();
            } else {
                // Any other view id falls through to the base holder's click handling.
                super.onClick(v);
            }

        }

        private void showJoinConfirmDialog() {
            // The dialog can only be closed with its buttons. "我要报名" continues to the agreement
            // step, and the null listener on the negative button just dismisses it.
            new CommonDialog.Builder(itemView.getContext())
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("报名挑战赛，需重头开始\n完成计划哦~确定报名吗？")
                    .setPositiveColor(ContextCompat.getColor(itemView.getContext(), Color2.reddishPink))
                    .setPositiveButton("我要报名", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadProtocolAndConfirm();
                        }
                    })
                    .setNegativeButton("不报名", null).build().show();
        }

        /**
         * Created on first use and then reused; every call to loadProtocolAndConfirm triggers a
         * fresh loadDefault on it.
         */
        AboutUrlsRequest aboutInfoLoader;

        /**
         * A separate loader whose callback opens the agreement page rather than the agreement
         * dialog.
         */
        AboutUrlsRequest protocolPageLoader;

        /**
         * The join only happens if the loaded types contain the agreement entry with a non-empty
         * description, and the user then agrees in the dialog. A null result, a missing entry, an
         * empty description or a disagreement all leave the user unjoined, with no message.
         */
        private void loadProtocolAndConfirm() {
            if (aboutInfoLoader == null) {
                aboutInfoLoader = new AboutUrlsRequest(new AboutUrlsRequest.ConfigCallback() {
                    @Override
                    public void onTypes(SparseArray<AboutNortadexTypeVO> types) {
                        //显示协议
                        if (types != null) {
                            // entry 61 holds the challenge agreement
                            AboutNortadexTypeVO item = types.get(61);
                            if (item != null && !TextUtils.isEmpty(item.getDescription())) {
                                final ChallengeProtocolDialog dialog = ChallengeProtocolDialog.showDialog(itemView.getContext());
                                dialog.setProtocolText(item.getDescription());
                                dialog.setListener(new ChallengeProtocolDialog.ProtocolDialogListener() {
                                    @Override
                                    public void onAgree() {
                                        notifyChallengeStart();
                                    }

                                    @Override
                                    public void onDisagree() {

                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void initAppearAnimations() {

                    }
                });
            }

            aboutInfoLoader.loadDefault();
        }

        /**
         * Fetches the same agreement entry and opens its URL in the webview provider; without a
         * URL nothing opens.
         */
        private void openProtocolPage() {
            if (protocolPageLoader == null) {
                protocolPageLoader = new AboutUrlsRequest(new AboutUrlsRequest.ConfigCallback() {
                    @Override
                    public void onTypes(SparseArray<AboutNortadexTypeVO> types) {
                        //处理协议点击
                        if (types != null) {
                            AboutNortadexTypeVO item = types.get(61);
                            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                                ModuleServiceManager.getWebviewProvider().launchPageOfWebview(itemView.getContext(), item.getUrl());
                            }
                        }
                    }

                    @Override
                    public void initAppearAnimations() {

                    }
                });
            }

            protocolPageLoader.loadDefault();
        }

        /**
         * The only route to onJoinChallenge. It is reached from a direct tap when
         * canStartChallenge is set, and from agreeing in the agreement dialog; with no callback it
         * does nothing.
         */
        private void notifyChallengeStart() {
            if (callback != null) {
                callback.onJoinChallenge();
            }
        }
    }
}
