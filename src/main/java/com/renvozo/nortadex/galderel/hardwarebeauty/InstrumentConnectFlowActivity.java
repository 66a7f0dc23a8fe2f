/*
 * Registers a device listener and a connection-state listener with the HardwareGaldeRel singleton,
 * then starts a scan if Bluetooth is available. Each device found is added to a horizontal list. A
 * reported connection stops scanning and closes the screen, while a failed one only shows a toast.
 * Both listeners touch views assigned in onCreate, so they are registered only after those views
 * exist, and onDestroy undoes every registration.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.hardwarebeauty.connector.bluetooh_v2.data.BleDevice;

/**
 * Finding an instrument: a scan that lists each instrument nearby (BleDeviceAdapter); tapping one
 * connects it, and once it is connected the screen closes, back to the instrument's screen.
 */
public class InstrumentConnectFlowActivity extends BaseActivity {

    /** The scan starts a moment after the screen opens. */
    private static final long SCAN_DELAY = 500L;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InstrumentConnectFlowActivity.class));
    }

    private BleDeviceAdapter deviceAdapter;
    private TextView tipView;

    private final HardwareGaldeRel.OnDeviceFoundListener deviceListener = new HardwareGaldeRel.OnDeviceFoundListener() {
        @Override
        public void onDeviceFound(BleDevice device) {
            // Each device is added and the whole list is redrawn; the tip switches to "found" from
            // the first device on.
            deviceAdapter.addDevice(device);
            deviceAdapter.notifyDataSetChanged();
            tipView.setText(R.string.lanvavo_instrument_found);
        }
    };

    // HardwareGaldeRel reports a finished connection as onConnecting (see InstrumentManagerActivity).
    private final HardwareGaldeRel.ConnectStateListener stateListener = new HardwareGaldeRel.ConnectStateListener() {
        @Override
        public void onConnecting() {
            // Scanning is stopped before closing, and onDestroy stops it again as well.
            HardwareGaldeRel.getInstance().stopScanning();
            finish();
        }

        // Nothing is done here; closing the screen is handled in onConnecting.
        @Override
        public void onConnected() {
        }

        @Override
        public void onConnectFailed() {
            // The screen stays open, so another device can be tapped.
            ToastUtils.showBottomToast(getString(R.string.lanvavo_instrument_connect_failed));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_instrument_connect_flow_activity);
        setTitleText(getString(R.string.lanvavo_instrument_connect));
        tipView = findViewById(R.id.tVScanTip);
        RecyclerView deviceList = findViewById(R.id.rvDevices);
        deviceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        deviceAdapter = new BleDeviceAdapter();
        deviceList.setAdapter(deviceAdapter);

        // Both listeners are added before the scan begins, so they are in place before any result
        // can arrive.
        HardwareGaldeRel.getInstance().addDeviceListener(deviceListener);
        HardwareGaldeRel.getInstance().addStateListener(stateListener);
        if (HardwareGaldeRel.getInstance().isBluetoothAvailable()) {
            tipView.setText(R.string.lanvavo_instrument_scanning);
            // delayStopScan starts the scan that only reports the devices it finds.
            HardwareGaldeRel.getInstance().delayStopScan(SCAN_DELAY);
        } else {
            // Without Bluetooth no scan is started, though both listeners stay registered until
            // onDestroy.
            tipView.setText(R.string.lanvavo_instrument_bluetooth_off);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches each registration made in onCreate, so the singleton no longer has these
        // listeners to call once the screen is gone.
        HardwareGaldeRel.getInstance().stopScanning();
        HardwareGaldeRel.getInstance().removeDeviceListener(deviceListener);
        HardwareGaldeRel.getInstance().removeStateListener(stateListener);
    }

    @Override
    public String getPageName() {
        return "beautymoreconnect";
    }
}
