package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.stubdevice.InstrumentDevice;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Arrays;

import ota.OtaFlowDialog;
import resources.AppResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The instrument from its directions screen (the skin tab's instrument entry opens it):
 * the instrument's screen finds the stand-in instrument, connects it, fetches the newer firmware
 * the stand-in backend offers, and on the next visit updates the instrument over GATT; a firmware
 * published later at the same address is fetched and installed the same way. Its change
 * device screen (the connect flow) lists an instrument it finds and connects the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        InstrumentTestSupport.setUp();
    }

    @Test
    public void connectsTheInstrumentAndUpdatesItsFirmware() throws Exception {
        InstrumentDevice device = new InstrumentDevice("C4:7C:8D:6A:11:22", "1.0.0", 247);
        BluetoothDevice remote = InstrumentTestSupport.attach(device);
        InstrumentDirectionActivity direction = MineTestSupport.start(InstrumentDirectionActivity.class, InstrumentDirectionActivity::start);
        direction.findViewById(R.id.tVStart).performClick();
        Intent toManager = shadowOf(direction).getNextStartedActivity();
        assertEquals(InstrumentManagerActivity.class.getName(), toManager.getComponent().getClassName());

        ActivityController<InstrumentManagerActivity> first = Robolectric.buildActivity(InstrumentManagerActivity.class, toManager).setup();
        InstrumentTestSupport.runUntil(InstrumentTestSupport::scanning);
        InstrumentTestSupport.advertise(remote);
        TextView status = first.get().findViewById(R.id.tVStatus);
        InstrumentTestSupport.runUntil(() -> "已连接".contentEquals(status.getText()));
        // Connected, it reads the battery and asks for firmware: the newer package is fetched and unpacked.
        File firmware = new File(InstrumentTestSupport.otaDir(), "unzip/beautymore_sc1_1.0.1.gbl");
        InstrumentTestSupport.runUntil(firmware::exists);
        first.pause().stop().destroy();

        // The next visit reconnects the same instrument and offers the update.
        ActivityController<InstrumentManagerActivity> second = Robolectric.buildActivity(InstrumentManagerActivity.class, toManager).setup();
        InstrumentTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() instanceof OtaFlowDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(AppResources.IdRes.tvConfirm).performClick();
        InstrumentTestSupport.runUntil(() -> "1.0.1".equals(device.firmware()));

        TextView progress = update.findViewById(AppResources.IdRes.tvTitle);
        assertEquals("升级成功", progress.getText().toString());
        byte[] sent = Arrays.copyOf(device.lastImage(), (int) firmware.length());
        assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(firmware.toPath()), sent));
        assertTrue(new String(sent, Charset.forName("UTF-8")).startsWith("v1.0.1\n"));
        second.pause().stop().destroy();

        // The backend then offers 1.0.2 at the same address: the next visit fetches it, the one after installs it.
        JsonObject published = BackendServer.store().table("instrumentFirmware").get(0);
        JsonObject before = published.deepCopy();
        try {
            published.addProperty("versionCode", "1.0.2");
            published.addProperty("fileName", "beautymore_sc1_1.0.2.gbl");
            published.addProperty("content", "v1.0.2\nbeautymore SC1 firmware image.");
            ActivityController<InstrumentManagerActivity> third = Robolectric.buildActivity(InstrumentManagerActivity.class, toManager).setup();
            InstrumentTestSupport.runUntil(new File(InstrumentTestSupport.otaDir(), "unzip/beautymore_sc1_1.0.2.gbl")::exists);
            third.pause().stop().destroy();
            ActivityController<InstrumentManagerActivity> fourth = Robolectric.buildActivity(InstrumentManagerActivity.class, toManager).setup();
            InstrumentTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog() instanceof OtaFlowDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.tvConfirm).performClick();
            InstrumentTestSupport.runUntil(() -> "1.0.2".equals(device.firmware()));
            fourth.pause().stop().destroy();
        } finally {
            for (String field : new String[]{"versionCode", "fileName", "content"}) {
                published.add(field, before.get(field));
            }
        }
    }

    @Test
    public void anotherInstrumentIsFoundAndConnectedFromTheChangeDeviceScreen() throws Exception {
        InstrumentDevice device = new InstrumentDevice("C4:7C:8D:6A:77:88", "1.0.1", 247);
        BluetoothDevice remote = InstrumentTestSupport.attach(device);
        InstrumentManagerActivity manager = Robolectric.buildActivity(InstrumentManagerActivity.class).setup().get();
        // The screen looks for its instrument, none being known, until the user changes it.
        InstrumentTestSupport.runUntil(InstrumentTestSupport::scanning);
        manager.findViewById(R.id.tVChangeDevice).performClick();
        Intent change = shadowOf(manager).getNextStartedActivity();
        assertEquals(InstrumentConnectFlowActivity.class.getName(), change.getComponent().getClassName());

        InstrumentConnectFlowActivity flow = Robolectric.buildActivity(InstrumentConnectFlowActivity.class, change).setup().get();
        android.support.v7.widget.RecyclerView devices = flow.findViewById(R.id.rvDevices);
        // Its own scan (which lists what it finds) takes over from the screen's.
        java.util.Set<?> screenScan = new java.util.HashSet<>(shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
        InstrumentTestSupport.runUntil(() -> InstrumentTestSupport.scanning()
                && !screenScan.containsAll(shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()));
        InstrumentTestSupport.advertise(remote);
        InstrumentTestSupport.runUntil(() -> devices.getChildCount() == 1);
        devices.getChildAt(0).performClick();
        InstrumentTestSupport.runUntil(flow::isFinishing);
        assertEquals(device.mac(), HardwareGaldeRel.getInstance().getConnectedDevice().getMac());
        assertEquals("已连接", ((TextView) manager.findViewById(R.id.tVStatus)).getText().toString());
    }
}
