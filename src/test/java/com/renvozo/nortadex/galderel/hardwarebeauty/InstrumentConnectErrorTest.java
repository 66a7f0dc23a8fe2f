/*
 * Drives the instrument screen through two failures. Each test starts from
 * InstrumentTestSupport.setUp and attach: Bluetooth is enabled and a GATT interceptor connects the
 * phone's handle to the instrument. The tests then wait for a scan, advertise the instrument, and
 * poll the status text with runUntil, which fails after two simulated minutes. Each test ends by
 * pausing, stopping and destroying its screens.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.stubdevice.InstrumentDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Connect errors on the instrument's screen: an instrument that doesn't answer fails after the
 * connect timeout and a tap on the status tries again; with Bluetooth off the known instrument's
 * connection fails at once and the status asks to turn Bluetooth on.
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentConnectErrorTest {

    private InstrumentDevice device;
    private BluetoothDevice remote;

    @Before
    public void setUp() throws Exception {
        InstrumentTestSupport.setUp();
        device = new InstrumentDevice("C4:7C:8D:6A:55:66", "1.0.1", 247);
        // The phone-side handle for the instrument's MAC, reused by both tests.
        remote = InstrumentTestSupport.attach(device);
    }

    @Test
    public void anInstrumentThatDoesNotAnswerFailsAndATapTriesAgain() throws Exception {
        // An empty interceptor never reports a connection, so only the screen's connect timeout
        // can end the attempt.
        shadowOf(remote).setGattConnectionInterceptor(gatt -> {
        });
        ActivityController<InstrumentManagerActivity> screen = Robolectric.buildActivity(InstrumentManagerActivity.class).setup();
        TextView status = screen.get().findViewById(R.id.tVStatus);
        InstrumentTestSupport.runUntil(InstrumentTestSupport::scanning);
        InstrumentTestSupport.advertise(remote);
        InstrumentTestSupport.runUntil(() -> "连接失败请重试".contentEquals(status.getText()));

        // Attaching again puts back the interceptor that connects, so the retry can succeed.
        InstrumentTestSupport.attach(device);
        screen.get().findViewById(R.id.lLStatus).performClick();
        // The status changes as soon as the tap is handled, before any scan or connection.
        assertEquals("正在连接", status.getText().toString());
        InstrumentTestSupport.runUntil(InstrumentTestSupport::scanning);
        InstrumentTestSupport.advertise(remote);
        InstrumentTestSupport.runUntil(() -> "已连接".contentEquals(status.getText()));
        screen.pause().stop().destroy();
    }

    @Test
    public void withBluetoothOffTheKnownInstrumentAsksToTurnItOn() throws Exception {
        // The first visit connects, so the HardwareGaldeRel singleton holds the instrument as
        // known for the second visit.
        ActivityController<InstrumentManagerActivity> first = Robolectric.buildActivity(InstrumentManagerActivity.class).setup();
        InstrumentTestSupport.runUntil(InstrumentTestSupport::scanning);
        InstrumentTestSupport.advertise(remote);
        InstrumentTestSupport.runUntil(() -> HardwareGaldeRel.getInstance().isDeviceConnected(HardwareGaldeRel.getInstance().getConnectedDevice()));
        first.pause().stop().destroy();

        // Bluetooth is turned off between the two visits, so the second screen starts with the
        // adapter disabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ActivityController<InstrumentManagerActivity> second = Robolectric.buildActivity(InstrumentManagerActivity.class).setup();
        TextView status = second.get().findViewById(R.id.tVStatus);
        InstrumentTestSupport.runUntil(() -> "你的手机未开启蓝牙，去开启".contentEquals(status.getText()));
        second.pause().stop().destroy();
    }
}
