/*
 * A measurement reaches upload either from the "param" extra or from HardwareGaldeRel's report
 * listener. upload stamps it with the screen's bindType and shows an InstrumentDetectDialog for it
 * with the bindId. The screen closes when that dialog reports it has finished or when a
 * ReportFinishEvent arrives. The dialog field is the one piece of state these paths share: it
 * blocks a second upload while showing, and onDestroy detaches and dismisses it.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentUploadParam;

import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;

import events.ReportFinishEvent;

/**
 * Measuring with the instrument: how to hold it (a tip shown until it is dismissed for good), and
 * each measurement the instrument sends (or the one handed in) uploaded through the detect
 * dialog, which then opens its report. For a product (bindType 1) the screen closes once the
 * measurement is uploaded.
 */
public class InstrumentDetectingActivity extends BaseActivity {

    /**
     * bindId may be null; it travels as a Serializable extra and is read back with an instanceof
     * check.
     */
    public static void start(Context context, Long bindId, int bindType, InstrumentUploadParam param) {
        Intent intent = new Intent(context, InstrumentDetectingActivity.class);
        intent.putExtra("bindId", bindId);
        intent.putExtra("bindType", bindType);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    private Long bindId;
    private int bindType;
    private View tipLayout;
    private InstrumentDetectDialog detectDialog;

    private final HardwareGaldeRel.ReportUploadListener measureListener = new HardwareGaldeRel.ReportUploadListener() {
        @Override
        public void onUploadSuccess(InstrumentUploadParam param) {
            upload(param);
        }

        @Override
        public void onUploadFailed() {
            ToastUtils.showBottomToast(getString(R.string.lanvavo_instrument_detect_failed));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_instrument_detecting_activity);
        setTitleText(getString(R.string.lanvavo_instrument_detecting));
        Intent intent = getIntent();
        Serializable id = intent.getSerializableExtra("bindId");
        if (id instanceof Long) {
            bindId = (Long) id;
        }
        // A missing bindType reads as 0.
        bindType = intent.getIntExtra("bindType", 0);

        tipLayout = findViewById(R.id.lLTip);
        // The tip is hidden from the start once it has been dismissed; tVKnow records the
        // dismissal and hides it right away.
        tipLayout.setVisibility(HardwareBeautyConfig.shouldShowTip() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tVKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HardwareBeautyConfig.setTipDismissed();
                tipLayout.setVisibility(View.GONE);
            }
        });

        // Registered before the handed-in measurement is uploaded, and removed in onDestroy.
        HardwareGaldeRel.getInstance().addReportListener(measureListener);
        Serializable param = intent.getSerializableExtra("param");
        if (param instanceof InstrumentUploadParam) {
            upload((InstrumentUploadParam) param);
        }
    }

    private void upload(InstrumentUploadParam param) {
        // A measurement arriving while a dialog is showing is dropped, not queued.
        if (detectDialog != null && detectDialog.isShowing()) {
            return;
        }
        // The param object itself is changed: its type is overwritten with this screen's bindType.
        param.setType(bindType);
        // A new dialog is made each time and the field then points to it, so the showing check and
        // onDestroy act on the latest one.
        detectDialog = new InstrumentDetectDialog(this, param);
        detectDialog.setBindId(bindId);
        detectDialog.setOnDetectFinishListener(new InstrumentDetectDialog.OnDetectFinishListener() {
            @Override
            public void onDetectFinished() {
                finish();
            }
        });
        detectDialog.show();
    }

    @Subscribe
    public void onEvent(ReportFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HardwareGaldeRel.getInstance().removeReportListener(measureListener);
        if (detectDialog != null) {
            // The listener is cleared first so the dialog can no longer call finish on this
            // activity; the dialog is then dismissed if it is still showing.
            detectDialog.setOnDetectFinishListener(null);
            if (detectDialog.isShowing()) {
                detectDialog.dismiss();
            }
        }
    }

    @Override
    public String getPageName() {
        return "beautymoredetecting";
    }
}
