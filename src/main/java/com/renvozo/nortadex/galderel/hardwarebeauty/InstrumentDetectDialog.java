/*
 * Shows an animated dialog, which ignores outside touches, while a detection result is uploaded,
 * and keeps it on screen for at least MIN_DISPLAY_MS. prepareContent sizes the content, starts the
 * upload through InstrumentUploadPresenter and records the start time. The success callback then
 * either finishes at once or schedules a delayed finish for the remaining time. Finishing posts
 * EventBus events and, unless the upload type is 1, opens the report screen before dismissing.
 * dismiss cancels the presenter's requests and drops any scheduled finish.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentUploadParam;
import com.renvozo.nortadex.component.dialog.AnimatedDialog;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import app.anim.presets.SlideAnimator;
import app.datetime.DateUtils;
import app.device.ScreenUtils;
import events.ReportFinishEvent;
import events.TimeHolder;
import app.instrument.InstrumentUploadPresenter;
import com.renvozo.nortadex.R;
import app.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

public class InstrumentDetectDialog extends AnimatedDialog {

    //最少展示多久
    private static final long MIN_DISPLAY_MS = 2000;
    private InstrumentUploadPresenter uploader;
    private OnDetectFinishListener detectFinishListener;
    private OnBackPressedListener backPressedListener;
    private long startTime;
    /**
     * Copied into the upload parameters and carried on the TimeHolder event and the report screen
     * launch.
     */
    private Long bindId;
    /**
     * Stops startUpload from sending a second upload while one is in flight. It is cleared on
     * success, on error, or when dismiss drops a scheduled finish.
     */
    private boolean uploading;
    private InstrumentUploadParam uploadParam;
    private LottieAnimationView animationView;
    /**
     * The delayed finish currently scheduled, or null. Its runnable compares itself with this
     * field, so a finish that dismiss has cleared does nothing when it later runs.
     */
    private Runnable pendingFinish;

    public InstrumentDetectDialog(Context context, InstrumentUploadParam uploadParam) {
        super(context, false);
        this.uploadParam = uploadParam;
        uploader = new InstrumentUploadPresenter(new InstrumentUploadPresenter.UploadListener() {
            @Override
            public void onSuccess(Long reportId) {
                long currentTime = DateUtils.currentMillis();
                long duration = currentTime - startTime;
                // Example: success 500 ms after the start schedules the finish 1500 ms later,
                // while success after 2500 ms finishes immediately.
                if (duration >= MIN_DISPLAY_MS) {
                    onUploadFinished(reportId);
                } else {
                    pendingFinish = new Runnable() {
                        @Override
                        public void run() {
                            if (pendingFinish != this) return;
                            pendingFinish = null;
                            onUploadFinished(reportId);
                        }
                    };
                    ThreadUtils.postDelayed(pendingFinish, (MIN_DISPLAY_MS - duration));
                }
            }

            @Override
            public void onError(RetrofitException exception) {
                // On failure the dialog closes right away, without waiting for the minimum display
                // time.
                ToastUtils.showBottomToast("上传出现了一丢丢问题，请重试");
                dismiss();
                uploading = false;
            }
        });
    }

    private void onUploadFinished(Long reportId) {
        uploading = false;
        EventBus.getDefault().post(new TimeHolder(bindId));
        // Type 1 only announces completion through ReportFinishEvent. Other types open the report
        // screen and notify detectFinishListener one second later.
        if (uploadParam != null && uploadParam.getType() == 1) {
            EventBus.getDefault().post(new ReportFinishEvent());
        } else {
            InstrumentDetectReportActivity.startFromAnalytic(context, reportId.longValue(), bindId);
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (detectFinishListener != null) {
                        detectFinishListener.onDetectFinished();
                    }
                }
            }, 1000L);
        }
        dismiss();
    }

    public void setUploadParam(InstrumentUploadParam uploadParam) {
        this.uploadParam = uploadParam;
    }

    public void setOnDetectFinishListener(OnDetectFinishListener listener) {
        this.detectFinishListener = listener;
    }

    public void setOnBackPressedListener(OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    public void setBindId(Long bindId) {
        this.bindId = bindId;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.lanvavo_instrument_detecting_tiplayout, null, false);
        animationView = (LottieAnimationView) view.findViewById(R.id.iVPic);
        animationView.loop(true);
        animationView.setPerformanceTrackingEnabled(true);
        setShowAnimator(new SlideAnimator(5, 1));
        setDismissAnimator(new SlideAnimator(5, 2));
        loadAnimation();
        return view;
    }

    /**
     * Asset loading is asynchronous, and playback resumes on the main thread when the composition
     * arrives. prepareContent also resumes playback if the animation view already exists.
     */
    private void loadAnimation() {
        animationView.setImageAssetsFolder("Instrument/manager/images");
        LottieComposition.Factory.fromAssetFileName(BaseApplication.getApplication(), "Instrument/manager/data.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (composition != null) {
                    animationView.setComposition(composition);
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            animationView.resumeAnimation();
                        }
                    });
                }
            }
        });
    }

    private void startUpload(InstrumentUploadParam param) {
        // The bind id from setBindId is copied into the parameters here, so it has to be set
        // before the content is prepared; the param must be non-null at that point.
        if (uploading) return;
        uploading = true;
        param.setBindId(bindId);
        uploader.upload(param);
    }

    @Override
    public void prepareContent() {
        setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = ScreenUtils.dipToPx(210.0F);
        params.height = ScreenUtils.dipToPx(210.0F);
        contentView.setLayoutParams(params);
        startUpload(uploadParam);
        // The start time is recorded after the upload call, and onSuccess measures MIN_DISPLAY_MS
        // from it.
        startTime = DateUtils.currentMillis();
        if (animationView != null) {
            animationView.resumeAnimation();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing pendingFinish makes an already posted finish return early. uploading is reset
        // so that startUpload accepts a new upload.
        if (pendingFinish != null) {
            pendingFinish = null;
            uploading = false;
        }
        if (uploader != null) {
            uploader.cancelAll();
        }
    }

    @Override
    public void onBackPressed() {
        // A registered listener replaces the default back handling, and super.onBackPressed is
        // then skipped.
        if (backPressedListener != null) {
            backPressedListener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public interface OnDetectFinishListener {
        void onDetectFinished();
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
