/*
 * Dialog that asks the user to confirm a firmware update and then shows its progress. Confirming
 * inflates the progress view, passes the unpacked firmware path from OtaManager to an OtaTransfer,
 * and starts a Lottie animation. The transfer reports back through statusListener, whose
 * completion, error and progress callbacks rewrite the title, tip and image. Declining records
 * today's refusal through OtaManager, so the version check stops offering the update for the rest
 * of that day. Dismissing releases the transfer's connection-state listener and detaches the
 * dialog's listener.
 */
package ota;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import app.thread.ThreadUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.OtaVO;
import com.renvozo.nortadex.component.dialog.AnimatedDialog;

import java.util.Locale;

import resources.AppResources;

/**
 * <p> OTA 操作
 */
public class OtaFlowDialog extends AnimatedDialog implements View.OnClickListener {
    private static final String TAG = "OtaFlowDialog";

    private TextView nextButton;
    private TextView confirmButton;
    private ViewStub updateStub;
    private LottieAnimationView otaAnimation;
    private ImageView closeButton;
    private TextView progressText;
    private TextView statusText;
    private OtaVO otaVO;
    private OtaTransfer otaTransfer;

    private LottieComposition composition;
    /**
     * Only onComplete, onError and onProgress touch the views; the other callbacks just log.
     * OtaTransfer dispatches these through notifyState on the main thread, so the views can be
     * written directly.
     */
    private OtaStatusListener statusListener = new OtaStatusListener() {
        @Override
        public void onComplete() {
            showSuccessState();
            Debug.log(TAG, "ota 完成");
        }

        @Override
        public void onError(String description) {
            showFailedState();
            Debug.log(TAG, "ota 失败");
        }

        @Override
        public void onProgress(int progress, String speed) {
            String desc = String.format(Locale.CHINA, "当前进度 %d  当前ota速率 %s", progress, speed);
            updateProgress(progress);
            Debug.log(TAG, desc);
        }

        @Override
        public void onRebooting() {
            Debug.log(TAG, "重启中");
        }

        @Override
        public void onReconnecting() {
            Debug.log(TAG, "重新连接");
        }

        @Override
        public void onConnected() {
            Debug.log(TAG, "已连接");
        }

        @Override
        public void onOtaStarted() {
            Debug.log(TAG, "开始ota");
        }

        @Override
        public void onEnterOtaMode() {
            Debug.log(TAG, "进入OTA 模式");
        }
    };

    /**
     * OtaTransfer registers a connection-state listener with HardwareGaldeRel as soon as it is
     * built, so each dialog has to reach dismiss to remove it again.
     */
    public OtaFlowDialog(Context context, OtaVO otaVO) {
        super(context);
        otaTransfer = new OtaTransfer();
        otaTransfer.setListener(statusListener);
        this.otaVO = otaVO;
    }

    private void updateProgress(final int progress) {
        // Only every fourth percentage reaches the text: 48 updates it, while 49, 50 and 51 do
        // not. A call off the main thread posts the update there.
        if (progress % 4 == 0) {
            if (ThreadUtils.isMainThread()) {
                showProgressText(progress);
            } else {
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        showProgressText(progress);
                    }
                });
            }
        }
    }

    private void showProgressText(int progress) {
        // Stays null until the confirm click inflates the progress stub, so progress that arrives
        // earlier is dropped.
        if (progressText == null) {
            return;
        }
        String desc = String.format(Locale.CHINA, "升级中... %d%%", progress);
        progressText.setText(desc);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(AppResources.LayoutRes.lanvavo_instrument_ota_layout, null, false);
    }

    /**
     * Loads the Lottie composition from assets asynchronously, caches it in composition and plays
     * it once loaded. A null result leaves composition null, so the next playAnimation tries the
     * load again.
     */
    private void initWindow() {
        otaAnimation.setImageAssetsFolder("Instrument/ota/images");
        LottieComposition.Factory.fromAssetFileName(BaseApplication.getApplication(), "Instrument/ota/data.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition oa_composition) {
                if (oa_composition == null) {
                    return;
                }
                composition = oa_composition;
                otaAnimation.setComposition(oa_composition);
                otaAnimation.playAnimation();
            }
        });
    }

    @Override
    public void prepareContent() {
        // Touching outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        nextButton = (TextView) findViewById(AppResources.IdRes.tvNext);
        confirmButton = (TextView) findViewById(AppResources.IdRes.tvConfirm);
        updateStub = (ViewStub) findViewById(AppResources.IdRes.vsUpdate);

        confirmButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Fixes the dialog width at 270dp and gives it a white background with a 10dp corner
        // radius.
        getContentView().getLayoutParams().width = ScreenUtils.dpToPx(270.0F);
        DrawableUtils.setRoundRectBackground(getContentView(), Color.WHITE, ScreenUtils.dpToPx(10.0F));
    }

    /**
     * Inflates the progress layout from the ViewStub and binds its animation, close button, title
     * and tip views. Every method that shows progress or a result relies on these fields being
     * set. A ViewStub can be inflated only once, because inflating removes it from its parent.
     */
    private void scheduleAutoDismiss() {
        if (updateStub != null) {
            View otaingView = updateStub.inflate();
            DrawableUtils.setRoundRectBackground(otaingView, Color.WHITE, ScreenUtils.dpToPx(10.0F));
            otaAnimation = (LottieAnimationView) otaingView.findViewById(AppResources.IdRes.lvOtaing);
            closeButton = (ImageView) otaingView.findViewById(AppResources.IdRes.ivClose);
            progressText = (TextView) otaingView.findViewById(AppResources.IdRes.tvTitle);
            statusText = (TextView) otaingView.findViewById(AppResources.IdRes.tvStatusTip);
            closeButton.setOnClickListener(this);
            otaAnimation.loop(true);

            if (statusText != null) {
                statusText.setText("升级全程预计1分钟，过程中请不要中断，以免造成设备故障");
            }
        }

    }

    /**
     * Uses the cached composition when there is one. The first call loads it instead and plays it
     * once loading finishes.
     */
    private void playAnimation() {
        if (composition == null) {
            initWindow();
            return;
        }
        otaAnimation.setComposition(composition);
        otaAnimation.playAnimation();
    }

    /**
     * Called from statusListener on the main thread. It assumes the progress stub has already been
     * inflated, which the confirm click does before starting the transfer.
     */
    private void showFailedState() {
        progressText.setText("升级失败");
        statusText.setText("建议您继续使用老版本，或退出重进后重新升级");
        otaAnimation.setImageResource(AppResources.DrawableRes.lanvavo_instrument_ota_failed);
    }

    private void showSuccessState() {
        // The success state makes the close button visible; the failure state leaves its
        // visibility as it was.
        closeButton.setVisibility(View.VISIBLE);
        progressText.setText("升级成功");
        statusText.setText("检测仪将自动重启，请稍微等待");
        otaAnimation.setImageResource(AppResources.DrawableRes.lanvavo_instrument_ota_suc);
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that ViewUtils treats as repeats.
        if (ViewUtils.isRepeatClick(v)) {
            return;
        }
        // 马上更新
        if (v == confirmButton) {
            // Below Android 5 the dialog shows a toast and closes without starting a transfer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The stub must be inflated before startUpdate. A missing file makes startUpdate
                // report an error straight away on the main thread, and showFailedState would then
                // write to null views.
                scheduleAutoDismiss();
                otaTransfer.startUpdate(OtaManager.getInstance().getOtaFilePath(otaVO));
                playAnimation();
            } else {
                ToastUtils.showBottomToast("只支持Android 5及以上版本");
                dismiss();
            }
        } else if (v == nextButton) {
            // 下次再提示
            OtaManager.getInstance().markRefuseToday();
            dismiss();
        } else if (v == closeButton) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // After this, the transfer no longer hears connection changes, and any notification
        // already posted finds no listener and does nothing.
        super.dismiss();
        if (otaTransfer != null) {
            otaTransfer.release();
            otaTransfer.setListener(null);
        }
    }
}
