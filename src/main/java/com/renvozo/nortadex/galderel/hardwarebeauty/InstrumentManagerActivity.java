/*
 * Shows the connection state of a bluetooth skin-detection instrument and routes its detection
 * results. onCreate registers a state listener and a report listener on the HardwareGaldeRel
 * singleton, and onDestroy removes them. State callbacks drive setStatus, which swaps the status
 * icon, label and blink animation. Upload callbacks open InstrumentDetectDialog or
 * InstrumentDetectingActivity. Four seconds after onConnecting, the battery is read, and above 15
 * OtaManager is asked for a firmware update; detection results are held back while that update
 * dialog is showing. Each onResume retries the connection, and a Handler rotates the tip text
 * every three seconds.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.data.BleDevice;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.exception.BleException;
import com.renvozo.nortadex.galderel.hardwarebeauty.widget.QuestionScrollView;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentUploadParam;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.OtaVO;
import com.renvozo.nortadex.galderel.widget.LanvaVoTitleBar;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.permission.PermissionCallback;
import com.renvozo.nortadex.permission.PermissionManager;

import ble.BleDataCallback;
import bluetooth.BluetoothManager;
import app.device.DeviceInfo;
import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import app.thread.ThreadUtils;
import app.util.PreferenceUtils;
import events.CloseEvent;
import org.greenrobot.eventbus.Subscribe;
import ota.OtaFlowDialog;
import ota.OtaInfoCallback;
import ota.OtaManager;
import com.renvozo.nortadex.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class InstrumentManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passes the bind id as a boxed Long. initViews reads it back with getSerializableExtra, so a
     * missing id leaves bindId null. A bindType of 1 hides the record entry in the title bar.
     */
    public static void start(Context context, Long id, int type) {
        Intent intent = new Intent(context, InstrumentManagerActivity.class);
        intent.putExtra("bindId", id);
        intent.putExtra("bindType", type);
        context.startActivity(intent);
    }

    // ui相关
    private ImageView statusLeftIcon;
    private ImageView statusRightIcon;
    private LinearLayout statusLayout;
    private TextView changeDeviceView;
    private TextView statusView;
    private TextView nameView;
    private LanvaVoTitleBar titleBar;
    private TextView tipView;
    /**
     * Index of the next tip to show. showNextTip wraps it back to 0 once it passes the last entry
     * of tipTexts.
     */
    private int tipIndex = 0;
    /**
     * Created in onCreate before the first showNextTip, which posts each following tip through it.
     */
    private ActivityHandler handler;
    private OtaFlowDialog otaDialog;
    private QuestionScrollView questionScrollView;
    private View qaView;

    /**
     * Status codes for setStatus. Which icon, label and animation each one gets is decided in the
     * switch there.
     */
    private static final int stateConnected = 1;
    private static final int stateConnecting = 2;
    private static final int stateNotBluetooth = 3;
    private static final int stateConnectFailed = 4;
    private InstrumentDetectDialog detectDialog;

    private ObjectAnimator blinkAnimator;
    /**
     * Starts at 0, which matches no status code, so the first setStatus call is always applied.
     */
    private int currentStatus;
    private int bindType;
    /**
     * Once true, startOta returns at once, so the update check runs at most once per activity
     * instance.
     */
    private boolean isOtaShowing = false;

    private Long bindId;
    /**
     * True between onPause and onResume; uploads that finish in that window are dropped rather
     * than shown.
     */
    private boolean isPaused;

    /**
     * Read with a default of NOT_CONNECTED and set to HAS_CONNECTED by showFirstConnectGuide, so
     * the guide opens only while the stored value is still the default.
     */
    private static final String PREF_FIRST_TIME_KEY = "ext_share_prefs_first_time";
    /**
     * The app versionName is prefixed to this key, so the tip in showOppoConnectTip comes back
     * once after each version change.
     */
    private static final String PREF_CONNECT_TIP_KEY = "connect_tip";
    /**
     * Rotated in order by showNextTip, one every tipIntervalMillis.
     */
    private static final String[] tipTexts = new String[]{
        "Tips：若超过5分钟未使用，beautymore将自动断电进入节能模式，按压检测头即可再次唤醒",
        "Tips：使用时长按仪器，待出检测结果时候再松开",
        "Tips：检测时确认皮肤处于干燥无水的状态"
    };

    private HardwareGaldeRel.ConnectStateListener bleStateListener = new HardwareGaldeRel.ConnectStateListener() {
        @Override
        public void onConnecting() {
            // This state shows the plain bluetooth icon at full opacity and may open the
            // first-connect guide.
            setStatus(stateConnected);
            // While an update dialog is on screen the battery check is skipped, so no second
            // update flow is started.
            if (otaDialog != null && otaDialog.isShowing()) {
                return;
            }

            // The device is fetched when the runnable runs after 4000 ms, not when it is posted.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryPower(HardwareGaldeRel.getInstance().getConnectedDevice());
                }
            }, 4000);
        }

        @Override
        public void onConnectFailed() {
            // With bluetooth available this shows the retry state, where a tap calls
            // reconnectDevice. Otherwise it shows the bluetooth-off prompt, where a tap goes
            // through the permission and enable path.
            if (HardwareGaldeRel.getInstance().isBluetoothAvailable()) {
                setStatus(stateConnectFailed);
            } else {
                setStatus(stateConnecting);
            }

            // 连接失败时关闭检测dialog
            if (detectDialog != null && detectDialog.isShowing()) {
                detectDialog.dismiss();
            }
        }

        @Override
        public void onConnected() {
            // Shows the blinking in-progress state until a later status stops the animation.
            setStatus(stateNotBluetooth);
        }
    };

    private HardwareGaldeRel.ReportUploadListener deviceListener = new HardwareGaldeRel.ReportUploadListener() {
        @Override
        public void onUploadSuccess(InstrumentUploadParam param) {
            // Results that arrive while paused are discarded, not queued, so none appear when the
            // page returns.
            if (isPaused) {
                return;
            }
            showDetectDialog(param);
        }

        @Override
        public void onUploadFailed() {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_insrument_manager_activity);
        statusLayout = findViewById(R.id.lLStatus);
        statusRightIcon = findViewById(R.id.iVStatusRight);
        statusLeftIcon = findViewById(R.id.iVStatusLeft);
        changeDeviceView = findViewById(R.id.tVChangeDevice);
        statusView = findViewById(R.id.tVStatus);
        nameView = findViewById(R.id.tVName);
        titleBar = findViewById(R.id.titleBar);
        tipView = findViewById(R.id.tVTip);
        questionScrollView = findViewById(R.id.svQuestion);
        qaView = findViewById(R.id.llQA);

        registerListeners();
        initViews();

        // The handler must exist before showNextTip, because showNextTip schedules the next tip on
        // it.
        handler = new ActivityHandler(this);
        showNextTip();

        // The boolean result is not needed here; the method shows its dialog itself.
        showOppoConnectTip();
    }

    /**
     * OPPO手机第一次连接时提示需要打开定位才能连接
     */
    private boolean showOppoConnectTip() {
        // The brand passes if it contains the upper-case name or equals it in any case. For
        // example, a brand reported as the name in lower case passes through equalsIgnoreCase,
        // while a lower-case brand with extra words fails both checks.
        if (TextUtils.isEmpty(ScreenUtils.getBrand())) {
            return false;
        }
        if (!(ScreenUtils.getBrand().contains("OPPO") || "OPPO".equalsIgnoreCase(ScreenUtils.getBrand()))) {
            return false;
        }

        DeviceInfo.AppInfo appInfo = DeviceInfo.getAppInfo(BaseApplication.getApplication());
        if (appInfo == null) {
            return false;
        }

        // The flag is written before the dialog is shown, so the tip appears once per version even
        // if it is never acknowledged.
        boolean first = PreferenceUtils.getBoolean(appInfo.versionName + PREF_CONNECT_TIP_KEY, false);
        if (first) {
            return false;
        } else {
            PreferenceUtils.putBoolean(appInfo.versionName + PREF_CONNECT_TIP_KEY, true);
            new CommonDialog.Builder(this)
                            .setTitle("小贴士")
                            .setMessage("oppo手机连接仪器前，需要允许悦颜可以使用您的定位权限，若未开启权限，请前往设置")
                            .setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).build().show();
            return true;
        }
    }

    private void initViews() {
        // Picks the starting status from bluetooth availability, before any connection callback
        // arrives.
        if (!HardwareGaldeRel.getInstance().isBluetoothAvailable()) {
            setStatus(stateConnecting);
        } else {
            setStatus(stateNotBluetooth);
        }

        int sideRadius = ScreenUtils.dpToPx(16.8f);
        int borderColor = ColorUtils.getColor(R.color.lanvavo_hardware_sub_color);

        DrawableUtils.setRoundRectBackground(changeDeviceView, borderColor, sideRadius);

        setTitleBarVisible(false);

        titleBar.rightText.setText("检测记录");
        titleBar.titleText.setText("我的beautymore");
        titleBar.rightText.setVisibility(View.VISIBLE);
        titleBar.rightText.setOnClickListener(this);
        titleBar.backButton.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        changeDeviceView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        qaView.setOnClickListener(this);
        questionScrollView.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            // The instanceof check leaves bindId null when the extra is absent or is not a Long.
            Serializable serializable = intent.getSerializableExtra("bindId");
            if (serializable instanceof Long) {
                bindId = (Long) serializable;
            }
            bindType = intent.getIntExtra("bindType", 0);
            if (bindType == 1) {
                titleBar.rightText.setVisibility(View.GONE);
            } else {
                titleBar.rightText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        finish();
    }

    private void registerListeners() {
        HardwareGaldeRel.getInstance().addStateListener(bleStateListener);
        HardwareGaldeRel.getInstance().addReportListener(deviceListener);
    }

    /**
     * Two guards apply: the one-shot flag and a visible dialog. The callback checks the dialog
     * again because the update check answers later, and a dialog may be showing by then.
     */
    private synchronized void startOta(BleDevice device) {
        if (isOtaShowing || (otaDialog != null && otaDialog.isShowing())) {
            return;
        }
        isOtaShowing = true;
        OtaManager.getInstance().checkUpdate(new OtaInfoCallback() {
            @Override
            public void onUpdateReady(OtaVO otaVO) {
                if (otaDialog != null && otaDialog.isShowing()) {
                    return;
                }
                otaDialog = new OtaFlowDialog(InstrumentManagerActivity.this, otaVO);
                otaDialog.show();
            }
        }, device);

    }

    private void queryPower(final BleDevice device) {
        OtaManager.getInstance().readBatteryLevel(device, new BleDataCallback() {
            @Override
            public void onSuccess(byte[] data) {
                byte power;
                // Null or empty data is treated as a full charge of 100, so the update check still
                // runs.
                if (data == null || data.length <= 0) {
                    power = (byte) 100;
                } else {
                    power = data[0];
                }
                Debug.a("POWER", "the hardware power is " + power);
                // Only a level of 16 or more starts the update check; 15 or below shows the
                // low-battery toast instead.
                if (power > 15) {
                    startOta(HardwareGaldeRel.getInstance().getConnectedDevice());
                } else {
                    ToastUtils.showBottomToast("您的检测仪电量不足，请及时充电~");
                }
            }

            @Override
            public void onFailure(BleException exception) {
                // A failed battery read does not block the update check.
                startOta(HardwareGaldeRel.getInstance().getConnectedDevice());
            }
        });
    }

    private void unregisterListeners() {
        HardwareGaldeRel.getInstance().removeStateListener(bleStateListener);
        HardwareGaldeRel.getInstance().removeReportListener(deviceListener);
    }

    private void setStatus(int status) {
        // Repeating the current status does nothing, which also keeps a running blink from being
        // restarted. Otherwise both icons are hidden and the blink stopped, and the new state then
        // shows only what it needs.
        if (status == currentStatus) {
            return;
        }
        currentStatus = status;
        statusLeftIcon.setVisibility(View.GONE);
        statusRightIcon.setVisibility(View.GONE);
        stopBlinkAnimation();
        switch (status) {
            case stateConnected:
                statusLeftIcon.setImageResource(R.drawable.lanvavo_instrument_bluetooth);
                statusLeftIcon.setVisibility(View.VISIBLE);
                // Opacity is reset because a cancelled blink leaves the icon's alpha at whatever
                // value it had reached.
                statusLeftIcon.setImageAlpha(255);
                statusLeftIcon.setAlpha(1.0f);
                statusView.setText("已连接");
                showFirstConnectGuide();
                break;
            case stateConnecting:
                statusRightIcon.setImageResource(R.drawable.lanvavo_instrument_blutetooth_lock);
                statusRightIcon.setVisibility(View.VISIBLE);
                statusView.setText("你的手机未开启蓝牙，去开启");
                break;
            case stateNotBluetooth:
                statusLeftIcon.setImageResource(R.drawable.lanvavo_instrument_bluetooth);
                statusLeftIcon.setVisibility(View.VISIBLE);
                statusView.setText("正在连接");
                startBlinkAnimation();
                break;
            case stateConnectFailed:
                statusRightIcon.setImageResource(R.drawable.lanvavo_instrument_refresh);
                statusRightIcon.setVisibility(View.VISIBLE);
                statusView.setText("连接失败请重试");
                break;
            default:
                break;
        }
    }

    private void showFirstConnectGuide() {
        // Opens the detecting page with no result only while the stored value is still
        // NOT_CONNECTED. After that the value is HAS_CONNECTED, so later connections skip the
        // guide.
        String firstTime = PreferenceUtils.getString(PREF_FIRST_TIME_KEY, "NOT_CONNECTED");
        if ("NOT_CONNECTED".equalsIgnoreCase(firstTime)) {
            PreferenceUtils.putString(PREF_FIRST_TIME_KEY, "HAS_CONNECTED");
            InstrumentDetectingActivity.start(this, bindId, bindType, null);
            overridePendingTransition(R.anim.lanvavo_slid_from_bottom_enter, R.anim.beautydkin_no_anim);
        }
        PreferenceUtils.putString(PREF_FIRST_TIME_KEY, "HAS_CONNECTED");
    }

    private void startBlinkAnimation() {
        // Fades alpha from 1 to 0.1 and back to 1 over 2000 ms, repeating until stopBlinkAnimation
        // cancels it. Each call replaces the field with a new animator.
        blinkAnimator = ObjectAnimator.ofFloat(statusLeftIcon, "alpha", 1f, .1f, 1f);
        blinkAnimator.setDuration(2000);
        blinkAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.start();
    }

    private void stopBlinkAnimation() {
        if (blinkAnimator == null) {
            return;
        }
        if (blinkAnimator.isRunning()) {
            blinkAnimator.cancel();
        }
    }

    /**
     * Nothing is shown while the OTA dialog is up. Once the tip has been dismissed (HardwareBeautyConfig.shouldShowTip() false),
     * results go to InstrumentDetectingActivity instead of the dialog. The dialog is built once
     * and reused, with bindId and the param refreshed on each call.
     */
    private void showDetectDialog(InstrumentUploadParam param) {
        if (otaDialog != null && otaDialog.isShowing()) {
            return;
        }
        // Any delivered result also puts the status row in its connected state.
        setStatus(stateConnected);
        if (!HardwareBeautyConfig.shouldShowTip()) {
            InstrumentDetectingActivity.start(this, bindId, bindType, param);
            return;
        }
        if (detectDialog == null) {
            detectDialog = new InstrumentDetectDialog(this, param);
            detectDialog.setOnBackPressedListener(new InstrumentDetectDialog.OnBackPressedListener() {
                @Override
                public void onBackPressed() {
                    // Back inside the dialog is forwarded to the activity's own back handling.
                    InstrumentManagerActivity.this.onBackPressed();
                }
            });
            detectDialog.setOnDetectFinishListener(new InstrumentDetectDialog.OnDetectFinishListener() {
                @Override
                public void onDetectFinished() {
                    dismissDetectDialog();
                }
            });
        }

        detectDialog.setBindId(bindId);
        // The activity's bindType is copied onto the param before the dialog gets it; a null param
        // skips this step.
        if (param != null) {
            param.setType(bindType);
        }
        detectDialog.setUploadParam(param);
        detectDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the question view and restores the record entry; a
        // later press leaves the page.
        if (questionScrollView != null && questionScrollView.getVisibility() == View.VISIBLE) {
            questionScrollView.setVisibility(View.GONE);
            titleBar.rightText.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
        finish();
    }

    private void reconnectDevice() {
        // 已经连接则不回重连
        if (HardwareGaldeRel.getInstance().isDeviceConnected(HardwareGaldeRel.getInstance().getConnectedDevice())) {
            setStatus(stateConnected);
        } else {
            setStatus(stateNotBluetooth);
            // 延时触发重连任务
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HardwareGaldeRel.getInstance().reconnect();
                }
            }, 1000);
        }
    }

    /**
     * 开启蓝牙
     */
    private void enableBluetooth() {
        // Bluetooth is not switched on here. If it is off, a toast asks the user to do it. If it
        // is on, reconnectDevice runs after 2000 ms and adds its own 1000 ms, so about 3000 ms
        // pass before the reconnect.
        if (!BluetoothManager.getInstance().isBluetoothEnabled()) {
            ToastUtils.showBottomToast("无法开启蓝牙，请手动设置");
        } else {
            setStatus(stateNotBluetooth);
            // 延时重连
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reconnectDevice();
                }
            }, 2000);
        }
    }

    private void requestBluetoothPermission(String permission) {
        // Request code 100; the outcome arrives through the PermissionCallback, not through
        // onRequestPermissionsResult here.
        PermissionManager.getInstance().requestPermissions(
           this, 100, new String[]{permission},
           null, new PermissionCallback() {
               @Override
               public void onPermissionResult(int requestCode, boolean isGranted) {
                   if (isGranted) {
                       enableBluetooth();
                   } else {
                       ToastUtils.showBottomToast("无法开启蓝牙，请手动设置");
                   }
               } // onPermissionResult
           });  // requestPermission
    }

    @Override
    public void onClick(View v) {
        // Taps judged as repeats by ViewUtils are ignored, so one tap starts each action once.
        if (ViewUtils.isRepeatClick(v)) {
            return;
        }
        if (statusLayout == v) {
            // Only the failed and bluetooth-off states react to a tap on the status row; taps in
            // any other state do nothing.
            if (currentStatus == stateConnectFailed) {
                // 连接失败，重连
                reconnectDevice();
            } else if (currentStatus == stateConnecting) {
                if (PermissionManager.hasPermission(this, Manifest.permission.BLUETOOTH_ADMIN)) {
                    // 有权限就只去开蓝牙
                    enableBluetooth();
                } else {
                    requestBluetoothPermission(Manifest.permission.BLUETOOTH_ADMIN);
                }
            }
        } else if (v == changeDeviceView) {
            InstrumentConnectFlowActivity.start(this);
        } else if (v == titleBar.rightText) {
            InstrumentRecordActivity.start(this, bindId);
        } else if (v == titleBar.backButton) {
            onBackPressed();
        } else if (v == nameView) {
            // An open detect dialog is closed first so it does not stay behind the detecting page.
            dismissDetectDialog();
            InstrumentDetectingActivity.start(this, bindId, bindType, null);
            overridePendingTransition(R.anim.lanvavo_slid_from_bottom_enter, R.anim.beautydkin_no_anim);
        } else if (v == qaView) {
            questionScrollView.show();
            titleBar.rightText.setVisibility(View.GONE);
        }
    }

    private void dismissDetectDialog() {
        if (detectDialog != null) {
            detectDialog.setOnDetectFinishListener(null);
            if (detectDialog.isShowing()) {
                detectDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListeners();
        HardwareGaldeRel.getInstance().release();
        dismissDetectDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the page retries the
        // connection whenever it comes back.
        reconnectDevice();
        isPaused = false;
    }

    /**
     * Holds the activity weakly so a pending delayed tip message does not keep a finished activity
     * reachable; once it is collected, messages are ignored.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<InstrumentManagerActivity> activityRef;

        public ActivityHandler(InstrumentManagerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InstrumentManagerActivity activity = activityRef.get();
            if(activity == null) {
                return;
            }
            int what = msg.what;
            // Message 4 is the tip-rotation message posted by showNextTip.
            if (what == 4) {
                activity.showNextTip();
            }
        }
    }

    private static final long tipIntervalMillis = 3 * 1000;

    private void showNextTip() {
        if (tipView == null) {
            return;
        }
        // With three tips, the index runs 0, 1, 2 and then wraps from 3 back to 0, so the text
        // cycles every 9 seconds.
        if (tipIndex > tipTexts.length - 1) {
            tipIndex = 0;
        }
        String text = tipTexts[tipIndex];
        tipIndex ++;
        tipView.setText(text);

        // Each call schedules exactly one next call, keeping a single rotation chain alive.
        handler.sendEmptyMessageDelayed(4, tipIntervalMillis);
    }

    @Override
    public String getPageName() {
        return "beautymore";
    }
}
