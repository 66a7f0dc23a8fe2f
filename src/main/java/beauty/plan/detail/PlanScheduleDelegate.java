/*
 * Shows the plan detail's schedule row, whose progress bar serves as the main action button for
 * joining, playing or downloading a plan. The delegate yields that row only for non-activity plans
 * while showSchedule is on, passes the selected plan record to the holder before binding, and lets
 * refreshRecord update the live holder later. The holder picks the button label from
 * participation, expiry, completion and the record's day, listens to the plan's video downloader
 * to show progress, and on click either pauses a running download, asks the callback to update a
 * plan not yet joined or expired, or launches playback. First playback of normal or countdown
 * plans goes through a one-time prepare dialog remembered in preferences.
 */
package beauty.plan.detail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.galderel.melmeria.playplan.PlanLauncher;
import com.renvozo.nortadex.galderel.melmeria.playplan.StepPlanPlayActivity;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal.PlanPrepareDialog;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;
import com.renvozo.nortadex.mpdownloader.DownloadException;

import app.melmeria.callback.PlanDetailCallback;
import app.melmeria.holder.BasePlanDetailViewHolder;
import app.download.DownloadListener;
import app.download.PlanDownloader;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import app.user.AccountManager;
import app.util.PreferenceUtils;
import melmeria.ui.PlanDetailWrapFragment;
import resources.AppResources;

import java.util.Locale;

/**
 * 计划详情的SchedulePage
 */
public class PlanScheduleDelegate extends PlanDetailWrapFragment {

    /**
     * 是否显示计划
     */
    protected boolean showSchedule = true;
    /**
     * Stored by setPresenter and handed to each holder created in createScheduleHolder.
     */
    private PlanDetailCallback listener;

    /**
     * Record kept here so each bind gives it to the holder before the base binding runs.
     */
    private PlanDetailVO.PlanRecordVO planRecord;

    private ScheduleViewHolder scheduleHolder;
    private NortadexActivity activity;

    public PlanScheduleDelegate(NortadexActivity activity) {
        this.activity = activity;
    }

    /**
     * Re-notifies so getItemCount is re-read and the row appears or disappears.
     */
    public void setShowSchedule(boolean value) {
        this.showSchedule = value;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row only when plan data is present, the plan is not an activity, and showSchedule is
        // on; otherwise zero.
        if (wrapVO != null && !wrapVO.isActivity() && showSchedule) {
            return 1;
        }
        return 0;
    }

    @Override
    public void setPresenter(PlanDetailCallback presenter) {
        this.listener = presenter;
    }

    public void setPlanRecord(PlanDetailVO.PlanRecordVO record) {
        this.planRecord = record;
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        // Grid helper with a span count of 2 for this section's layout.
        return new GridLayoutHelper(2, 0, 0);
    }

    public BasePlanDetailViewHolder createScheduleHolder(ViewGroup parent, int viewType) {
        // Assigns scheduleHolder, which refreshRecord later updates directly.
        scheduleHolder = inflateScheduleHolder(parent);
        scheduleHolder.setCallback(listener);
        return scheduleHolder;
    }

    protected ScheduleViewHolder inflateScheduleHolder(ViewGroup parent) {
        View scheduleLayout = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes
                .lanvavo_plan_detail_schedule, parent, false);
        // Also stores the holder in the field, so subclasses overriding this get the same
        // tracking.
        scheduleHolder = new ScheduleViewHolder(scheduleLayout);
        return scheduleHolder;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createScheduleHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BasePlanDetailViewHolder holder, int position) {
        ((ScheduleViewHolder) holder).setPlanRecord(planRecord);
        super.onBindViewHolder(holder, position);
    }

    /**
     * 刷新计划记录
     */
    public void refreshRecord(PlanDetailVO.PlanRecordVO planRecord) {
        // Before any holder exists there is nothing to refresh. A null record keeps the previous
        // one; either way setPlanDetail reruns with wrapVO, recomputing the label and
        // re-registering the download listener.
        if (scheduleHolder == null) {
            return;
        }
        if (planRecord != null) {
            setPlanRecord(planRecord);
            scheduleHolder.setPlanRecord(planRecord);
        }
        scheduleHolder.setPlanDetail(wrapVO);
    }

    public static class ScheduleViewHolder extends BasePlanDetailViewHolder implements View.OnClickListener {
        /**
         * The plan id is appended to this prefix to form a per-plan preference key that records
         * whether the prepare video was offered.
         */
        private static final String PREPARE_VIDEO_PREFIX = "lanvavo.plan.pref..prepare.video.";
        protected TextView actionText;
        private ProgressBar progressBar;
        protected PlanDetailVO.PlanRecordVO planRecord;

        public ScheduleViewHolder(View parent) {
            super(parent);
            bindViews();
        }

        private void bindViews() {
            // Overridable lookups let subclasses use other views for the label and the progress
            // bar.
            actionText = ensureFullWidthLayout();
            progressBar = findProgressBar();
            // The progress bar is the clickable action button; onClick reacts only to it.
            progressBar.setOnClickListener(this);
        }

        protected TextView ensureFullWidthLayout() {
            return itemView.findViewById(AppResources.IdRes.tvPlanParticipate);
        }

        protected ProgressBar findProgressBar() {
            return itemView.findViewById(AppResources.IdRes.pb_play_detail_schedule_progress);
        }

        public void setPlanRecord(PlanDetailVO.PlanRecordVO planRecord) {
            this.planRecord = planRecord;
        }

        @Override
        public void setPlanDetail(PlanDetailWrapActivityVO wrapVo) {
            super.setPlanDetail(wrapVo);
            // The label is recomputed on every bind; sleep plans skip attaching downloadListener
            // to the plan's downloader.
            updateButtonState(actionText, progressBar);
            if (!wrapVo.isSleepPlan()) {
                PlanDownloader.getInstance(wrapVo).setListener(downloadListener);
            }
        }

        /**
         * 更新底部操作按钮的文案及视频下载/播放状态
         */
        protected void updateButtonState(TextView actionText, ProgressBar progressBar) {
            TextView textView = actionText;
            boolean completed = true;
            progressBar.setEnabled(true);
            // Participated, unexpired plans get the invalid progress drawable; others get the
            // normal one.
            int progressDrawable = planDetail.isParticipated() && !planDetail.isExpired() ?
                    AppResources.DrawableRes.lanvavo_plan_video_download_progress_invalid_bg :
                    AppResources.DrawableRes.lanvavo_plan_video_download_progress_bg;
            progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), progressDrawable));
            if (!planDetail.isParticipated()) {
                showParticipateText(textView);
            } else {
                // With no record set, the plan's currently selected record is used and kept for
                // later calls.
                if (planRecord == null) {
                    planRecord = planDetail.getCurrentSelectPlanRecordVO();
                }
                String completeText = "今日已完成";
                // For continuously periodic triggers the label reads today-completed only if the
                // record is today, otherwise plain completed.
                if (planDetail.getTrigger() != null && planDetail.getTrigger().isContinuousPeriodicity()) {
                    completeText = planRecord != null && planRecord.isToday() ? "今日已完成" : "已完成";
                }
                // Completed holds only if the plan is completed and the record is the last day,
                // completed and today. E.g. 7 records, record day 7, done today gives "计划已结束".
                if (planDetail == null || !planDetail.isCompleted()) {
                    completed = false;
                } else if (planRecord == null || planRecord.getDay() != planDetail.getRecords().size() || !(planRecord.isCompleted() && planRecord.isToday())) {
                    completed = false;
                }
                if (completed) {
                    completeText = "计划已结束";
                }
                if (planRecord == null) {
                    textView.setText(planDetail.isCompleted() ? completeText : itemView.getContext().getResources().getString(AppResources.StringRes
                            .lanvavo_plan_go_complete));
                } else if (planDetail.isExpired()) {
                    if (completed) {
                        textView.setText(completeText);
                    } else {
                        showParticipateText(textView);
                    }
                } else {
                    // A today record shows setStatusText; an earlier day, e.g. day 3 when current
                    // day is 5 and not done, shows "未完成"; a future day disables the bar with the
                    // disabled drawable.
                    int currentPlanDay = planDetail.getCurrentDay();
                    if (planRecord.isToday()) {
                        setStatusText(completeText);
                    } else if (planRecord.getDay() < currentPlanDay) {
                        setNotCompletedText(completeText);
                    } else {
                        textView.setText("完成时间未到");
                        progressBar.setEnabled(false);
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), AppResources.DrawableRes
                                .lanvavo_plan_video_download_progress_disable_bg));
                    }
                }
            }
        }

        /**
         * An incomplete record shows the go-complete string; a completed one shows the passed
         * status.
         */
        protected void setStatusText(String status) {
            actionText.setText(!planRecord.isCompleted() ? itemView.getContext().getResources().getString(AppResources.StringRes
                    .lanvavo_plan_go_complete) : status);
        }

        protected void setNotCompletedText(String status) {
            actionText.setText(!planRecord.isCompleted() ? "未完成" : status);
        }

        protected void showParticipateText(TextView actionText) {
            actionText.setText(itemView.getContext().getResources().getString(AppResources.StringRes.lanvavo_plan_participate));
        }

        private void playIfDownloaded(Context context) {
            PlanDownloader planDownloader = PlanDownloader.getInstance(planDetail);
            if (planDownloader.startDownload()) {
                openPlanPlay(context);
            }
        }

        private void pauseDownload() {
            PlanDownloader planDownloader = PlanDownloader.getInstance(planDetail);
            if (planDownloader != null) {
                planDownloader.pause();
            }
        }

        /**
         * Drives the bar and label from the plan downloader's callbacks; onStop resets the bar and
         * goes on to open playback.
         */
        private DownloadListener downloadListener = new DownloadListener() {

            @Override
            public void onProgress(float totalSize) {
                // Switches to the invalid drawable, then reports zero progress so the label shows
                // the total size.
                progressBar.setProgressDrawable(itemView.getContext().getResources().getDrawable(AppResources.DrawableRes
                        .lanvavo_plan_video_download_progress_invalid_bg));
                onProgressDetail(0, totalSize);
            }

            @Override
            public void onError(DownloadException  e) {
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(0);
                actionText.setText("下载失败，重新下载");
            }

            @Override
            public void onComplete() {
                if (actionText == null) {
                    return;
                }
                actionText.setText("暂停下载");
            }

            @Override
            public void onStop() {
                progressBar.setProgress(0);
                updateButtonState(actionText, progressBar);
                // When the host NortadexActivity is finishing, the button is refreshed but
                // playback is not opened.
                if (itemView.getContext() instanceof NortadexActivity && ((NortadexActivity) itemView.getContext()).isFinishing()) {
                    return;
                }
                Context context = itemView.getContext();
                openPlanPlay(context);
            }

            @Override
            public void onProgressDetail(float progress, float totalSize) {
                // progress is a fraction: 0.5 with totalSize 20480 sets the bar to 50 and shows
                // "正在下载 10.0M/20.0M", since sizes are divided by 1024.
                progressBar.setProgress((int) (progress * 100));
                actionText.setText(String.format(Locale.CHINA, "正在下载 %.1fM/%.1fM", totalSize * progress / 1024, totalSize / 1024));
            }
        };

        private static boolean shouldPrepareVideo(PlanDetailVO planDetail) {
            if (planDetail == null) {
                return false;
            }
            // True until the per-plan flag has been stored, so the prepare step is offered at most
            // once per plan id.
            boolean isPlayed = PreferenceUtils.getBoolean(PREPARE_VIDEO_PREFIX + planDetail.getId(), false);
            return !isPlayed;
        }

        private boolean tryPlayPrepareVideo(final FragmentActivity context, PlanDetailVO plan) {
            if (context == null || plan == null) {
                return false;
            }
            // Only normal and countdown plans whose first step has videos qualify; any failed
            // check returns false so openPlanPlay starts playback directly.
            if (!(plan.isNormalPlan() || plan.isCountDownPlan())) {
                return false;
            }
            if (!shouldPrepareVideo(plan)) {
                return false;
            }
            final PlanStepVO prepareStep = plan.getStep(0);
            if (prepareStep == null || !prepareStep.hasVideos()) {
                return false;
            }
            final PlanPrepareDialog prepareDialog = PlanPrepareDialog.create(context);
            if (prepareDialog == null) {
                return false;
            }
            // Playback starts from the dialog's countdown end rather than here.
            prepareDialog.setListener(new PlanPrepareDialog.CountDownListener() {
                @Override
                public void onCountDownFinished() {
                    StepPlanPlayActivity.start(context, plan, planRecord);
                }
            });

            if (plan != null) {
                // The flag is stored now, before the countdown ends, so later opens skip the
                // dialog.
                PreferenceUtils.putBoolean(PREPARE_VIDEO_PREFIX + plan.getId(), true);
            }
            return true;
        }

        protected void openPlanPlay(Context context) {
            // Playback needs a FragmentActivity; other contexts do nothing.
            if (!(context instanceof FragmentActivity)) {
                return;
            }
            if (tryPlayPrepareVideo((FragmentActivity) context, planDetail)) {
                return;
            }
            StepPlanPlayActivity.start(context, planDetail, planRecord);
        }

        @Override
        public void onClick(View v) {
            if (progressBar == v) {
                handleActionClick();
            }
        }

        /**
         * 点击底部操作按钮：1. 未参加的要参与 2. 未完成的要开始体验 3.点击暂停: 暂停视频下载
         * 点击之后的行为使用{@link #handleParticipate}
         */
        public void handleActionClick() {
            // Not logged in only triggers the callback's onDestroy and stops.
            if (!AccountManager.getInstance().isLoggedIn()) {
                if (callback != null) {
                    callback.onDestroy();
                }
                return;
            }

            // A click while the plan's video is downloading pauses it; otherwise it follows the
            // join or play flow.
            if (downloadListener != null && isVideoReady()) {
                pauseDownload();
            } else {
                handleParticipate(itemView.getContext());
            }
        }

        /**
         * 处理用户点击参与/开始体验按钮后的下一步行为: 1. 未参加要参与 2. 已参加未完成直接播放
         */
        private void handleParticipate(Context context) {
            if (planDetail == null) {
                return;
            }
            // Plans not joined or already expired go back to the callback via onPlanUpdated
            // instead of playing.
            if (!planDetail.isParticipated() || planDetail.isExpired()) {
                if (callback != null) {
                    callback.onPlanUpdated(planDetail);
                }
                return;
            }

            // If PlanLauncher handles the plan with this record, nothing else happens.
            if (startPlanPlay((FragmentActivity) context)) {
                return;
            }

            // Otherwise startDownload is tried; when it returns true playback opens now, and the
            // listener's onStop is the other path here that opens playback.
            playIfDownloaded(context);
        }

        protected boolean startPlanPlay(FragmentActivity context) {
            return PlanLauncher.showPlanWithRecord(context, planDetail, planRecord);
        }

        private boolean isVideoReady() {
            // True only while the plan's downloader reports downloading; a null downloader counts
            // as not ready.
            PlanDownloader downloader = PlanDownloader.getInstance(planDetail);
            if (downloader != null) {
                return downloader.isDownloading();
            }
            return false;
        }
    }
}
