/*
 * Builds the overlay views for the capture screen and decides when a capture counts as done.
 * FaceView rectangles go through faceViewListener to activeDetector, which setFrontCamera points
 * at FixedRegionGate for the front camera or AutoCaptureTrigger for the back one. faceListener
 * checks each detection result. On the front camera, a qualifying face starts the mask countdown,
 * and its end marks captureDone and asks the controller for the guide. On the back camera, a blink
 * marks captureDone and shows the guide almost at once.
 */
package camera.layer;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.device.ScreenUtils;
import app.facedetect.FaceResultCallback;
import app.thread.ThreadUtils;
import camera.capture.AutoCaptureTrigger;
import camera.capture.CaptureMonitor;
import camera.capture.FixedRegionGate;
import com.renvozo.core.facedetect.MTFaceUtils;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.beautyfunction.widget.LanvaVoCameraFucBar;
import com.renvozo.nortadex.galderel.beautyfunction.widget.CameraOptionBar;
import com.renvozo.nortadex.galderel.beautyfunction.widget.FaceView;
import com.renvozo.nortadex.galderel.beautyfunction.widget.FrontCameraMaskTipLayout;
import com.renvozo.nortadex.galderel.beautyfunction.widget.NoCaptureTipImageView;
import com.renvozo.nortadex.galderel.retrofit.bean.base.TipAudioVO;
import nodes.NodeRegistry;

import java.util.List;

/**
 * 界面上半部分遮罩层
 */
public class CameraMaskLayer extends BaseLayer {

    // 提示界面
    private FrontCameraMaskTipLayout maskTip;

    // gif文件引导
    private NoCaptureTipImageView gifView;

    // 底部功能条
    private LanvaVoCameraFucBar skinBar;

    // 顶部选项条
    private CameraOptionBar optionBar;

    // 监视器
    private CaptureMonitor activeDetector;
    /**
     * Monitor for the back camera; it also owns the tip audio player.
     */
    private AutoCaptureTrigger autoTrigger;
    /**
     * Monitor for the front camera, built from the mask tip's rect.
     */
    private FixedRegionGate faceStateTrigger;

    // 声音控制
    private VolumeController volumeController;

    // 是否已执行拍照
    private boolean captureDone;

    // 人脸是否就绪
    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;

    // 是否前置摄像头
    private boolean isFront = true;

    /**
     * Holds STATE_IDLE or STATE_READY, written as the literals 0 and 1 by resetRunnable and
     * captureRunnable; a reset is posted only while this is not idle.
     */
    private int countdownState = 0;

    public CameraMaskLayer(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views come first because initControllers reads maskTip's rect and attaches a listener to
        // skinBar.
        initViews();
        initControllers();
        setOptionVisible(true);
    }

    private void initControllers() {
        maskTip.setCountDownCallback(countDownCallback);
        volumeController = new VolumeController();
        volumeController.init(context);
        autoTrigger = new AutoCaptureTrigger(new AutoCaptureTrigger.Callback() {
            @Override
            public void onShowHint() {
                // The hint changes visibility only on the back camera.
                if (!isFront) {
                    gifView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHideHint() {
                if (!isFront && gifView.getVisibility() != View.GONE) {
                    gifView.setVisibility(View.GONE);
                }
            }
        }, context);
        faceStateTrigger = new FixedRegionGate(maskTip.getRectF());
        skinBar.setUpAudio(new SkinBarListener());
    }

    private void initViews() {
        maskTip = new FrontCameraMaskTipLayout(context);
        ViewGroup.LayoutParams groundParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskTip.setVisibility(View.GONE);
        // maskTip and skinBar share one match-parent params object; views added later draw above
        // earlier ones, so optionBar ends up on top.
        rootLayout.addView(maskTip, groundParam);

        gifView = new NoCaptureTipImageView(context);
        // A 187 dp square gif, centred and hidden until a camera facing is chosen.
        RelativeLayout.LayoutParams gifParams = new RelativeLayout.LayoutParams(ScreenUtils.dipToPx(context, 187), ScreenUtils.dipToPx(context, 187));
        gifParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gifView.setVisibility(View.GONE);
        rootLayout.addView(gifView, gifParams);

        skinBar = new LanvaVoCameraFucBar(context);
        rootLayout.addView(skinBar, groundParam);

        optionBar = new CameraOptionBar(context);
        RelativeLayout.LayoutParams optionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionParams.topMargin = ScreenUtils.dipToPx(context, 15);
        rootLayout.addView(optionBar, optionParams);
    }

    private FrontCameraMaskTipLayout.CountDownCallback countDownCallback = new FrontCameraMaskTipLayout.CountDownCallback() {
        @Override
        public void onCountDownFinished() {
            // The countdown only counts on the front camera.
            if (!isFront)
                return;
            // captureDone makes faceListener and faceViewListener ignore every later result.
            captureDone = true;
            maskTip.statusView.setText("拍照完成");
            maskTip.resetCounting();
            // The guide request runs 100 ms later, after the status text and the countdown are
            // reset.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layerController != null)
                        layerController.onShowGuide();
                }
            }, 100L);
        }
    };

    public FaceResultCallback faceListener = new FaceResultCallback() {
        @Override
        public void onFaceResult(FaceData faceData, List<Rect> faceList, byte[] resultImage, int imageWidth, int imageHeight, int orientation, boolean isBackCamera, boolean frontCameraMirror) {
            Debug.a("InterfunLayer", " face detected");
            // A result qualifies only with a controller, face data, a face the active monitor
            // reports as captured, a ready face and no capture yet; any failure posts a reset, but
            // only while a countdown is running.
            if (layerController == null || faceData == null || !activeDetector.isCaptured(faceData.getFaceRect(0)) || !isFaceReady(faceData) || captureDone) {
                if (countdownState != STATE_IDLE)
                    ThreadUtils.postToMain(resetRunnable);
                return;
            }
            // 前置摄像头开始倒计时
            if (isFront) {
                // Posted for every qualifying result until the countdown finishes and sets
                // captureDone.
                ThreadUtils.postToMain(captureRunnable);
            } else {//后置摄像头延迟回调
                // The back camera needs no countdown: capture is marked done at once and the guide
                // follows after 50 ms.
                captureDone = true;
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (layerController != null)
                            layerController.onShowGuide();
                    }
                }, 50);
            }
        }

        @Override
        public void setNodesServer(NodeRegistry nodesServer) {
            // nothing to do
        }

        @Override
        public NodeRegistry getNodesServer() {
            return null;
        }

        @Override
        public boolean needsFaceData() {
            return true;
        }
    };

    private Runnable captureRunnable = new Runnable() {
        @Override
        public void run() {
            countdownState = 1;
            maskTip.statusView.setText("准备就绪,即将拍照");
            maskTip.startCountDown();
        }
    };

    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // The back camera shows no mask text, so there is nothing to reset.
            if (!isFront)
                return;
            maskTip.cancelCountDown();
            // After a finished capture, the countdown is still cancelled but the state and the
            // done text are kept.
            if (captureDone)
                return;
            countdownState = 0;
            maskTip.statusView.setText("请将脸部正对屏幕并贴合虚线框");
        }
    };

    public FaceView.FaceCaptureListener faceViewListener = new FaceView.FaceCaptureListener() {

        @Override
        public void onFaceCaptured(Rect rect) {
            if (activeDetector == null)
                return;
            if (captureDone)
                return;
            // Rectangles stop reaching the monitor once a capture is done.
            activeDetector.onRectChanged(rect);
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        if (autoTrigger != null)
            autoTrigger.stopCamera();
    }

    public void setFrontCamera(boolean isFront) {
        // Requires onCreate to have created the views; switching to the back camera also starts
        // the trigger, which plays tip 0.
        this.isFront = isFront;
        if (skinBar != null)
            skinBar.setCameraFacing(this.isFront);
        if (isFront) {
            gifView.setVisibility(View.GONE);
            maskTip.setVisibility(View.VISIBLE);
            activeDetector = faceStateTrigger;
        } else {
            activeDetector = autoTrigger;
            autoTrigger.start();
            gifView.setVisibility(View.VISIBLE);
            maskTip.setVisibility(View.GONE);
        }
    }

    public void setOptionVisible(boolean visible) {
        if (optionBar == null) {
            return;
        }
        // A null bar means onCreate has not run yet.
        optionBar.setCloseEnabled(visible);
    }

    public boolean isOptionShown() {
        return optionBar.isCloseEnabled();
    }

    /**
     * 前置摄像头默认就绪,后置摄像头左眼或者右眼睁闭
     */
    private boolean isFaceReady(FaceData mTFaceData) {
        // The back camera needs face 0 to blink either eye; the front camera relies on the region
        // check alone.
        if (isFront) {
            return true;
        } else
            return MTFaceUtils.isLeftEyeBlink(mTFaceData, 0) || MTFaceUtils.isRightEyeBlink(mTFaceData, 0);
    }

    public FaceView.FaceCaptureListener getFaceViewListener() {
        return faceViewListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the mask only when it is the visible front-camera overlay.
        if (isFront)
            maskTip.invalidate();
    }

    /**
     * Wraps the music stream volume and moves it in steps of a twelfth of the maximum.
     */
    private static class VolumeController {
        private AudioManager audioManager;
        private int maxVolume;
        /**
         * 70 is kept only when no AudioManager is available; otherwise init overwrites it with the
         * current stream volume.
         */
        private int volume = 70;
        private int volumeStep;

        private void init(Context context) {
            this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null)
                this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            this.volume = getVolume();
            // Integer division: a maximum of 15 gives a step of 1, and any maximum below 12 gives
            // 0, so each step then changes nothing.
            this.volumeStep = this.maxVolume / 12;
        }

        private int getVolume() {
            if (audioManager == null)
                return this.volume;
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        private void setVolume(int volume) {
            this.volume = volume;
            if (audioManager == null)
                return;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
        }

        private void increaseVolume(int currentVolume) {
            int vol = currentVolume + volumeStep;
            // Clamped to the stream maximum; for example, current 14 with step 1 and maximum 15
            // gives 15.
            if (vol >= maxVolume)
                vol = maxVolume;
            setVolume(vol);
        }

        private void decreaseVolume(int currentVolume) {
            int vol = currentVolume - volumeStep;
            // Clamped at zero, so the volume never goes negative.
            if (vol <= 0)
                vol = 0;
            setVolume(vol);
        }
    }

    private class SkinBarListener implements LanvaVoCameraFucBar.AudioSelectListener {

        @Override
        public void onCameraSwitchClick() {
            // The bar's switch click is forwarded as a capture request.
            if (layerController != null)
                layerController.onCapture();
        }

        @Override
        public void onAudioToggled(boolean audioOn) {
            if (layerController != null) {
                layerController.onFrontChanged(audioOn);
                // The trigger's enabled flag follows the toggle only when a controller is set;
                // disabling it stops the player.
                autoTrigger.setEnabled(audioOn);
            }
        }

        @Override
        public void onAudioSelected(TipAudioVO tipAudioVO) {
            // The tip audio is always stored, but playback and the gif change only on the back
            // camera with a controller.
            if (autoTrigger == null)
                return;
            autoTrigger.setTipAudio(tipAudioVO);
            if (layerController != null && !isFront) {
                layerController.onTipAudio(tipAudioVO);
                autoTrigger.start();
                // A non-zero local gif id takes precedence over the gif path.
                if (tipAudioVO.getDefaultGifId() != 0)
                    gifView.setLocalGifId(tipAudioVO.getDefaultGifId());
                else
                    gifView.setGifPath(tipAudioVO.getPhotoGif());
                gifView.setVisibility(View.VISIBLE);
            }

        }
    }
}
