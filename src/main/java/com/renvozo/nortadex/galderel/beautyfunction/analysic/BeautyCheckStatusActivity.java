/*
 * Shows a skin-analysis progress screen for one photo and drives the analysis, upload and hand-off
 * that follow. onCreate reads the photo path and flags from the Intent, starts local analysis
 * through BeautyAnalysisLauncher and runs simulated progress through StatusHandler ticks. A result
 * with skin data goes to LanvaVoAnalyzer, whose face URL is broadcast locally on the outside
 * action; the verdict comes back on the inside action to ResultReceiver, which finishes this
 * screen and opens the activity named in that broadcast. Failures switch the screen into one of
 * two retry states, and the finished flag, set on close or retake, makes later results be ignored.
 */
package com.renvozo.nortadex.galderel.beautyfunction.analysic;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.renvozo.appbase.AppConfig;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.beautyfunction.SkinDetectorActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.widget.viewgroup.ScannerView;
import app.datetime.DateUtils;
import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import app.thread.ThreadUtils;
import resources.AppResources;
import report.ErrorReporter;
import event.AppEvent;
import com.renvozo.nortadex.common.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BeautyCheckStatusActivity extends Activity implements
        View.OnClickListener {
    /**
     * Assets folder Lottie reads the checking animation's images from; it is set before the
     * composition is loaded.
     */
    private static final String IMAGE_FOLDER = "Images/SkinCheckStatus";
    private ImageView closeButton;
    private View scannerLayout;
    /**
     * Inverse of the isTestSelf extra, so it is false unless the caller passed isTestSelf=false;
     * only when it is false does a successful upload post the AppEvent.
     */
    private boolean notSelfTest;
    private TextView statusText;
    private TextView checkAgainButton;
    private ImageView thumbnailView;
    private ScannerView scannerView;
    /**
     * Turns a local analysis result into an upload; its face URL callback starts the broadcast
     * round trip that ends in ResultReceiver.
     */
    private LanvaVoAnalyzer reportUploader;
    private BeautyAnalysisLauncher analyzer;
    private ResultReceiver receiver;
    private String imagePath;
    private ProgressBar progressBar;
    /**
     * Delivers MSG_PROGRESS ticks back to updateProgress; it is created in setupListeners, so it
     * exists before startAnalysis first posts to it.
     */
    private StatusHandler statusHandler;
    private LottieAnimationView animationView;
    private ImageView errorView;
    private static final int MSG_PROGRESS = 0x4004;
    /**
     * Decides what the check-again button does: STATUS_RETRY_ANALYSIS reruns analysis on the same
     * photo, STATUS_RETAKE_PHOTO goes back to the camera screen. showAnalysisFailed and
     * showFaceNotFound set it.
     */
    private int retryState = STATUS_RETAKE_PHOTO;
    private static final int STATUS_RETRY_ANALYSIS = 1;
    private static final int STATUS_RETAKE_PHOTO = 2;
    /**
     * Simulated percentage shown in the bar, advanced only by updateProgress and reset to 0 by
     * showProgress.
     */
    private int progress;
    private Random random;
    private long startTime;
    private boolean isFrontCamera;
    private boolean needLottery;
    /**
     * Set when the user closes or leaves to retake; startAnalysis, the analysis success callback
     * and a successful broadcast all check it, so results arriving after that change nothing.
     */
    private boolean finished;
    private int fromType;
    /**
     * Only the repeat event does anything: on each loop the animation jumps to 6% of its length
     * instead of restarting at its first frame.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (animationView == null) {
                return;
            }
            animationView.setProgress(0.06f);
        }
    };

    /**
     * Packs the arguments under the extra keys that readIntent reads back, so the key strings must
     * match in both places.
     */
    public static void start(Context context, String filePath,
                             boolean isTestSelf, boolean isFrontCamera,
                             boolean needLottery, int fromType) {
        Intent intent = new Intent(context, BeautyCheckStatusActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("isTestSelf", isTestSelf);
        intent.putExtra("is_front_camera", isFrontCamera);
        intent.putExtra("needLottery", needLottery);
        intent.putExtra("key_from_type", fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate so the window is set up in that orientation
        // from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.lanvavo_instrument_analysis_ing);
        // Order matters: views must be found before listeners and sizes are set, setupListeners
        // creates the handler that updateProgress posts to, and readIntent must supply imagePath
        // before the thumbnail and the analysis use it.
        findViews();
        setupListeners();
        readIntent();
        loadThumbnail();
        startAnalysis();
        loadLottie();
        // Listens on the inside action, where the outcome of the outside broadcast sent from
        // onFaceUrl arrives; it is unregistered in onDestroy.
        receiver = new ResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvozo.nortadex.inside");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                intentFilter);
    }

    private void setupListeners() {
        closeButton.setOnClickListener(this);
        checkAgainButton.setOnClickListener(this);
        DrawableUtils.setRoundRectBackground(checkAgainButton,
                ColorUtils.getColor(AppResources.ColorRes.reddishPink),
                ScreenUtils.dipToPx(19.0f));
        scannerView.startScan();
        reportUploader = new LanvaVoAnalyzer();
        reportUploader
                .setListener(new LanvaVoAnalyzer.AnalysisCallback() {
                    @Override
                    public void onFaceUrl(String url) {
                        // Publishes the uploaded face URL on the local "com.renvozo.nortadex.outside"
                        // action. The outcome arrives back on "com.renvozo.nortadex.inside" in
                        // ResultReceiver.
                        Intent intent = new Intent("com.renvozo.nortadex.outside");
                        intent.putExtra("imageUrl", url);
                        intent.putExtra("action",
                                "report");
                        LocalBroadcastManager.getInstance(BeautyCheckStatusActivity.this).sendBroadcast(intent);
                    }

                    @Override
                    public void onError() {
                        // An upload error leads to the retry-analysis state, not the retake state,
                        // so the same photo can be analysed again.
                        onUploadFailed();
                    }

                    @Override
                    public void onReport(LanvaVoReportVO reportVO) {
                    }
                });
        statusHandler = new StatusHandler(this);
        scannerView.setOnClickListener(this);
        setupAnimation();
    }

    /**
     * Upload callbacks may arrive off the UI thread, so the view change is handed to
     * ThreadUtils.postToMain instead of run directly.
     */
    private void onUploadFailed() {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                showAnalysisFailed();
            }
        });
    }

    /**
     * The data argument is not read: the posted task fills the bar to 100, posts an AppEvent(3)
     * marked sticky for self tests, and closes the screen.
     */
    private void onUploadSuccess(final LanvaVoReportVO data) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.verboseLogging) {
                    long cost = DateUtils.currentMillis() - startTime;
                    ToastUtils.showBottomToast(String.format(Locale.CHINA,
                            "上传成功 总花费时间 %d", cost));
                }
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(100);
                if (!notSelfTest) {
                    AppEvent appEvent = new AppEvent(3);
                    appEvent.sticky = true;
                    org.greenrobot.eventbus.EventBus.getDefault().post(appEvent);
                }
                finish();
            }
        });
    }

    /**
     * Stops the progress ticks first, otherwise a pending MSG_PROGRESS would keep advancing the
     * hidden bar and rewriting the status text; then switches to the retake-photo state with the
     * scanner area left visible but its scan stopped.
     */
    private void showFaceNotFound() {
        statusHandler.removeMessages(MSG_PROGRESS);
        retryState = STATUS_RETAKE_PHOTO;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        scannerLayout.setVisibility(View.VISIBLE);
        scannerView.stopScan();
        statusText.setText("Oops，照片无法识别，再来一张吧");
        checkAgainButton.setText("重新拍照");
        checkAgainButton.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
    }

    /**
     * Same tick cancellation as showFaceNotFound, but it sets the retry-analysis state and hides
     * the scanner area, so the check-again button reruns analysis on the same photo.
     */
    private void showAnalysisFailed() {
        statusHandler.removeMessages(MSG_PROGRESS);
        retryState = STATUS_RETRY_ANALYSIS;
        progressBar.setProgress(0);
        scannerLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        statusText.setText("出了一丢丢状况");
        checkAgainButton.setText("重新分析");
        checkAgainButton.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
    }

    /**
     * Sizes the Lottie view as a square of 66% of the screen width (1080 px gives (int) 712.8 =
     * 712) and gives the error image the same size, so swapping one view for the other keeps the
     * layout in place.
     */
    private void setupAnimation() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animationView
                .getLayoutParams();
        layoutParams.width = (int) (DensityUtils.getScreenWidth() * 0.66);
        layoutParams.height = layoutParams.width;
        animationView.setLayoutParams(layoutParams);
        animationView.loop(true);
        animationView.setPerformanceTrackingEnabled(true);
        LinearLayout.LayoutParams errorLayoutParams = (LinearLayout.LayoutParams) errorView
                .getLayoutParams();
        errorLayoutParams.width = layoutParams.width;
        errorLayoutParams.height = layoutParams.height;
        errorView.setLayoutParams(errorLayoutParams);
        errorView.setVisibility(View.GONE);
        animationView.useHardwareAcceleration(false);
        animationView.addAnimatorListener(animatorListener);
    }

    /**
     * With no Intent every field keeps its default, so imagePath stays null.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        imagePath = intent.getStringExtra("filePath");
        // Defaults to true, so a missing extra counts as a self test and leaves notSelfTest false.
        notSelfTest = !intent.getBooleanExtra("isTestSelf",
                true);
        isFrontCamera = intent.getBooleanExtra("is_front_camera", false);
        needLottery = intent.getBooleanExtra("needLottery", false);
        fromType = intent.getIntExtra("key_from_type", 0);
    }

    /**
     * Starts the progress ticks and, on the first call only, builds the launcher whose callback
     * routes results; a retry reuses the existing launcher. It does nothing once the screen has
     * been closed or left for a retake.
     */
    private void startAnalysis() {
        if (finished) {
            return;
        }
        updateProgress();
        if (analyzer == null) {
            analyzer = new BeautyAnalysisLauncher(this, isFrontCamera,
                    imagePath, new SkinAnalyzer.AnalysisCallback() {
                @Override
                public void onAnalysisSuccess(final SkinAnalysisData result) {
                    if (AppConfig.verboseLogging) {
                        long cost = DateUtils.currentMillis() - startTime;
                        ToastUtils.showBottomToast(String.format(
                                Locale.CHINA, "分析成功 花费时间 %d", cost));
                    }

                    // Checked after the timing toast, so a result that arrives after close or
                    // retake is dropped before any upload starts.
                    if (finished) {
                        return;
                    }

                    // A result without skin data is treated like a missing face and leads to the
                    // retake state.
                    if (result.skinData == null) {
                        ThreadUtils.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                showFaceNotFound();
                            }
                        });
                        return;
                    }
                    // The upload starts on the thread that delivered this callback; its outcome
                    // comes back through the listener set in setupListeners.
                    reportUploader.analyze(result, imagePath,
                            notSelfTest, isFrontCamera);
                }

                @Override
                public void onAnalysisError(String errorMessage) {
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            showFaceNotFound();
                        }
                    });
                }
            });
        }
        // startTime is set only when verbose logging is on, and the elapsed-time toasts read it
        // only in that case too.
        if (AppConfig.verboseLogging) {
            startTime = DateUtils.currentMillis();
            ToastUtils.showBottomToast("开始分析");
        }
        analyzer.stop();
    }


    /**
     * After a 200 ms delay, decodes the full photo and crops it to a 38 by 46 dp thumbnail; an
     * OutOfMemoryError while decoding is reported and the view keeps whatever it showed before.
     */
    private void loadThumbnail() {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (thumbnailView == null) {
                    return;
                }
                int width = ScreenUtils.dipToPx(38.0f);
                int height = ScreenUtils.dipToPx(46.0f);
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                            width,
                            height);
                    thumbnailView.setImageBitmap(bitmap);
                } catch (OutOfMemoryError e) {
                    ErrorReporter.report(e);
                }

            }
        }, 200L);
    }

    private void findViews() {
        closeButton = findViewById(AppResources.IdRes.iv_close);
        thumbnailView = findViewById(AppResources.IdRes.iv_pic);
        statusText = findViewById(AppResources.IdRes.tv_status);
        checkAgainButton = findViewById(AppResources.IdRes.check_again);
        scannerView = findViewById(AppResources.IdRes.v_scanner);
        scannerLayout = findViewById(AppResources.IdRes.fl_scanner);
        animationView = findViewById(AppResources.IdRes.animationView);
        errorView = findViewById(AppResources.IdRes.iv_error);
        progressBar = findViewById(AppResources.IdRes.status_bar);
    }

    /**
     * Loads checking.json from assets asynchronously; a null composition leaves the view without
     * an animation, playback is posted to the main thread, and an exception thrown by the factory
     * call itself is only logged.
     */
    private void loadLottie() {
        animationView.setImageAssetsFolder(IMAGE_FOLDER);
        try {
            LottieComposition.Factory.fromAssetFileName(this, "checking.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (composition == null) {
                        return;
                    }
                    animationView.setComposition(composition);
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            animationView.playAnimation();
                        }
                    });
                }
            });
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    /**
     * Close and retake both set finished before leaving, so pending analysis or upload results are
     * ignored; retry restores the progress layout before restarting so the bar starts again from
     * 0.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finished = true;
            finish();
        } else if (v == checkAgainButton) {
            if (retryState == STATUS_RETRY_ANALYSIS) {
                showProgress();
                startAnalysis();
            } else if (retryState == STATUS_RETAKE_PHOTO) {
                finished = true;
                SkinDetectorActivity.startForSelfTest(this, notSelfTest,
                        fromType);
                finish();
            }
        } else if (v == scannerView) {
        }
    }

    /**
     * Undoes both failure layouts and resets progress to 0 so updateProgress starts again in its
     * fast phase.
     */
    private void showProgress() {
        progress = 0;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        scannerLayout.setVisibility(View.VISIBLE);
        checkAgainButton.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
    }

    // Simulated progress: fast random steps up to 75, then slow steps, stopping at 96.
    private void updateProgress() {
        if (random == null) {
            random = new Random();
        }
        int delay;
        // Fast phase: nextInt(5) gives 0 to 4, so each 45 ms tick adds 1 to 5, and the highest
        // value this branch can reach is 74 + 5 = 79.
        if (progress < 75) {
            int i = random.nextInt(5) % 5;
            progress += i + 1;
            delay = 45;
        } else {
            // Slow phase adds exactly 1 every 140 ms, so the bar always stops at exactly 96, for
            // example 79, 80, ... 96; only a successful upload sets 100.
            progress += 1;
            delay = 140;
        }
        progressBar.setProgress(progress);
        // Stage text follows the same value, switching at 21, 44, 67 and 85.
        if (progress < 21) {
            statusText.setText("正在识别肤龄...");
        } else if (progress < 44) {
            statusText.setText("正在识别出油状态...");
        } else if (progress < 67) {
            statusText.setText("正在识别肤色...");
        } else if (progress < 85) {
            statusText.setText("正在识别皮肤问题...");
        } else {
            statusText.setText("正在计算综合得分...");
        }
        // No further message is queued once 96 is reached, which ends the loop; the failure
        // screens end it earlier with removeMessages.
        if (progress >= 96) {
            return;
        }
        statusHandler.sendEmptyMessageDelayed(MSG_PROGRESS, delay);
    }

    /**
     * Releases what onCreate set up: stops the scanner, cancels uploads and detaches their
     * listener, removes the animator listener and unregisters the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        scannerView.stopScan();
        reportUploader.cancelAll();
        reportUploader.setListener(null);
        if (analyzer != null) {
            analyzer.start();
        }
        if (animationView != null) {
            animationView.removeAnimatorListener(animatorListener);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Holds the activity through a WeakReference so queued progress messages do not keep a
     * destroyed activity reachable; once it has been collected, a message is dropped.
     */
    private static class StatusHandler extends Handler {
        private WeakReference<BeautyCheckStatusActivity> activityRef;

        public StatusHandler(BeautyCheckStatusActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BeautyCheckStatusActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == MSG_PROGRESS) {
                activity.updateProgress();
            }
        }
    }

    /**
     * Handles the outcome of the outside broadcast. isSuccess defaults to false, so a broadcast
     * without it counts as a failure. On success it finishes this screen through onUploadSuccess,
     * then opens the class carried in activityClass with every params entry copied as a string
     * extra; any exception there, such as a missing extra, is reported rather than thrown.
     */
    private class ResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
            if (isSuccess) {
                // After close or retake a success is ignored entirely, so no next screen is
                // opened.
                if (finished) {
                    return;
                }
                onUploadSuccess(null);
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000L);
                        } catch (InterruptedException e) {
                            ErrorReporter.report(e);
                        }
                    }
                });
                Intent startIntent;
                try {
                    Class activityClass = (Class) intent.getSerializableExtra("activityClass");
                    startIntent = new Intent(BeautyCheckStatusActivity.this, activityClass);
                    HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra("params");
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        startIntent.putExtra(entry.getKey(), entry.getValue());
                    }
                    startActivity(startIntent);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            } else {
                onUploadFailed();
            }
        }
    }

}
